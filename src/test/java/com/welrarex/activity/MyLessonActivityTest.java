/*
 * Robolectric tests of the my-lessons screen, reached three ways: from the Me tab, from the home
 * screen's course tab, or built directly after a student id is stored in the "Login" preferences.
 * The helpers reach into the MyLesson fragment's `mList` pages to get each tab's pull-to-refresh
 * list. Each visible row becomes a "title progress;" string, and rows or their exam buttons can be
 * tapped, with the main looper idled so posted work runs. The lists and counts come from the
 * server asynchronously, so every test waits on the counts text or on the loading dialog closing
 * before it asserts.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrarex.AppTest;
import com.welrarex.fragment.MyLesson;
import com.welrarex.fragment.MyLessonDetail;
import com.welrarex.net.NetWork;
import com.welrarex.stub.StubServer;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for a whole page of each list
public class MyLessonActivityTest extends AppTest {

    /** MyLessonActivity as the Me tab opens it, for the given student. */
    private static MyLessonActivity open(int studentId) {
        // commit() rather than apply() writes the id before the activity is built, so its creation
        // already sees this student.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putInt("Studentid", studentId).commit();
        return Robolectric.buildActivity(MyLessonActivity.class).setup().get();
    }

    private static MyLesson lesson(FragmentActivity a) {
        // The first MyLesson among the attached fragments is used; failing with AssertionError
        // makes a missing fragment a plain test failure instead of a null pointer later.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyLesson) {
                return (MyLesson) f;
            }
        }
        throw new AssertionError("no MyLesson");
    }

    /** The list of tab i (0 unfinished required, 1 unfinished elective, 2 finished required, 3 finished elective). */
    private static ListView list(FragmentActivity a, int i) {
        // `mList` is private, so it is read by reflection; the page index follows the tab order
        // listed above.
        List<Fragment> pages = ReflectionHelpers.getField(lesson(a), "mList");
        return ((MyLessonDetail) pages.get(i)).getmPullToRefreshListView().getRefreshableView();
    }

    /** Title and progress of each row of tab i. */
    private static String rows(FragmentActivity a, int i) {
        ListView list = list(a, i);
        StringBuilder sb = new StringBuilder();
        // Only children that are laid out count, which is why the screen is made tall. Children
        // without an item_title, such as the list's leading child, are skipped. Two rows give, for
        // example, "A 25.0 %;B 100 %;".
        for (int r = 0; r < list.getChildCount(); r++) {
            TextView title = (TextView) list.getChildAt(r).findViewById(R.id.item_title);
            if (title != null) {
                sb.append(title.getText()).append(' ')
                        .append(((TextView) list.getChildAt(r).findViewById(R.id.item_Percentage_text)).getText()).append(';');
            }
        }
        return sb.toString();
    }

    private static String counts(Activity a) {
        return ((TextView) a.findViewById(R.id.my_lesson_bixiou_RadioButton)).getText() + "/"
                + ((TextView) a.findViewById(R.id.my_lesson_xuanxiou_RadioButton)).getText();
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs the tasks the click posted, so the view state is settled before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row r of tab i and returns what it started. */
    private static Intent tap(FragmentActivity a, int i, int r) {
        ListView list = list(a, i);
        // Data row r is child r+1, since child 0 is the leading child that rows() skips, and r+1
        // is also passed as position and id.
        list.performItemClick(list.getChildAt(r + 1), r + 1, r + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the tap started nothing, and removes the intent, so each tap sees only
        // its own start.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theMeTabShowsTheCoursesByTabWithTheStandInsCountsAndARowOpensItsCourse() {
        Activity home = logIn("wodekecheng", "123456");
        home.findViewById(R.id.mydown).performClick();
        waitUntil(() -> home.findViewById(R.id.user_center_my_lesson) != null);
        home.findViewById(R.id.user_center_my_lesson).performClick();
        final MyLessonActivity a = (MyLessonActivity) next(home);
        // The course tab label holds the required and elective counts, 1 and 3 here; the dialog
        // closing means every tab's list has come.
        waitUntil(() -> "必修 1/选修 3".equals(counts(a)) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("宪法精神与宪法实施 25.0 %;", rows(a, 0));

        click(a.findViewById(R.id.my_lesson_xuanxiou_RadioButton));
        waitUntil(() -> "必修 1/选修 3".equals(counts(a)) && rows(a, 1).length() > 0);
        assertEquals("数字经济与政府治理 25.0 %;应急管理体系建设 100 %;十九大报告解读：新发展理念 25.0 %;", rows(a, 1));
        // The first elective opens WeeklyOneLessonActivity with id 8 and its title, while the next
        // two rows open other screens, so the target follows each course's own row.
        Intent weekly = tap(a, 1, 0);
        assertEquals(WeeklyOneLessonActivity.class.getName(), weekly.getComponent().getClassName());
        assertEquals(8, weekly.getIntExtra("id", 0));
        assertEquals("数字经济与政府治理", weekly.getStringExtra("title"));
        assertEquals(ThreeScreenActivity.class.getName(), tap(a, 1, 1).getComponent().getClassName());
        assertEquals(VisualizationCourseActivity.class.getName(), tap(a, 1, 2).getComponent().getClassName());

        // This switches the pages to the finished courses, and the counts change with them, to 2
        // required and 1 elective.
        click(a.findViewById(R.id.my_lesson_complete_RelativeLayout));
        assertEquals("必修 2/选修 1", counts(a));
        assertEquals("党章学习十二讲 100.0 %;新时代党的建设总要求 100.0 %;", rows(a, 2));
        click(a.findViewById(R.id.my_lesson_xuanxiou_RadioButton));
        assertEquals("宏观经济形势与政策 100.0 %;", rows(a, 3));
    }

    @Test
    public void onTheCourseTabDeletingElectivesLowersTheCountsAndANewChoiceShowsOnTheNextTabChoice() throws Exception {
        final HomepageSxln home = (HomepageSxln) logIn("tuixuan", "123456");
        home.findViewById(R.id.mysousuo).performClick();
        waitUntil(() -> home.findViewById(R.id.my_lesson_bixiou_RadioButton) != null);
        final TextView badge = (TextView) home.findViewById(R.id.course_number);
        // The badge is the total of both counts, 1 + 3 = 4.
        waitUntil(() -> "必修 1/选修 3".equals(counts(home)) && "4".equals(badge.getText().toString()));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // every tab's list has come

        click(home.findViewById(R.id.my_lesson_xuanxiou_RadioButton));
        waitUntil(() -> rows(home, 1).split(";").length == 3);
        // In edit mode the static footer is hidden, and row taps mark rows instead of opening
        // courses.
        click(home.findViewById(R.id.my_lesson_edit_text));
        assertEquals(View.GONE, HomepageSxln.footview.getVisibility());
        tap(home, 1, 0);
        tap(home, 1, 2);
        // Two rows are marked, so the delete button shows 2.
        assertEquals("删除 (2)", ((TextView) home.findViewById(R.id.bottom_twobutton_delete)).getText().toString());
        Thread.sleep(1100); // past the 1 s cache of the counts
        click(home.findViewById(R.id.bottom_twobutton_delete));
        // The delete asks for confirmation first, and only 确定 sends it.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The badge drops from 4 to 2 once the two electives are gone.
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && "2".equals(badge.getText().toString()));
        assertEquals("数字经济与政府治理 0.0 %;", rows(home, 1));
        assertEquals("必修 1/选修 1", counts(home));
        assertEquals(View.VISIBLE, HomepageSxln.footview.getVisibility());

        // the student chooses another elective (as the course page does); choosing the tab again shows it
        final boolean[] chosen = {false};
        // This selects course 12 for student 212 through the same NetWork call the course page
        // uses; the listener only flags that the answer came.
        new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/selectedCourse?", "studentId=212", "&courseId=12", "")
                .setOnInitCollectionButtonCompleteListener(c -> chosen[0] = true);
        waitUntil(() -> chosen[0]);
        // A second wait past the counts cache, so the tab switch below reads fresh counts.
        Thread.sleep(1100);
        // Leaving the elective tab and choosing it again makes it load again, which brings in the
        // newly chosen course.
        click(home.findViewById(R.id.my_lesson_bixiou_RadioButton));
        click(home.findViewById(R.id.my_lesson_xuanxiou_RadioButton));
        waitUntil(() -> rows(home, 1).startsWith("民法典入门"));
        waitUntil(() -> "必修 1/选修 2".equals(counts(home)));
    }

    @Test
    public void theLoadingDialogStaysUntilEveryTabsListHasCome() {
        // the unfinished electives come at once (kept 10 s), the other answers wait for the stand-in
        final boolean[] kept = {false};
        // The request matches the activity's first elective page for student 112, so an answer
        // kept for 10 s lets that page fill without the server.
        new HttpUtils().configCurrentHttpCacheExpiry(10000).send(HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8089/xxgz/api/courseStudent/myCourse?studentId=112&is_finished=0&is_required=0&pageNumber=1&pageSize=6",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        kept[0] = true;
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                    }
                });
        waitUntil(() -> kept[0]);
        final MyLessonActivity a;
        // While this thread holds the store's lock the test expects only the cached page to
        // arrive, so the dialog must still be showing even though tab 1 has rows.
        synchronized (StubServer.store()) {
            a = open(112);
            waitUntil(() -> rows(a, 1).length() > 0);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        // Once the lock is released the other three pages come, and only then does the dialog
        // close.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("宪法精神与宪法实施 25.0 %;", rows(a, 0));
        assertEquals("党章学习十二讲 100.0 %;新时代党的建设总要求 100.0 %;", rows(a, 2));
        assertEquals("宏观经济形势与政策 100.0 %;", rows(a, 3));
    }

    /** Taps the exam button of row r of tab i. */
    private static void exam(FragmentActivity a, int i, int r) {
        // Same child offset as tap: the exam button of data row r lives in child r+1.
        click(list(a, i).getChildAt(r + 1).findViewById(R.id.item_exam_text));
    }

    /** The exam page that the last exam button opened. */
    private static MyCourseExamActivity examPage(Intent intent) {
        // A fresh exam page is built from the recorded intent, since Robolectric only records the
        // start.
        final MyCourseExamActivity e = Robolectric.buildActivity(MyCourseExamActivity.class, intent).setup().get();
        // item_TextView4 holds the exam rules, which fill in only after the server answers.
        waitUntil(() -> ((TextView) e.findViewById(R.id.item_TextView4)).length() > 0);
        return e;
    }

    @Test
    public void theExamButtonOfAFinishedCourseOpensItsExamPageWithPracticeExamAndResult() {
        final MyLessonActivity a = open(112);
        waitUntil(() -> rows(a, 3).length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // An unfinished course's exam is refused with a toast and opens nothing.
        exam(a, 0, 0);
        assertEquals("您尚未学习完该课程", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.my_lesson_complete_RelativeLayout));
        // The first finished required course has its exam closed; the second one opens.
        exam(a, 2, 0);
        assertEquals("课程考试尚未开放", ShadowToast.getTextOfLatestToast());

        exam(a, 2, 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The exam page receives courseId and studentId as strings, unlike the int extras of the
        // course screens.
        assertEquals("1", intent.getStringExtra("courseId"));
        assertEquals("112", intent.getStringExtra("studentId"));
        MyCourseExamActivity e = examPage(intent);
        assertEquals("课程练习不计成绩，可反复练习。", ((TextView) e.findViewById(R.id.item_TextView2)).getText().toString());
        assertEquals("考试限时30分钟，满分100分，60分及格，共2次考试机会。", ((TextView) e.findViewById(R.id.item_TextView4)).getText().toString());
        // With no exam taken before, the score entry stays hidden.
        assertEquals(View.GONE, e.findViewById(R.id.item_fenshu).getVisibility());
        click(e.findViewById(R.id.item_Button22));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否开始考试！") != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent start = shadowOf(e).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(1, start.getIntExtra("courseId", 0));
        // A new exam page is built because the first one has already started the exam.
        e = examPage(intent);
        click(e.findViewById(R.id.item_Button1));
        Intent practice = shadowOf(e).getNextStartedActivity();
        assertEquals(ClassExerciseActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(112, practice.getIntExtra("studentId", 0));

        // an exam taken before: its score and the attempts left, and the result page
        click(a.findViewById(R.id.my_lesson_xuanxiou_RadioButton));
        exam(a, 3, 0);
        e = examPage(shadowOf(a).getNextStartedActivity());
        click(e.findViewById(R.id.item_Button22));
        // A past score of 80 is a pass, and one attempt remains of the two.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您上次考试成绩80分，已通过考试，剩余1次考试次数！") != null);
        click(e.findViewById(R.id.item_fenshu));
        Intent result = shadowOf(e).getNextStartedActivity();
        assertEquals(TestResult.class.getName(), result.getComponent().getClassName());
        assertEquals("6", result.getStringExtra("courseId"));
    }
}
