/*
 * Robolectric tests of the course detail screen, opened from the home screen or built directly
 * with the id, uri and title extras its callers pass. Counts are parsed from the like, collect and
 * comment labels and compared with the values read before each change, so the tests don't depend
 * on the courses' starting numbers. Each change is checked twice: on a freshly opened detail, and
 * through NetWork.getCourseStatue for student 19, whose statuses are strings "0" or "1". Selection
 * gates comments and the exam, and dropping a course depends on whether it is required.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welrarex.AppTest;
import com.welrarex.bean.CourceDetailStatueBean;
import com.welrarex.net.NetWork;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course detail (student kecheng, id 19): select, like, collect, comments, exam and dropping. */
@RunWith(RobolectricTestRunner.class)
public class VisualizationCourseActivityTest extends AppTest {

    @Test
    public void aCourseFromTheHomeScreenIsSelectedLikedAndCollected() {
        Activity home = logIn("kecheng", "123456");
        final RecyclerView rich = (RecyclerView) home.findViewById(R.id.special_rv);
        // The first card of the special list opens its course once the list has filled.
        waitUntil(() -> rich.getChildCount() > 0);
        rich.getChildAt(0).performClick();
        Activity detail = next(home);
        loaded(detail);
        assertTrue(screenText(detail).contains("十九大报告解读：新发展理念"));
        assertEquals("选课", text(detail, R.id.tv_virual_select));
        // Counts are read after loaded, when the labels hold numbers.
        int likes = count(detail, R.id.tv_visual_approve);
        int collections = count(detail, R.id.tv_visual_collect);

        select(detail);
        click(detail, R.id.tv_visual_approve);
        waitUntil(() -> count(detail, R.id.tv_visual_approve) == likes + 1);
        click(detail, R.id.tv_visual_collect);
        waitUntil(() -> count(detail, R.id.tv_visual_collect) == collections + 1);

        // A freshly built detail for course 4 must show the stored choices, not the first screen's
        // state.
        Activity again = open(4);
        assertEquals("已选", text(again, R.id.tv_virual_select));
        assertEquals(likes + 1, count(again, R.id.tv_visual_approve));
        assertEquals(collections + 1, count(again, R.id.tv_visual_collect));
        CourceDetailStatueBean status = status(4);
        assertEquals("1", status.getSelected());
        assertEquals("1", status.getPraise());
        assertEquals("1", status.getCollection());

        // the course has an exam: 答题 opens it
        click(again, R.id.rl_dati);
        Intent exam = shadowOf(again).getNextStartedActivity();
        assertEquals(MyCourseExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("4", exam.getStringExtra("courseId"));
    }

    @Test
    public void undoingALikeAndACollectionRestoresTheCounts() {
        logIn("kecheng", "123456");
        Activity detail = open(7);
        int likes = count(detail, R.id.tv_visual_approve);
        int collections = count(detail, R.id.tv_visual_collect);
        click(detail, R.id.tv_visual_approve);
        click(detail, R.id.tv_visual_collect);
        waitUntil(() -> count(detail, R.id.tv_visual_approve) == likes + 1 && count(detail, R.id.tv_visual_collect) == collections + 1);

        click(detail, R.id.tv_visual_approve);
        click(detail, R.id.tv_visual_collect);
        // A second tap on each undoes the like and the collection, bringing both counts back to
        // the values read before.
        waitUntil(() -> count(detail, R.id.tv_visual_approve) == likes && count(detail, R.id.tv_visual_collect) == collections);

        Activity again = open(7);
        assertEquals(likes, count(again, R.id.tv_visual_approve));
        assertEquals(collections, count(again, R.id.tv_visual_collect));
        // After the undo the like label's tag is false.
        assertEquals(false, again.findViewById(R.id.tv_visual_approve).getTag());
        CourceDetailStatueBean status = status(7);
        assertEquals("0", status.getPraise());
        assertEquals("0", status.getCollection());
    }

    @Test
    public void aSelectedCoursesCommentIsListedAndLiked() {
        logIn("kecheng", "123456");
        Activity detail = open(12);
        int before = count(detail, R.id.tv_visual_comment);
        // not selected yet: the comment is refused and nothing is stored
        Activity refused = comments(detail);
        // Before selection the comment is refused with a toast, and the test later checks it is
        // not listed.
        write(refused, "还没选课");
        assertEquals("选课后才能评论！", ShadowToast.getTextOfLatestToast());

        select(detail);
        Activity comments = comments(detail);
        write(comments, "讲得很透彻");
        waitUntil(() -> screenText(comments).contains("讲得很透彻"));
        assertTrue(screenText(comments).contains("赵磊"));
        assertFalse(screenText(comments).contains("还没选课"));

        // the like is stored: the list shows it again, and taking it back counts down
        click(comments, R.id.cb_comment_zan);
        waitUntil(() -> "1".equals(text(comments, R.id.commen_zan_num)));
        pause();
        // Reopening the comment list shows the like was stored: the count is 1 and the box is
        // checked.
        Activity reread = comments(detail);
        waitUntil(() -> "1".equals(text(reread, R.id.commen_zan_num)));
        assertTrue(((CheckBox) reread.findViewById(R.id.cb_comment_zan)).isChecked());
        click(reread, R.id.cb_comment_zan);
        waitUntil(() -> "0".equals(text(reread, R.id.commen_zan_num)));

        // the detail counts the comment
        assertEquals(before + 1, count(open(12), R.id.tv_visual_comment));
    }

    @Test
    public void theExamAndDroppingFollowTheCoursesSettings() {
        logIn("kecheng", "123456");
        Activity detail = open(15);
        click(detail, R.id.rl_dati);
        // Before selection the exam is refused with a toast.
        assertEquals("选课后考试！", ShadowToast.getTextOfLatestToast());

        select(detail);
        click(detail, R.id.rl_dati);
        // Once selected, a course without an exam answers with a dialog, dismissed before going
        // on.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "此课程暂无考试！") != null);
        ShadowDialog.getLatestDialog().dismiss();

        // an elective course is dropped
        click(detail, R.id.tv_virual_select);
        press("确定");
        // Dropping an elective turns the button back to 选课 and the stored status to "0".
        waitUntil(() -> "选课".equals(text(detail, R.id.tv_virual_select)));
        assertEquals("0", status(15).getSelected());

        // a required course stays
        Activity required = open(10);
        select(required);
        click(required, R.id.tv_virual_select);
        press("确定");
        // A required course refuses the drop with a toast, and both the button and the stored
        // status stay selected.
        waitUntil(() -> "抱歉，必修课不能退选！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已选", text(required, R.id.tv_virual_select));
        assertEquals("1", status(10).getSelected());
    }

    /** Opens the detail as its callers do (extras id, uri, title) and waits for the course. */
    private static Activity open(int id) {
        pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisualizationCourseActivity.class);
        // The id both picks the course and builds the uri; the title is a fixed label.
        intent.putExtra("id", id);
        intent.putExtra("uri", "http://203.0.113.10:8089/xxgz/course/" + id + "/index.html");
        intent.putExtra("title", "课程");
        Activity detail = Robolectric.buildActivity(VisualizationCourseActivity.class, intent).setup().get();
        loaded(detail);
        return detail;
    }

