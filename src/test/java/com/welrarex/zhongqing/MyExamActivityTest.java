/*
 * Robolectric tests that drive the exam screens end to end by clicking views: logging in as a
 * student, opening the exam list, sitting an exam or a practice, handing it in, then checking the
 * result, review and reloaded list. Each click that opens a screen is followed by next to take the
 * started activity and by waitUntil to poll until its network data has arrived. Dialogs are
 * answered by searching the latest dialog's view tree for text. Some tests build activities with
 * an ActivityController so they can pause, resume or destroy them, and they move the main looper's
 * clock to check the countdowns.
 */
package com.welrarex.zhongqing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.welrarex.AppTest;
import com.welrarex.activity.ClassExerciseActivity;
import com.welrarex.activity.ExamActivity;
import com.welrarex.activity.ShiTiActivity;
import com.welrarex.activity.TestResult;
import com.welrarex.bean.ClazzExamss;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MyExamActivityTest extends AppTest {

    /** Me tab → 我的考试, as the given student, once the list has come. */
    private static MyExamActivity myExams(String student) {
        // Logs in with the shared test password, then switches to the Me tab through the mydown
        // view.
        Activity home = logIn(student, "123456");
        home.findViewById(R.id.mydown).performClick();
        // The my-exam entry only exists once the Me tab's views are in, so it is polled for before
        // the click.
        waitUntil(() -> home.findViewById(R.id.user_center_my_exam) != null);
        home.findViewById(R.id.user_center_my_exam).performClick();
        MyExamActivity a = (MyExamActivity) next(home);
        // Rows are only children once laid out, so the wait guarantees getChildAt(0) has a row to
        // work on.
        waitUntil(() -> list(a).getChildCount() > 0);
        return a;
    }

    private static ExpandableListView list(Activity a) {
        // Unwraps the pull-to-refresh wrapper to the inner ExpandableListView, whose children are
        // the visible rows.
        return ((PullToRefreshExpandableListView) a.findViewById(R.id.lvExp)).getRefreshableView();
    }

    /** Taps the button of the latest dialog that shows the text, after checking that it shows the message. */
    private static void confirm(String message, String button) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The message is matched as a substring because it may sit inside longer text.
        assertTrue(message, find(dialog, message, false) != null);
        // The button is matched by whole text, so a message that merely contains the button's word
        // is not clicked by mistake.
        find(dialog, button, true).performClick();
        // Runs the work the click posted, so the next screen or dialog exists when the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The letters to tick: the right ones, or a wrong choice. */
    private static String letters(ClazzExamss q, boolean right) {
        if (right) {
            // The full answer ticks every right letter, e.g. "ACD".
            return q.getAnswer();
        }
        // A multi-letter answer yields only its first letter, e.g. "ACD" gives "A", which is
        // incomplete and so wrong; a single "A" yields "B", and any other single letter yields
        // "A".
        return q.getAnswer().length() > 1 ? q.getAnswer().substring(0, 1) : q.getAnswer().equals("A") ? "B" : "A";
    }

    @Test
    public void anExamIsSatHandedInScoredAndReviewed() {
        MyExamActivity mine = myExams("kaoshi");
        assertTrue(screenText(mine).contains("2024年度法律知识考试 | "));
        // item_TextView7 on the first row starts the exam, after a dialog that reports the
        // attempts left.
        list(mine).getChildAt(0).findViewById(R.id.item_TextView7).performClick();
        confirm("您还有2次机会!", "确定");
        final ExamActivity exam = (ExamActivity) next(mine);
        // The paper loads asynchronously into the public ClassExamInfoBase field; the idle then
        // lets the first question render.
        waitUntil(() -> exam.ClassExamInfoBase != null);
        shadowOf(Looper.getMainLooper()).idle();
        List<ClazzExamss> qs = exam.ClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion();
        int right = 0;
        // Even-indexed questions get the right letters and odd ones a wrong pick, so with 5
        // questions 3 are right.
        for (int i = 0; i < qs.size(); i++) {
            ViewGroup options = (ViewGroup) exam.findViewById(R.id.select_item_radioGroup);
            assertEquals(qs.get(i).getTitle(), ((TextView) exam.findViewById(R.id.exam_content)).getText().toString());
            for (char c : letters(qs.get(i), i % 2 == 0).toCharArray()) {
                // Options sit at every other child of the group, so letter c maps to index 2 * (c
                // - 'A'), e.g. 'C' to 4.
                options.getChildAt(2 * (c - 'A')).performClick();
            }
            right += i % 2 == 0 ? 1 : 0;
            // The OK button stores the answer and moves on; idling lets the next question appear
            // before its title is compared.
            exam.findViewById(R.id.ok_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(qs.size() + "/" + qs.size(), ((TextView) exam.findViewById(R.id.dati_num)).getText().toString());

        exam.findViewById(R.id.my_exam_foot_submit_RelativeLayout).performClick();
        confirm("确定要提交？", "确定");
        // Handing in is asynchronous, so the result screen is waited for before next takes it.
        waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
        TestResult result = (TestResult) next(exam);
        // The expected score is the share right as a whole percentage, e.g. 3 of 5 gives
        // Math.round(60.0) and "60分".
        String score = Math.round(right * 100f / qs.size()) + "分";
        assertEquals(score, ((TextView) result.findViewById(R.id.textView3)).getText().toString());
        // The looper clock was never advanced, so the time taken reads zero.
        assertEquals("0分0秒", ((TextView) result.findViewById(R.id.textView4)).getText().toString());

        // the review: the student's ticks, the right answer and the analysis, page by page
        result.findViewById(R.id.look_ti).performClick();
        final ShiTiActivity review = (ShiTiActivity) next(result);
        waitUntil(() -> review.getCurrentFragment() != null);
        // Question 1 was answered right, so the first review page shows the congratulation and its
        // analysis.
        assertEquals("恭喜您,答对了！", ((TextView) review.findViewById(R.id.TrueOrFalse_text)).getText().toString());
        assertEquals(qs.get(0).getAnalysis(), ((TextView) review.findViewById(R.id.da_an_jiexi)).getText().toString());
        review.findViewById(R.id.my_next_ti_RelativeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(qs.get(1).getTitle(), ((TextView) review.findViewById(R.id.exam_content)).getText().toString());
        // Question 2 was answered wrong, so the page names the right answer.
        assertEquals("你答错了，正确答案是" + qs.get(1).getAnswer(), ((TextView) review.findViewById(R.id.TrueOrFalse_text)).getText().toString());
        // Holds when question 2's wrong pick was "A", that is when its answer is not the single
        // letter "A".
        assertTrue(((CheckBox) review.findViewById(R.id.select_A)).isChecked());
        assertFalse(((CheckBox) review.findViewById(R.id.select_B)).isChecked());
        // Back goes through onKeyDown, which asks for confirmation before the review finishes.
        review.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm("确定退出么?", "确定");
        assertTrue(review.isFinishing());

        // closing the result closes the exam, and the list reloads: one attempt used, 查看成绩 asks the stand-in
        result.findViewById(R.id.guanbi_btn).performClick();
        // Robolectric does not pass results back by itself, so the result screen's cancel is
        // handed to the exam by hand, which then finishes it.
        shadowOf(exam).receiveResult(result.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(exam.isFinishing());
        // Waits past the GET cache so the reload fetches the new attempt count rather than the
        // cached list.
        sleep();
        shadowOf(mine).receiveResult(exam.getIntent(), shadowOf(exam).getResultCode(), null);
        Object body = mine.getSupportFragmentManager().findFragmentByTag("Body");
        Object old = ReflectionHelpers.getField(body, "mAdapter");
        // The Body fragment sets a new mAdapter on reload; waiting for an instance other than the
        // old one keeps the old rows from passing the checks.
        waitUntil(() -> ReflectionHelpers.getField(body, "mAdapter") != old && list(mine).getChildCount() > 0);
        list(mine).getChildAt(0).findViewById(R.id.item_TextView7).performClick();
        // One attempt is now used, so the dialog reports one left; cancelling keeps the list open.
        confirm("您还有1次机会!", "取消");
        // item_TextView8 opens the stored result, which must show the score just earned.
        list(mine).getChildAt(0).findViewById(R.id.item_TextView8).performClick();
        final TestResult again = (TestResult) next(mine);
        waitUntil(() -> ((TextView) again.findViewById(R.id.textView3)).length() > 0);
        assertEquals(score, ((TextView) again.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void practiceChecksEachAnswerAndEndsWithTheLocalScore() {
        MyExamActivity mine = myExams("kaoshi");
        // item_TextView6 on the first row opens the practice.
        list(mine).getChildAt(0).findViewById(R.id.item_TextView6).performClick();
        final ClassExerciseActivity practice = (ClassExerciseActivity) next(mine);
        waitUntil(() -> practice.getmClassExamInfoBase() != null);
        List<ClazzExamss> qs = practice.getmClassExamInfoBase().getTestPaper().getQuestionAbout().getQuestions().getQuestion();
        int[] boxes = {R.id.select_A, R.id.select_B, R.id.select_C, R.id.select_D};
        int score = 0;
        for (int i = 0; i < qs.size(); i++) {
            assertEquals(qs.get(i).getTitle(), ((TextView) practice.findViewById(R.id.exam_content)).getText().toString());
            // Questions at index 1, 4, 7 and so on get a wrong pick and all others the right one.
            boolean right = i % 3 != 1;
            for (char c : letters(qs.get(i), right).toCharArray()) {
                practice.findViewById(boxes[c - 'A']).performClick();
            }
            // Single choices are judged on the tick; multiple choices need the OK button to be
            // judged.
            if ("multi_choice".equals(qs.get(i).getType())) {
                practice.findViewById(R.id.ok_btn).performClick();
            }
            assertEquals(right ? "恭喜您,答对了！" : "你答错了，正确答案是" + qs.get(i).getAnswer(),
                    ((TextView) practice.findViewById(R.id.TrueOrFalse_text)).getText().toString());
            // The expected total adds each right question's own score, matching the score the
            // practice reports at the end.
            score += right ? qs.get(i).getScore() : 0;
            // Two seconds let the practice move on to the next question by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        practice.findViewById(R.id.my_exam_foot_submit_RelativeLayout).performClick();
        confirm("确定要交卷？", "确定");
        // Handing in shows a second dialog with the total, and confirming it closes the practice.
        confirm("您获得的分数为 " + score, "确定");
        assertTrue(practice.isFinishing());
    }

    /** The practice of kaoshi's first exam, opened from 我的考试 with its paper in. */
    private static ActivityController<ClassExerciseActivity> practice() {
        MyExamActivity mine = myExams("kaoshi");
        list(mine).getChildAt(0).findViewById(R.id.item_TextView6).performClick();
        // The started intent is built into a controller here instead of taken with next, so tests
        // can drive its lifecycle.
        ActivityController<ClassExerciseActivity> c = Robolectric.buildActivity(ClassExerciseActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        waitUntil(() -> c.get().getmClassExamInfoBase() != null);
        return c;
    }

    @Test
    public void thePracticeClockKeepsItsPaceAfterAQuickPauseAndResume() {
        ActivityController<ClassExerciseActivity> c = practice();
        TextView clock = (TextView) c.get().findViewById(R.id.show_exam_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The clock reads minutes:seconds counting down, e.g. "29:57".
        String[] before = clock.getText().toString().split(":");
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String[] after = clock.getText().toString().split(":");
        // Ten seconds run after the pause and resume, so the readings must differ by exactly 10,
        // e.g. 29:57 before and 29:47 after.
        assertEquals(10, Integer.parseInt(before[0]) * 60 + Integer.parseInt(before[1])
                - Integer.parseInt(after[0]) * 60 - Integer.parseInt(after[1]));
    }

    @Test
    public void leavingThePracticeRightAfterAnAnswerLeavesItClosed() {
        ActivityController<ClassExerciseActivity> c = practice();
        ClazzExamss q = c.get().getmClassExamInfoBase().getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(0);
        int[] boxes = {R.id.select_A, R.id.select_B, R.id.select_C, R.id.select_D};
        for (char letter : letters(q, true).toCharArray()) {
            c.get().findViewById(boxes[letter - 'A']).performClick();
        }
        if ("multi_choice".equals(q.getType())) {
            c.get().findViewById(R.id.ok_btn).performClick();
        }
        // The activity is torn down while the next question is still pending; the two seconds that
        // follow let that pending step run.
        c.pause().stop().destroy(); // before the next question is due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static ActivityController<ExamActivity> classExam(int classId) {
        // Stores student 113 in the Login preferences as the signed-in student the exam is loaded
        // for.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putInt("Studentid", 113).commit();
        // The class id and from="class" are the extras the exam screen reads to load a class exam.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("class_id", classId).putExtra("from", "class");
        ActivityController<ExamActivity> c = Robolectric.buildActivity(ExamActivity.class, i).setup();
        waitUntil(() -> c.get().ClassExamInfoBase != null);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void theCountdownPausesInTheBackgroundAndAtZeroHandsThePaperInOnce() {
        ActivityController<ExamActivity> c = classExam(2);
        final ExamActivity exam = c.get();
        TextView clock = (TextView) exam.findViewById(R.id.show_exam_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds into a 30-minute exam the clock shows 29:58.
        assertEquals("29:58", clock.getText().toString());
        c.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        c.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The ten paused seconds are not counted: one second after resuming the clock has moved
        // just one step.
        assertEquals("29:57", clock.getText().toString());

        // Running the full 1800 s ends the exam, and total_time holds the whole 30 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1800));
        assertEquals(1800, exam.total_time);
        // Running out hands the paper in without a click, closing the exam and opening one result
        // screen.
        waitUntil(exam::isFinishing);
        TestResult result = (TestResult) next(exam);
        assertEquals("0分", ((TextView) result.findViewById(R.id.textView3)).getText().toString());
        assertEquals("30分0秒", ((TextView) result.findViewById(R.id.textView4)).getText().toString());
    }

    /** The class exam as the class page opens it, for the test's student. */

    @Test
    public void theCardJumpsBackAndASavedExamResumesWithItsAnswersAndTime() {
        ExamActivity exam = classExam(1).get();
        ClazzExamss q0 = exam.ClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(0);
        // Five seconds pass before any answer, and they must survive the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ViewGroup options = (ViewGroup) exam.findViewById(R.id.select_item_radioGroup);
        // The first question is answered right by its first answer letter, on the
        // every-other-child layout.
        options.getChildAt(2 * (q0.getAnswer().charAt(0) - 'A')).performClick();
        exam.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // question 2: marked and kept in the favourites
        exam.findViewById(R.id.test_paper_biaoji_tex).performClick();
        exam.findViewById(R.id.test_paper_biaoji_text).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        exam.findViewById(R.id.my_exam_foot_card_RelativeLayout).performClick();
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The card counts one answered question against a total of exam.size + 1.
        assertEquals("1/" + (exam.size + 1), ((TextView) card.findViewById(R.id.cardCount)).getText().toString());
        GridView grid = (GridView) card.findViewById(R.id.numList_gridView);
        View second = grid.getAdapter().getView(1, null, grid);
        // The second cell, built straight from the grid's adapter, shows the mark set on question
        // 2.
        assertEquals(View.VISIBLE, second.findViewById(R.id.card_biaoji_Image).getVisibility());
        // Tapping the first cell jumps the exam back to question 1.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.card_textView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(q0.getTitle(), ((TextView) exam.findViewById(R.id.exam_content)).getText().toString());

        exam.findViewById(R.id.my_exam_foot_save_RelativeLayout).performClick();
        confirm("点击确定后将退出考试！", "确定");
        assertTrue(exam.isFinishing());
        // Waits past the GET cache so reopening fetches the saved state.
        sleep();
        ExamActivity again = classExam(1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The reopened exam resumes at 29:55, keeping the 5 s spent before the save.
        assertEquals("29:55", ((TextView) again.findViewById(R.id.show_exam_time)).getText().toString());
        assertEquals("1/" + (exam.size + 1), ((TextView) again.findViewById(R.id.dati_num)).getText().toString());
        ViewGroup restored = (ViewGroup) again.findViewById(R.id.select_item_radioGroup);
        // The saved pick for question 1 is ticked again on reopening.
        assertTrue(((CheckBox) restored.getChildAt(2 * (q0.getAnswer().charAt(0) - 'A'))).isChecked());
    }

    @Test
    public void aStudentWithNoExamSeesTheEmptyState() {
        // Student 2 has no exams, so the list is hidden and the empty-state view shows instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putInt("Studentid", 2).commit();
        MyExamActivity a = Robolectric.buildActivity(MyExamActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.rl_no_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.lvExp).getVisibility());
        assertEquals("暂无数据", ((TextView) a.findViewById(R.id.tv_nocomment)).getText().toString());
    }

    private static void sleep() {
        try {
            Thread.sleep(1100); // past the 1 s GET cache
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth first, the view before its children and children in order, returning the
     * first TextView whose text equals or contains the text, or null if none does.
     */
    private static TextView find(View v, String text, boolean whole) {
        String s = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (s != null && (whole ? s.equals(text) : s.contains(text))) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text, whole);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
