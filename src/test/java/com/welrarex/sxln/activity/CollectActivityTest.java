/*
 * Tests the collection screen end to end under Robolectric. Each test first posts collect requests
 * over HTTP to the local server on the proxy port. It then opens the collect tabs as a student and
 * checks the rows, the screens that rows open, and what a delete leaves in StubServer's store.
 * Lists fill asynchronously, so every read of rows is guarded by waitUntil. Every tap or tab
 * switch is followed by idling the main looper, so that posted work runs before anything is
 * asserted. Students 116 and 118 keep the first test's data apart from the other two.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.AppTest;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.stub.StubServer;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for every row
public class CollectActivityTest extends AppTest {

    /** Calls a path of the stand-in for the student as the other screens do (collecting a course, an article, a question). */
    private static void call(int student, String path) {
        try {
            // The port comes from the http.proxyPort system property. Integer.getInteger returns
            // null when that property is unset, so unboxing would throw before any request. The
            // path must already contain a '?', because studentId is appended with '&'.
            HttpURLConnection c = (HttpURLConnection) new URL("http", "localhost", Integer.getInteger("http.proxyPort"),
                    "/xxgz/api/" + path + "&studentId=" + student).openConnection();
            c.setRequestMethod("POST");
            // A non-200 answer fails the test here, during setup, instead of later at a confusing
            // assertion on the list.
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            // Wrapping the IOException lets callers skip a throws clause and still fail the test
            // when the server cannot be reached.
            throw new AssertionError(e);
        }
    }

    /** The ids the stand-in holds in the student's collection of the given kind. */
    private static String stored(int student, String list, String flag, String id) {
        StringBuilder sb = new StringBuilder();
        // Walks the entries that StubServer's store keeps under that list name for this studentId,
        // in the order the store returns them.
        for (JsonObject o : StubServer.store().filter(list, "studentId", student)) {
            // A null flag takes every entry. Otherwise an entry counts only when its flag field
            // equals 1.
            if (flag == null || o.get(flag).getAsInt() == 1) {
                sb.append(o.get(id).getAsInt()).append(",");
            }
        }
        // Each id is followed by a comma, so ids 1 and 3 give "1,3," and no match gives "".
        return sb.toString();
    }

    private static ListView list(Fragment f) {
        // getView is null until the fragment has built its view, so this is only called on a
        // fragment already shown.
        return ((PullToRefreshListView) f.getView().findViewById(R.id.sec_lv)).getRefreshableView();
    }

    /** The text of a view in each row of the list (the header row left out). */
    private static String rows(ListView list, int id) {
        StringBuilder sb = new StringBuilder();
        // Only children that are currently laid out are read, which is why the class asks for a
        // very tall screen. The instanceof check skips rows without that view, including the
        // header, and also skips a null result.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append(";");
            }
        }
        return sb.toString();
    }

    /** Taps row i (0 first) as a finger does. */
    private static void tap(ListView list, int i) {
        // Child 0 and adapter position 0 belong to the header, so row i is child i+1 at position
        // i+1, with i passed as the item id.
        list.performItemClick(list.getChildAt(i + 1), i + 1, i);
        // Idling runs what the click posted, such as starting an activity or toggling a check,
        // before the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(FragmentActivity a) {
        // Returns whatever fragment now sits in collect_fragment_container, so it must be looked
        // up again after each tab switch.
        return a.getSupportFragmentManager().findFragmentById(R.id.collect_fragment_container);
    }

    @Test
    public void theMeTabListsWhatTheStudentCollectedAndRowsOpenTheirScreens() {
        // Course 2 is collected, then course 4. The list then shows course 4 as row 0 and course 2
        // as row 1, the reverse of this order.
        call(116, "courseStudent/operateCourse?courseId=2&type=3");
        call(116, "courseStudent/operateCourse?courseId=4&type=3");
        call(116, "wsdx/ckgoodArticle?articleId=3&type=2");
        call(116, "question/savaCourseTestQuestionFavorite?courseId=1&questionId=1");
        Activity home = logIn("shoucang", "123456");
        home.findViewById(R.id.mydown).performClick();
        // The my tab builds its view after the click returns, so the collect entry is polled for
        // before it is clicked.
        waitUntil(() -> home.findViewById(R.id.user_center_my_collect) != null);
        home.findViewById(R.id.user_center_my_collect).performClick();
        final CollectActivity a = (CollectActivity) next(home);

        final ListView videos = list(shown(a));
        waitUntil(() -> rows(videos, R.id.lesson_name).length() > 0);
        assertEquals("十九大报告解读：新发展理念;党章学习十二讲;", rows(videos, R.id.lesson_name));
        tap(videos, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Course 4 opens VisualizationCourseActivity while course 2 opens WeeklyOneLessonActivity,
        // so the target screen depends on the course. Either way, the course id travels in the
        // "id" extra.
        assertEquals(VisualizationCourseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("id", 0));
        tap(videos, 1);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(WeeklyOneLessonActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("id", 0));

        // The article tab replaces the fragment in the container, so the list is fetched again
        // from shown(a).
        a.findViewById(R.id.collect_article).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView articles = list(shown(a));
        waitUntil(() -> rows(articles, R.id.article_title).length() > 0);
        assertEquals("新修订的干部教育培训条例施行;", rows(articles, R.id.article_title));
        tap(articles, 0);
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("articleId", 0));

        a.findViewById(R.id.collect_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView questions = list(shown(a));
        waitUntil(() -> rows(questions, R.id.collect_test_content).length() > 0);
        assertEquals("新时代党的建设的主线是什么？;", rows(questions, R.id.collect_test_content));
        tap(questions, 0);
        // The question row opens a detail screen. Its text must hold the type label, the title
        // with letter A and its option, and the analysis.
        String detail = screenText(next(a));
        assertTrue(detail, detail.contains("单选题 | ") && detail.contains("新时代党的建设的主线是什么？ | A | 加强党的长期执政能力建设和先进性纯洁性建设")
                && detail.contains("党的十九大报告明确了新时代党的建设的主线。"));
    }

    @Test
    public void theCollectTabDeletesJustTheChosenCoursesEachTime() {
        // Collects courses 1, 2 and 3. The tab lists them newest first: course 3 in row 0, course
        // 2 in row 1, course 1 in row 2.
        for (int id = 1; id <= 3; id++) {
            call(118, "courseStudent/operateCourse?type=3&courseId=" + id);
        }
        HomepageSxln home = (HomepageSxln) logIn("shanchu", "123456");
        home.findViewById(R.id.mylesson).performClick(); // the 收藏 tab
        shadowOf(Looper.getMainLooper()).idle();
        // The home collect tab nests its own collect container, so the video fragment is found
        // through the tab's child fragment manager.
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.right);
        final Fragment videos = tab.getChildFragmentManager().findFragmentById(R.id.collect_fragment_container);
        final ListView list = list(videos);
        waitUntil(() -> rows(list, R.id.lesson_name).length() > 0);
        assertEquals("马克思主义基本原理导读;党章学习十二讲;新时代党的建设总要求;", rows(list, R.id.lesson_name));

        // a long press starts editing; two rows chosen and deleted
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        // The edit button reading 取消 shows that the long press switched the list into edit mode.
        TextView edit = (TextView) home.findViewById(R.id.collect_edit);
        assertEquals("取消", edit.getText().toString());
        // Rows 0 and 1 are courses 3 and 2. Deleting them leaves only course 1, which the store
        // check below reads as "1,".
        tap(list, 0);
        tap(list, 1);
        delete(videos);
        waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新时代党的建设总要求;", rows(list(videos), R.id.lesson_name));
        // The "collected" flag limits the result to courses still collected, so the two deleted
        // courses do not appear.
        assertEquals("1,", stored(118, "courseStudents", "collected", "courseId"));

        // collected again elsewhere, course 3 stays when the next delete takes course 1
        call(118, "courseStudent/operateCourse?type=3&courseId=3");
        // Resetting the toast keeps the next wait from being met by the first "删除成功！".
        ShadowToast.reset();
        edit.performClick();
        tap(list(videos), 0);
        delete(videos);
        waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Only the course that was chosen is deleted, so course 3, collected meanwhile, remains
        // and the store reads "3,".
        assertEquals("3,", stored(118, "courseStudents", "collected", "courseId"));
    }

    @Test
    public void questionsLoadTheNextPageOnPullUpAndAllCanBeDeleted() {
        // Eleven favourites, questions 1 to 11 under course 1, make one full page of ten plus a
        // second page.
        for (int id = 1; id <= 11; id++) {
            call(118, "question/savaCourseTestQuestionFavorite?courseId=1&questionId=" + id);
        }
        // Writing studentId into the Login preferences lets the test build CollectActivity
        // directly, without logging in.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putInt("studentId", 118).commit();
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        final Fragment videos = shown(a);
        // the video tab answers first (empty, or the course left by the test above)
        waitUntil(() -> videos.getView().findViewById(R.id.sec_lv).getVisibility() == View.GONE
                || rows(list(videos), R.id.lesson_name).length() > 0);
        a.findViewById(R.id.collect_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment questions = shown(a);
        // newest first, 10 a page
        waitUntil(() -> rows(list(questions), R.id.collect_test_content).contains("新时代党的建设包括哪些方面？"));
        assertFalse(rows(list(questions), R.id.collect_test_content).contains("新时代党的建设的主线是什么？"));
        pullUp(questions.getView().findViewById(R.id.sec_lv));
        waitUntil(() -> rows(list(questions), R.id.collect_test_content).contains("新时代党的建设的主线是什么？"));

        // nothing chosen: a hint and no dialog; then 全选 and delete
        a.findViewById(R.id.collect_edit).performClick();
        questions.getView().findViewById(R.id.down_load_delecte).performClick();
        assertEquals("请选择要删除的题目", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown in this test yet, so a null latest dialog proves that the empty
        // delete opened none.
        assertEquals(null, ShadowDialog.getLatestDialog());
        questions.getView().findViewById(R.id.down_load_selectAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        delete(questions);
        waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A null flag counts every favourite left, so "" means all eleven, including the second
        // page, were deleted on the server.
        assertEquals("", stored(118, "questionFavorites", null, "questionId"));
        // Once the list is empty, the fragment hides sec_lv altogether.
        assertEquals(View.GONE, questions.getView().findViewById(R.id.sec_lv).getVisibility());
    }

    /** Taps 删除 and 确定 in the dialog it opens. */
    private static void delete(Fragment f) {
        // The list must be in edit mode with rows chosen. Otherwise no dialog opens, and the next
        // line finds null or an earlier dialog.
        f.getView().findViewById(R.id.down_load_delecte).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, "确定").performClick();
        // The delete request answers later, so callers wait for the success toast after this.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