    private static void loaded(Activity detail) {
        // The select button gets a tag once the course status arrives, and the comment label's
        // placeholder text is replaced by the count. count relies on both.
        waitUntil(() -> detail.findViewById(R.id.tv_virual_select).getTag() != null
                && !"评论".equals(text(detail, R.id.tv_visual_comment)));
    }

    /** Taps 选课 and waits until the detail has been read again. */
    private static void select(Activity detail) {
        pause();
        // Waiting for the toast count to grow, not for the text, stops an older 选课成功！ toast from
        // being taken for this one.
        int toasts = ShadowToast.shownToastCount();
        click(detail, R.id.tv_virual_select);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("选课成功！", ShadowToast.getTextOfLatestToast());
        pause();
        // The detail loads again after selection, so counts read afterwards are current.
        loaded(detail);
    }

    /** The comment screen opened from the detail's comment area. */
    private static Activity comments(Activity detail) {
        click(detail, R.id.rl_visual_comment_course);
        Activity comments = next(detail);
        // The comment total filling in means the list has been read.
        waitUntil(() -> !text(comments, R.id.comment_num).isEmpty());
        return comments;
    }

    /** Writes a comment with four stars and sends it. */
    private static void write(Activity comments, String content) {
        pause();
        // Tapping the container opens the input first, and the star and send buttons follow it in
        // that order.
        click(comments, R.id.comment_container_ll);
        ((EditText) comments.findViewById(R.id.comment_et)).setText(content);
        click(comments, R.id.star_4);
        click(comments, R.id.comment_commit);
    }

    private static CourceDetailStatueBean status(int courseId) {
        pause();
        final CourceDetailStatueBean[] got = new CourceDetailStatueBean[1];
        NetWork netWork = new NetWork();
        // 19 is the student the tests log in as; the listener is attached after the request
        // starts, and the wait below catches the answer.
        netWork.getCourseStatue(19, courseId);
        netWork.setCourseStatuesListener(info -> got[0] = info);
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(Activity a, int id) {
        // Throws NumberFormatException on a non-number label, which is why loaded waits for the
        // comment count to replace 评论.
        return Integer.parseInt(text(a, id));
    }

    private static void press(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is found by its text in the newest dialog, so the dialog must already be
        // showing.
        find(dialog.getWindow().getDecorView(), button).performClick();
        waitUntil(() -> true);
    }
}
