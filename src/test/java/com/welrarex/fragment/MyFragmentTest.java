/*
 * Robolectric tests of the 我的 tab and the screens it opens: the shown student and tags, the screen
 * behind each entry, an avatar uploaded through pick and crop, a password change and its checks,
 * the settings screen with feedback, app download and about, and the records together with the
 * online timer. Several checks compare what the app shows or stores with what StubServer's store
 * holds or the server serves at the stored URL. Each test logs in one seed account, opens the tab
 * through meTab and follows the started intents with next.
 */
package com.welrarex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrarex.AppTest;
import com.welrarex.activity.AboutActivity;
import com.welrarex.activity.AppDownloadActivity;
import com.welrarex.activity.EditPassWordActivity;
import com.welrarex.activity.FeedbackActivity;
import com.welrarex.activity.LogInActivity;
import com.welrarex.activity.MyClassActivity;
import com.welrarex.activity.MyDownActivity;
import com.welrarex.activity.MyLessonActivity;
import com.welrarex.activity.User_center;
import com.welrarex.service.OnlineTimerService;
import com.welrarex.stub.StubServer;
import com.welrarex.sxln.activity.CollectActivity;
import com.welrarex.sxln.activity.CommentActivity;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.TagActivity;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.MyExamActivity;
import com.welrarex.zhongqing.MyMessageActivity;
import com.welrarex.zhongqing.MyRecordsActivity;
import com.welrarex.zhongqing.SettingActivity;
import com.welrarex.zhongqing.UserInfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends AppTest {

    /** Opens the 我的 tab of the home screen. */
    private static void meTab(Activity home) {
        // The records entry is part of the tab's layout, so its presence shows the tab has been
        // built.
        home.findViewById(R.id.mydown).performClick();
        waitUntil(() -> home.findViewById(R.id.user_center_my_record) != null);
    }

    /** Clicks a view and returns the class name of the screen it starts. */
    private static String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity hands each started intent out once, so consecutive calls each see
        // the screen the latest click opened.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static SharedPreferences prefs(String name) {
        // The application's preferences, the same files the app reads and writes, so a test can
        // check what a screen stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Waits until the Me tab's avatar shows the image that the stand-in serves at the URL. */
    private static void showsAvatar(final Activity a, String url) throws Exception {
        final int colour;
        // The served image is decoded here so that only its top-left pixel needs to match the
        // ImageView.
        try (InputStream in = new URL(url).openStream()) {
            colour = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        waitUntil(() -> {
            Drawable d = ((ImageView) a.findViewById(R.id.user_center_User_Head_Portraits)).getDrawable();
            // The wait ends once the avatar view holds a BitmapDrawable whose pixel 0,0 has the
            // served colour.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(0, 0) == colour;
        });
    }

    @Test
    public void theMeTabShowsTheStudentAndOpensEachEntry() throws Exception {
        final Activity home = logIn("xuesheng", "123456");
        meTab(home);
        waitUntil(() -> home.findViewById(R.id.centre_tag_dangjian).getVisibility() == View.VISIBLE);
        assertTrue(screenText(home), screenText(home).contains("张明 | "));
        assertEquals(View.VISIBLE, home.findViewById(R.id.centre_tag_zhengzhi).getVisibility());
        // INVISIBLE, not GONE: the third tag slot stays in the layout because this student has two
        // tags.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.centre_tag_jingji).getVisibility());
        assertTrue(screenText(home), screenText(home).contains("党建 | 政治 | "));
        showsAvatar(home, "http://203.0.113.10:8089/xxgz/img/head/1.png");

        home.findViewById(R.id.centre_edit_btn).performClick();
        Intent tags = shadowOf(home).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), tags.getComponent().getClassName());
        // startFromUserCenter is 1 on this path, so the tag screen can tell it was opened from the
        // 我的 tab.
        assertEquals(1, tags.getIntExtra("startFromUserCenter", 0));
        // the tag screen names the student's chosen tags (1 and 3) as the Me tab does
        final TagActivity chosen = Robolectric.buildActivity(TagActivity.class, tags).setup().get();
        // The wait is for tag 3 to be both selected and labelled, so its label has been filled in
        // before the text checks.
        waitUntil(() -> chosen.findViewById(R.id.tag_3_btn_check).isSelected() && ((TextView) chosen.findViewById(R.id.tag_3_tv)).length() > 0);
        assertTrue(chosen.findViewById(R.id.tag_1_btn_check).isSelected());
        assertEquals("党建", ((TextView) chosen.findViewById(R.id.tag_1_tv)).getText().toString());
        assertEquals("政治", ((TextView) chosen.findViewById(R.id.tag_3_tv)).getText().toString());
        // Each entry below is clicked in turn and must start exactly its own screen.
        assertEquals(UserInfActivity.class.getName(), opens(home, R.id.user_center_User_Head_Portraits));
        assertEquals(MyLessonActivity.class.getName(), opens(home, R.id.user_center_my_lesson));
        assertEquals(MyExamActivity.class.getName(), opens(home, R.id.user_center_my_exam));
        assertEquals(MyClassActivity.class.getName(), opens(home, R.id.user_center_my_class));
        assertEquals(MyRecordsActivity.class.getName(), opens(home, R.id.user_center_my_record));
        assertEquals(MyDownActivity.class.getName(), opens(home, R.id.user_center_my_download));
        assertEquals(CollectActivity.class.getName(), opens(home, R.id.user_center_my_collect));
        assertEquals(CommentActivity.class.getName(), opens(home, R.id.user_center_my_comment));
        assertEquals(MyMessageActivity.class.getName(), opens(home, R.id.user_center_my_message));
        assertEquals(SettingActivity.class.getName(), opens(home, R.id.user_center_system_settings));
        assertEquals(AboutActivity.class.getName(), opens(home, R.id.user_center_about_us));

        // the personal centre shows the same and goes back
        final User_center centre = Robolectric.buildActivity(User_center.class).setup().get();
        waitUntil(() -> centre.findViewById(R.id.centre_tag_zhengzhi).getVisibility() == View.VISIBLE);
        assertTrue(screenText(centre).contains("张明 | "));
        assertEquals(MyRecordsActivity.class.getName(), opens(centre, R.id.user_center_my_record));
        centre.findViewById(R.id.show_back).performClick();
        assertTrue(centre.isFinishing());
    }

    @Test
    public void anUploadedAvatarIsStoredAndShownAtTheNextLogin() throws Exception {
        // This account's uploaded file names begin with its id, 181, as checked below.
        Activity home = logIn("dangan", "123456");
        meTab(home);
        home.findViewById(R.id.user_center_User_Head_Portraits).performClick();
        FragmentActivity info = (FragmentActivity) next(home);
        assertTrue(screenText(info).contains("个人信息 | "));

        // 修改头像 → 从相册选择 → the gallery's picture → the cropped picture
        info.findViewById(R.id.user_inf_changeUserHeadPortrait_RelativeLayout).performClick();
        // Util.mPopupWindow holds the photo popup, so its gallery button is reached through that
        // field.
        Util.mPopupWindow.getContentView().findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning a gallery image URI as the pick result makes the screen start the crop request
        // next.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The cropped picture comes back as the "data" extra, an 8 by 8 red bitmap; receiving it
        // is what starts the upload.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        String url = prefs("Login").getString("USER_FACE_IMG", null);
        assertTrue(url, url.startsWith("http://203.0.113.10:8089/xxgz/img/head/181-"));
        // The body fragment's private tempFile holds the file it uploaded, compared byte for byte
        // with what the stored URL serves.
        File saved = ReflectionHelpers.getField(info.getSupportFragmentManager().findFragmentByTag("Body"), "tempFile");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }

        pause();
        Activity again = logIn("dangan", "123456");
        meTab(again);
        // A new login reads the stored avatar URL and shows that image.
        showsAvatar(again, url);
    }

    @Test
    public void aChangedPasswordIsCheckedThenTakesEffectAtTheNextLogin() {
        Activity home = logIn("mima", "123456");
        meTab(home);
        home.findViewById(R.id.user_center_User_Head_Portraits).performClick();
        Activity info = next(home);
        info.findViewById(R.id.user_center_editpassword).performClick();
        Activity edit = next(info);
        assertTrue(edit instanceof EditPassWordActivity);
        EditText pwd = (EditText) edit.findViewById(R.id.edit_PassWord);
        EditText repeat = (EditText) edit.findViewById(R.id.edit_PassWord_make_sure);
        View ok = edit.findViewById(R.id.edit_ok);

        // The checks run in a fixed order and each click stops at the first that fails: empty new
        // password, empty confirmation, then a mismatch.
        ok.performClick();
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        pwd.setText("abc&789");
        ok.performClick();
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        repeat.setText("abc&788");
        ok.performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        repeat.setText("abc&789");
        ok.performClick();
        waitUntil(edit::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.getSharedPreferences("Login", 0).contains("password")); // 记住密码 was not ticked

        pause();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("mima");
        ((EditText) login.findViewById(R.id.PassWord)).setText("123456");
        login.findViewById(R.id.login_login_button).performClick();
        // The old password is refused after the change, and only the new one logs in.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logIn("mima", "abc&789") instanceof HomepageSxln);
    }

    @Test
    public void settingsKeepTheAutoDownloadSwitchAndOpenFeedbackAppDownloadAndAbout() {
        Activity home = logIn("xuesheng", "123456");
        meTab(home);
        home.findViewById(R.id.user_center_system_settings).performClick();
        Activity settings = next(home);
        assertTrue(screenText(settings).contains("系统设置 | "));
        CheckBox auto = (CheckBox) settings.findViewById(R.id.setting_auto_download);
        assertFalse(auto.isChecked());
        auto.performClick();
        // The switch is written to the "Login" preferences on the click itself, with no save step.
        assertTrue(prefs("Login").getBoolean("is_auto_download", false));

        // 意见反馈: both fields are needed, then the stand-in keeps it
        settings.findViewById(R.id.setting_feedback).performClick();
        Activity feedback = next(settings);
        assertTrue(feedback instanceof FeedbackActivity);
        ((EditText) feedback.findViewById(R.id.et_first)).setText("希望增加离线下载&缓存");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // With only the first field filled, the submit is refused locally and nothing is sent.
        assertEquals("意见或者联系方式不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_secound)).setText("13800000001");
        feedback.findViewById(R.id.feedback_submit).performClick();
        waitUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = null;
        // The last record the filter returns for this contact is kept, so earlier feedback with
        // the same contact does not decide the checks.
        for (JsonObject f : StubServer.store().filter("feedbacks", "contact", "13800000001")) {
            stored = f;
        }
        assertEquals("希望增加离线下载&缓存", stored.get("info").getAsString());
        // The feedback is stored against the logged-in student, id 1, as a string.
        assertEquals("1", stored.get("studentId").getAsString());

        // APP下载: the app and its version; the head's home button goes back to the home screen
        settings.findViewById(R.id.setting_app_download).performClick();
        Activity download = next(settings);
        assertTrue(download instanceof AppDownloadActivity);
        assertTrue(screenText(download), screenText(download).contains("APP下载 | ") && screenText(download).contains("V1.0.17 | 下载地址："));
        download.findViewById(R.id.show_lesson_rightImage).performClick();
        Intent back = shadowOf(download).getNextStartedActivity();
        assertEquals(HomepageSxln.class.getName(), back.getComponent().getClassName());
        // The home button starts HomepageSxln with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        settings.findViewById(R.id.setting_about).performClick();
        Activity about = next(settings);
        // The about screen shows the same version string as the app download screen.
        assertTrue(screenText(about), screenText(about).contains("V1.0.17 | "));
    }

    @Test
    public void theRecordsShowWhatTheStandInCountedAndTheOnlineTimeIsStored() {
        Activity home = logIn("dangan", "123456");
        // login starts the online timer, which reports the time it stored
        Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OnlineTimerService.class.getName(), timer.getComponent().getClassName());
        // The periods already stored are counted before the service runs, so exactly one new
        // period is expected.
        final List<JsonObject> periods = StubServer.store().filter("onlinePeriods", "studentId", 181);
        ServiceController<OnlineTimerService> online = Robolectric.buildService(OnlineTimerService.class, timer).create().startCommand(0, 1);
        waitUntil(() -> StubServer.store().filter("onlinePeriods", "studentId", 181).size() == periods.size() + 1);
        // The new period is the one after the earlier ones, at index periods.size().
        JsonObject now = StubServer.store().filter("onlinePeriods", "studentId", 181).get(periods.size());
        // The begin time sent to the server is the one the service saved under "beginTime" in the
        // "timer" preferences.
        assertEquals(prefs("timer").getString("beginTime", null), now.get("begin").getAsString());

        meTab(home);
        home.findViewById(R.id.user_center_my_record).performClick();
        final Activity records = next(home);
        // All three summary lines are waited for, since they can be filled in at different times.
        waitUntil(() -> screenText(records).contains("门 | 已完成课程") && screenText(records).contains("登录次数") && screenText(records).contains("已获学时"));
        String text = screenText(records);
        assertTrue(text, text.contains("我的档案 | "));
        assertTrue(text, text.contains("已选课程：3门 | 已完成课程：2门 | 通过考试：1次 | "));
        // The login count includes the period just stored, so it is one more than the earlier
        // count.
        assertTrue(text, text.contains("登录次数：" + (periods.size() + 1) + "次 | 在线时长：95分钟 | "));
        assertTrue(text, text.contains("要求学时：3.0 | 已获学时：3.5 | "));

        // leaving stops the timer, which reports its end time
        online.destroy();
        // Destroying the service sends the period's end time, which turns the stored "end" from
        // JSON null into a value equal to the saved "endTime".
        waitUntil(() -> !now.get("end").isJsonNull());
        assertEquals(prefs("timer").getString("endTime", null), now.get("end").getAsString());
    }
}
