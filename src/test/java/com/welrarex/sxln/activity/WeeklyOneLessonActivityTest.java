/*
 * Tests the lesson screen and two related players under Robolectric by tapping real views and
 * waiting for the served responses. Helpers open the lesson with the id, uri and title extras its
 * callers pass, wait for the comment fragment to load, select the course, and start playback on a
 * chosen network type. Watch time is read back through a direct NetWork request for student 110's
 * courses, so the checks compare what the server stored, not only what the screen shows. Likes,
 * comments, selections and downloads all persist on the server, so reopening the lesson shows
 * their effect.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.asdasdasd.MediaController;
import com.example.asdasdasd.MyVideoView;
import com.welrarex.AppTest;
import com.welrarex.activity.ComplteActivity;
import com.welrarex.activity.ThreeScreenActivity;
import com.welrarex.bean.DownloadInfo;
import com.welrarex.bean.MyCourseInfo;
import com.welrarex.net.NetWork;
import com.welrarex.service.DownloadService;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lesson screen (student shipin, id 110): the course, select, like, comment, playback, watch time, download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the comments and my courses' rows
public class WeeklyOneLessonActivityTest extends AppTest {

    @Test
    public void aLessonFromTheHomeBannerShowsItsCourseAndStoresALikeAndAComment() {
        Activity home = logIn("shipin", "123456");
        // The banner's first child is its ViewPager, which may also hold offscreen neighbour
        // pages.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        pager.setCurrentItem(0, false);
        waitUntil(() -> true);
        // Only the page whose left edge equals the pager's scroll offset is visible, so only that
        // page gets the click.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Activity lesson = next(home);
        loaded(lesson);
        String text = screenText(lesson);
        assertTrue(text, text.contains("新时代党的建设总要求") && text.contains("2023-03-12") && text.contains("1260")
                && text.contains("李志强主讲") && text.contains("新时代党的建设的主线是什么？") && text.contains("全国两会胜利闭幕"));
        // Reading the count first makes the check relative, so it does not depend on the served
        // starting number.
        int likes = count(lesson, R.id.dianzan_num);

        // Liking and commenting both need the course to be selected first.
        select(lesson);
        click(lesson, R.id.dianzan);
        waitUntil(() -> count(lesson, R.id.dianzan_num) == likes + 1);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        ((EditText) lesson.findViewById(R.id.et_comment_content)).setText("视频讲得很清楚");
        click(lesson, R.id.ll_comment);
        waitUntil(() -> screenText(lesson).contains("视频讲得很清楚"));

        // both are stored: the lesson opened again shows them
        Activity again = open(1).get();
        assertTrue(again.findViewById(R.id.dianzan).isSelected());
        assertEquals(likes + 1, count(again, R.id.dianzan_num));
        waitUntil(() -> screenText(again).contains("视频讲得很清楚"));
        assertTrue(screenText(again).contains("钱进"));
    }

    @Test
    public void stoppingPlaybackReportsTheWatchTimeThatMyCoursesShows() throws InterruptedException {
        Activity home = logIn("shipin", "123456");
        // The controller is kept so the test can pause the activity later and trigger the
        // watch-time report.
        ActivityController<WeeklyOneLessonActivity> c = open(5);
        WeeklyOneLessonActivity lesson = c.get();
        select(lesson);
        MyVideoView video = play(lesson);

        // pause and play, full screen and back, through the controller's buttons
        MediaController controller = (MediaController) ((ViewGroup) video.getParent()).getChildAt(1);
        // The controller's first child is the top bar, which holds the title and returns from full
        // screen when tapped, and its second child is the bottom bar. In that bar, button 0
        // toggles play and pause and button 4 goes full screen.
        ViewGroup top = (ViewGroup) controller.getChildAt(0);
        ViewGroup bar = (ViewGroup) controller.getChildAt(1);
        bar.getChildAt(0).performClick();
        assertFalse(video.isPlaying());
        bar.getChildAt(0).performClick();
        assertTrue(video.isPlaying());
        // Full screen requests landscape and hides exam_title, and tapping the top bar restores
        // portrait and shows exam_title again.
        bar.getChildAt(4).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, lesson.getRequestedOrientation());
        assertEquals(View.GONE, lesson.findViewById(R.id.exam_title).getVisibility());
        // The title shown comes from the loaded course, not from the title extra that open passes.
        assertEquals("党内监督条例要点", ((TextView) top.getChildAt(1)).getText().toString());
        top.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, lesson.getRequestedOrientation());
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.exam_title).getVisibility());

        // About two seconds of real playback gives a measurable watch time, so once the pause
        // reports it the server should hold at least 2 seconds.
        Thread.sleep(2100);
        c.pause();
        assertFalse(video.isPlaying());
        waitUntil(() -> learned(5) >= 2);
        // The value is read once after the wait, so the progress bar is compared with the same
        // stored number.
        int learned = learned(5);

        // my courses (elective, unfinished) shows the stored seconds against the course's minutes
        home.findViewById(R.id.mydown).performClick();
        waitUntil(() -> home.findViewById(R.id.user_center_my_lesson) != null);
        home.findViewById(R.id.user_center_my_lesson).performClick();
        Activity mine = next(home);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // every tab's list has come
        mine.findViewById(R.id.my_lesson_xuanxiou_RadioButton).performClick();
        waitUntil(() -> row(mine, "党内监督条例要点") != null);
        ProgressBar progress = (ProgressBar) row(mine, "党内监督条例要点").findViewById(R.id.item_progress_ProgressBar);
        // The bar's maximum is in seconds, so 1200 means a 20-minute course (20 × 60), and the
        // stored seconds are its progress.
        assertEquals(1200, progress.getMax());
        assertEquals(learned, progress.getProgress());

        // the home screen offers the lesson last watched
        Activity next = logIn("shipin", "123456");
        assertEquals(View.VISIBLE, next.findViewById(R.id.history_ll).getVisibility());
        assertTrue(screenText(next).contains("党内监督条例要点"));
    }

    @Test
    public void leavingWithoutPlayingReportsNoWatchTime() {
        logIn("shipin", "123456");
        ActivityController<WeeklyOneLessonActivity> c = open(14);
        select(c.get());
        // The activity ends without anyone tapping the cover, so playback never starts and no time
        // should be reported.
        c.pause().stop().destroy();
        assertEquals(0, learned(14));
        // The history flag in the play preferences also stays unset when nothing was played.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("play", Context.MODE_PRIVATE).getBoolean("history", false));
    }

    @Test
    public void playCommentAndDownloadWaitForTheSelectionAndMobileDataAsksFirst() {
        logIn("shipin", "123456");
        WeeklyOneLessonActivity lesson = open(17).get();
        // WiFi is set so that the first tap on the cover hits the selection check and not the
        // mobile-data prompt.
        network(ConnectivityManager.TYPE_WIFI);
        click(lesson, R.id.img);
        assertEquals("请选课！", ShadowToast.getTextOfLatestToast());
        ((EditText) lesson.findViewById(R.id.et_comment_content)).setText("先评论");
        click(lesson, R.id.ll_comment);
        assertEquals("选课后才能评论！", ShadowToast.getTextOfLatestToast());
        click(lesson, R.id.down_load);
        assertEquals("选课后才能下载！", ShadowToast.getTextOfLatestToast());

        // once selected, the download goes to the download service and the server counts it
        select(lesson);
        // The download label is a word and a count separated by one space, so for a label ending
        // in " 3" this gives 3.
        int downloads = Integer.parseInt(text(lesson, R.id.down_load).split(" ")[1]);
        click(lesson, R.id.down_load);
        // After the download the label changes prefix and shows the count plus one, which shows
        // that the server counted it.
        waitUntil(() -> text(lesson, R.id.down_load).startsWith("已下载"));
        assertEquals("已下载 " + (downloads + 1), text(lesson, R.id.down_load));
        // The loop scans the manager's finished list for course 17 and keeps the last match, and
        // done stays null if there is none.
        DownloadInfo done = null;
        for (DownloadInfo info : DownloadService.getDownloadManager(lesson).getDownLoadedInfoList()) {
            done = info.getCourseId() == 17 ? info : done;
        }
        assertEquals("公共安全风险防控", done.getTitle());
        // delete returns true only if the file existed, so this proves the file was written. The
        // next tap still reports the earlier download, so that check does not depend on the file
        // being present.
        assertTrue(new File(done.getFileSavePath()).delete());
        click(lesson, R.id.down_load);
        assertEquals("您已下载过该课程", ShadowToast.getTextOfLatestToast());

        // on mobile data, playing asks first; cancelling leaves the cover up
        network(ConnectivityManager.TYPE_MOBILE);
        click(lesson, R.id.img);
        // The dialog button is found by its text in the latest dialog.
        press("取消播放");
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.img).getVisibility());
        click(lesson, R.id.img);
        press("确认播放");
        // Confirming hides the cover and starts playback, while cancelling left the cover shown.
        assertEquals(View.GONE, lesson.findViewById(R.id.img).getVisibility());
    }

    @Test
    public void aLikeAndACollectionAreTakenBack() {
        logIn("shipin", "123456");
        Activity lesson = open(11).get();
        int likes = count(lesson, R.id.dianzan_num);
        // Both counts are read first so the undo can be checked against the original numbers.
        int collections = count(lesson, R.id.collectnum);
        click(lesson, R.id.dianzan);
        click(lesson, R.id.collect);
        waitUntil(() -> count(lesson, R.id.dianzan_num) == likes + 1 && count(lesson, R.id.collectnum) == collections + 1);
        pause();
        click(lesson, R.id.dianzan);
        waitUntil(() -> count(lesson, R.id.dianzan_num) == likes);
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        click(lesson, R.id.collect);
        waitUntil(() -> count(lesson, R.id.collectnum) == collections);

        // Reopening reads the course from the server again, so unselected buttons and the original
        // count show that both undos were stored.
        Activity again = open(11).get();
        assertFalse(again.findViewById(R.id.dianzan).isSelected());
        assertFalse(again.findViewById(R.id.collect).isSelected());
        assertEquals(likes, count(again, R.id.dianzan_num));
    }

    @Test
    public void theThreeScreenPageAndTheFullScreenPlayerShowTheirUri() {
        // ThreeScreenActivity as my courses opens a type "5" course
        String page = "http://203.0.113.10:8089/xxgz/course/18/index.html";
        // The extras are the ones my courses passes for a type "5" course, and the web view must
        // load the uri unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeScreenActivity.class)
                .putExtra("id", 18).putExtra("uri", page).putExtra("title", "应急管理体系建设");
        ThreeScreenActivity three = Robolectric.buildActivity(ThreeScreenActivity.class, intent).setup().get();
        assertEquals(page, shadowOf((WebView) three.findViewById(R.id.wv_visual_course)).getLastLoadedUrl());
        // The back button finishes the page.
        three.findViewById(R.id.fanhui).performClick();
        assertTrue(three.isFinishing());

        String file = "http://203.0.113.10:8089/xxgz/video/1.mp4";
        intent = new Intent(RuntimeEnvironment.getApplication(), ComplteActivity.class).putExtra("uri", file);
        ComplteActivity player = Robolectric.buildActivity(ComplteActivity.class, intent).setup().get();
        // The window flags are a bit set, so the test masks for the full-screen bit.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        MyVideoView video = (MyVideoView) player.findViewById(R.id.com_video);
        assertEquals(file, shadowOf(video).getVideoPath());
        // Robolectric's VideoView never becomes ready by itself, so the test calls the prepared
        // listener to start playback, after which a MediaController sits beside the video.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        assertTrue(((ViewGroup) video.getParent()).getChildAt(1) instanceof MediaController);
    }

    /** The lesson screen as its callers open it (id, uri, title), with the course shown. */
    private static ActivityController<WeeklyOneLessonActivity> open(int id) {
        pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeeklyOneLessonActivity.class);
        intent.putExtra("id", id);
        // The uri is built from the id, so id 5 gives a path ending in 5.mp4, and play checks that
        // the video view received exactly this uri.
        intent.putExtra("uri", "http://203.0.113.10:8089/xxgz/video/" + id + ".mp4");
        intent.putExtra("title", "课程");
        // setup runs create, start and resume, and the controller is returned so that tests can
        // pause, stop or destroy the activity later.
        ActivityController<WeeklyOneLessonActivity> c = Robolectric.buildActivity(WeeklyOneLessonActivity.class, intent).setup();
        loaded(c.get());
        return c;
    }

    private static void loaded(Activity lesson) {
        // The body fragment's commentListAdapter field is read by reflection and is non-null only
        // once the comments have loaded, which marks the screen as ready.
        Object fragment = lesson.getFragmentManager().findFragmentById(R.id.w_body);
        waitUntil(() -> ReflectionHelpers.getField(fragment, "commentListAdapter") != null);
    }

    /** Taps 选课 (a second after the course was read) and waits until the course is read again. */
    private static void select(Activity lesson) {
        pause();
        click(lesson, R.id.selected);
        // The selected label changes prefix only after the server confirms, and the toast is
        // checked after that.
        waitUntil(() -> text(lesson, R.id.selected).startsWith("已选课"));
        assertEquals("选课成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the video on WiFi; Robolectric's video view stands for the device's and reports it ready. */
    private static MyVideoView play(Activity lesson) {
        network(ConnectivityManager.TYPE_WIFI);
        MyVideoView video = (MyVideoView) lesson.findViewById(R.id.video);
        click(lesson, R.id.img);
        ShadowVideoView shadow = shadowOf(video);
        // The video view must receive the uri from the intent.
        assertEquals(lesson.getIntent().getStringExtra("uri"), shadow.getVideoURIString());
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        return video;
    }

    private static void network(int type) {
        // Builds a connected network of the given type and sets it as the active network of the
        // shadowed ConnectivityManager.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo("3gnet");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The watch seconds that the stand-in gives back in the student's courses (0 when not there). */
    private static int learned(int courseId) {
        pause();
        // The value -1 means no answer yet, and the listener writes 0 first, so a course missing
        // from the list still ends the wait, with 0.
        final int[] got = {-1};
        NetWork netWork = new NetWork();
        netWork.setOnInitMyCourseInfoCompleteListener(list -> {
            got[0] = 0;
            for (MyCourseInfo info : list) {
                if (info.getCourseBase().getId() == courseId) {
                    got[0] = info.getCourseStudent().getLearned_hour();
                }
            }
        });
        netWork.getMyCourseData(110, -1, -1, 1, 20);
        waitUntil(() -> got[0] >= 0);
        return got[0];
    }

    /** The row of the visible my-courses list that shows the title, or null. */
    private static View row(Activity mine, String title) {
        // The loop climbs from the matching text view until its parent is a ListView, so the view
        // returned is the whole list row, and null if the text is not found.
        View v = find(mine.getWindow().getDecorView(), title);
        while (v != null && !(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private static void press(String button) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
        waitUntil(() -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The whole label is parsed, so this only works for views that show a bare number and throws
     * NumberFormatException otherwise.
     */
    private static int count(Activity a, int id) {
        return Integer.parseInt(text(a, id));
    }
}
