/*
 * Robolectric tests of the class area. They cover the list of a student's classes and the class
 * detail screen with its four pages: courses, exam, address book and comments. They also cover
 * sitting a class exam, posting and paging comments, and the state shown when a student has no
 * class. The details helper opens ClassDetailsActivity directly with the extras MyClassActivity
 * sends. page reaches a page fragment through the "Body" fragment's mList field, and rows reads
 * the visible text of list rows. Server replies arrive asynchronously, so checks wait through
 * waitUntil and idle the main looper after taps that switch pages.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.AppTest;
import com.welrarex.bean.ClazzExamss;
import com.welrarex.fragment.ClassDetails;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.ClassDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
@Config(qualifiers = "w360dp-h2000dp") // tall enough for a whole page of each list
public class MyClassActivityTest extends AppTest {

    /** ClassDetails opened as MyClass opens it, for the given student and class. */
    private static ClassDetailsActivity details(int studentId, String classId) {
        // commit() writes synchronously, so the activity built below already sees this student id
        // and name.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit()
                .putInt("Studentid", studentId).putString("username", "张明").commit();
        // The extras match what MyClassActivity sends, with the time in milliseconds and the class
        // id as strings; the first test checks the same values after tapping a class row.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassDetailsActivity.class)
                .putExtra("time", "1924905600000").putExtra("class_id", classId)
                .putExtra("class_title", "班级").putExtra("from_activity", "MyClassActivity");
        return Robolectric.buildActivity(ClassDetailsActivity.class, i).setup().get();
    }

    private static Fragment page(FragmentActivity a, int i) {
        ClassDetails body = (ClassDetails) a.getSupportFragmentManager().findFragmentByTag("Body");
        // The pages come from the Body fragment's mList field, read by reflection; the tests use
        // index 0 for courses, 1 for exam, 2 for the address book and 3 for comments.
        return ((List<Fragment>) ReflectionHelpers.getField(body, "mList")).get(i);
    }

    /** The texts that a page's list rows show in the given view. */
    private static String rows(ListView list, int... ids) {
        StringBuilder sb = new StringBuilder();
        // Only rows currently laid out as children are read, which is why the config asks for a
        // tall screen; invisible or gone views add nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View v = list.getChildAt(i).findViewById(id);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                    // Each shown text is followed by ";", so two rows titled A and B give "A;B;",
                    // and an empty result means no row has loaded yet.
                    sb.append(((TextView) v).getText()).append(";");
                }
            }
        }
        return sb.toString();
    }

    private static String comments(ClassDetailsActivity a) {
        ListView list = ((PullToRefreshListView) page(a, 3).getView().findViewById(R.id.class_communication_pullToRefreshListView)).getRefreshableView();
        // Both comment content views are read for each row, and whichever one is visible supplies
        // the text.
        return rows(list, R.id.class_comment_content, R.id.class_comment_content_last);
    }

    @Test
    public void theMeTabShowsTheStudentsClassesAndAClassItsCoursesBooksCommentsAndExam() {
        Activity home = logIn("xuesheng", "123456");
        // The Me tab builds its content after a tap, so the class entry only appears later and the
        // test waits for it.
        home.findViewById(R.id.mydown).performClick();
        waitUntil(() -> home.findViewById(R.id.user_center_my_class) != null);
        home.findViewById(R.id.user_center_my_class).performClick();
        final MyClassActivity mine = (MyClassActivity) next(home);
        final ExpandableListView list = (ExpandableListView) mine.findViewById(android.R.id.list);
        // The class list is ready once it has an adapter and at least one row laid out.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        String text = screenText(mine);
        // screenText's output separates neighbouring texts with " | ", so the expected pieces span
        // several views.
        assertTrue(text, text.contains("我的班级 | ") && text.contains("2024年春季干部培训班 | 学员人数： | 1 | 2030-12-31 日止")
                && text.contains("经济形势专题研修班"));

        // 班级简介 opens the group with its description, a second tap closes it
        list.getChildAt(0).findViewById(R.id.item_TextView5).performClick();
        // Idling the looper lets the expand and collapse be laid out before the screen text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(mine).contains("围绕党的建设和依法行政开展系统培训。"));
        list.getChildAt(0).findViewById(R.id.item_TextView5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screenText(mine).contains("围绕党的建设和依法行政开展系统培训。"));

        list.getChildAt(0).findViewById(R.id.item_TextView6).performClick();
        final ClassDetailsActivity a = (ClassDetailsActivity) next(mine);
        assertEquals("1", a.getIntent().getStringExtra("class_id"));
        assertEquals("1924905600000", a.getIntent().getStringExtra("time"));
        assertTrue(screenText(a).contains("2024年春季干部培训班 | "));

        // courses: a row opens the course
        final ListView courses = ((PullToRefreshListView) page(a, 0).getView().findViewById(R.id.collectionlist)).getRefreshableView();
        // The courses page loads asynchronously, and a first titled row is taken as the sign that
        // the reply was applied.
        waitUntil(() -> rows(courses, R.id.item_title).length() > 0);
        // a new course's title starts with a transparent 中 that makes room for its flag
        assertEquals("中新时代党的建设总要求;党章学习十二讲;中十九大报告解读：新发展理念;中宪法精神与宪法实施;", rows(courses, R.id.item_title));
        courses.performItemClick(courses.getChildAt(2), 2, 2);
        // getNextStartedActivity removes the recorded intent, so later checks on this activity
        // only see starts made after it.
        Intent lesson = shadowOf(a).getNextStartedActivity();
        assertEquals(WeeklyOneLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(2, lesson.getIntExtra("id", 0));

        // exam info, then the address book and the comments
        final View exam = page(a, 1).getView();
        // The exam page is filled from a reply; text in item_TextView4 marks that the reply has
        // been applied.
        waitUntil(() -> ((TextView) exam.findViewById(R.id.item_TextView4)).length() > 0);
        assertEquals("完成班级练习，熟悉考试题型", ((TextView) exam.findViewById(R.id.item_TextView2)).getText().toString());
        assertEquals("结业考试限时30分钟，60分及格，共2次机会", ((TextView) exam.findViewById(R.id.item_TextView4)).getText().toString());
        // The score entry stays gone before any exam is sat; the exam test later waits for it to
        // become visible.
        assertEquals(View.GONE, exam.findViewById(R.id.item_fenshu).getVisibility());

        a.findViewById(R.id.my_class_RelativeLayout3).performClick();
        // Switching pages happens through the looper, so idling is needed before the address book
        // fragment's view can be read.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView books = ((PullToRefreshListView) page(a, 2).getView().findViewById(R.id.class_book_pullToRefreshListView)).getRefreshableView();
        waitUntil(() -> rows(books, R.id.item_TextView1).length() > 0);
        assertEquals("张明;王芳;赵磊;陈老师;", rows(books, R.id.item_TextView1));
        a.findViewById(R.id.my_class_RelativeLayout4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comments arrive after the page switch, so the test waits for one seeded comment
        // before checking another.
        waitUntil(() -> comments(a).contains("本周的必修课我已经学完了。"));
        assertTrue(comments(a).contains("大家好，请多关照！"));
    }

    @Test
    public void theExamPageOpensPracticeAndTheExamOfTheClass() {
        ClassDetailsActivity a = details(1, "2");
        View exam = page(a, 1).getView();
        waitUntil(() -> ((TextView) exam.findViewById(R.id.item_TextView4)).length() > 0);
        // The practice intent carries class_id as an int, 2, even though the screen got the class
        // id as the string "2".
        exam.findViewById(R.id.item_Button1).performClick();
        Intent practice = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassExerciseActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(2, practice.getIntExtra("class_id", 0));

        exam.findViewById(R.id.item_Button22).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(dialog, "您还有2次考试机会") != null);
        find(dialog, "确定").performClick();
        // peek, unlike get, leaves the recorded intent in place for the next(a) call below.
        Intent start = shadowOf(a).peekNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(2, start.getIntExtra("class_id", 0));

        // sat with the first question right and handed in; back on the class, 查看成绩 shows the class score
        final ExamActivity paper = (ExamActivity) next(a);
        // The exam screen fills ClassExamInfoBase once the paper has loaded, and the questions are
        // read from it.
        waitUntil(() -> paper.ClassExamInfoBase != null);
        shadowOf(Looper.getMainLooper()).idle();
        List<ClazzExamss> qs = paper.ClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion();
        // Each answer letter taps child 2 × (letter − 'A') of the radio group: 'A' is child 0, 'B'
        // is child 2 and 'C' is child 4, so every other child is a choice.
        for (char c : qs.get(0).getAnswer().toCharArray()) {
            ((ViewGroup) paper.findViewById(R.id.select_item_radioGroup)).getChildAt(2 * (c - 'A')).performClick();
        }
        paper.findViewById(R.id.ok_btn).performClick();
        paper.findViewById(R.id.my_exam_foot_submit_RelativeLayout).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The hand-in is done once the exam screen starts another activity, and that is what the
        // test waits for.
        waitUntil(() -> shadowOf(paper).peekNextStartedActivity() != null);
        pause();
        // A newly built detail screen loads the exam state again, now with the sat exam's score.
        ClassDetailsActivity back = details(1, "2");
        final View again = page(back, 1).getView();
        waitUntil(() -> again.findViewById(R.id.item_fenshu).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.item_fenshu).performClick();
        // Without a courseId extra, the score screen is opened for the class score, not a course
        // score.
        assertFalse(shadowOf(back).peekNextStartedActivity().hasExtra("courseId")); // no course-score request
        final TestResult result = (TestResult) next(back);
        waitUntil(() -> ((TextView) result.findViewById(R.id.textView3)).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One correct question out of n scores round(100 / n): 4 questions give 25分, and 3
        // questions give round(33.3) = 33分.
        assertEquals(Math.round(100f / qs.size()) + "分", ((TextView) result.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void newCommentsAreStoredAndTheListPagesOnPullUp() throws Exception {
        final ClassDetailsActivity a = details(1, "2");
        // This tap switches to the comments page, which sends its own list request.
        a.findViewById(R.id.my_class_RelativeLayout4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(a, 3).getView();
        // Posting waits until the comments page has its adapter, so each post lands on a ready
        // page.
        waitUntil(() -> ReflectionHelpers.getField(page(a, 3), "mCommentListAdapter") != null);
        for (int i = 1; i <= 7; i++) {
            ((EditText) page.findViewById(R.id.et_comment_content)).setText("评论" + i);
            page.findViewById(R.id.rl_comment).performClick();
            waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toasts makes the next loop's wait need a fresh 评论成功 toast, not the one
            // just seen.
            ShadowToast.reset();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the seven posts the page shows 评论7, so the new comments are added without
        // reopening.
        assertTrue(comments(a), comments(a).contains("评论7;"));

        // reopened (past the list's 1 s cache), the stand-in lists them a page of 6 at a time
        Thread.sleep(1100);
        final ClassDetailsActivity again = details(1, "2");
        again.findViewById(R.id.my_class_RelativeLayout4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> comments(again).contains("评论6;"));
        // The first page holds six comments, 评论1 to 评论6, in posting order, which leaves 评论7 for
        // the next page.
        assertEquals("评论1;评论2;评论3;评论4;评论5;评论6;", comments(again));
        // Pulling up asks for the next page, which must bring in 评论7.
        pullUp(page(again, 3).getView().findViewById(R.id.class_communication_pullToRefreshListView));
        waitUntil(() -> comments(again).contains("评论7;"));
    }

    @Test
    public void aStudentWithNoClassSeesTheNoClassState() {
        // Student 2 has no class, so the list request comes back with nothing to show.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putInt("Studentid", 2).commit();
        MyClassActivity a = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        // The empty state only appears once the reply arrives, so the test waits for it.
        waitUntil(() -> a.findViewById(R.id.rl_no_msg).getVisibility() == View.VISIBLE);
        assertEquals("您还没有加入任何班级", ((TextView) a.findViewById(R.id.tv_nocomment)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.lvExp).getVisibility());
    }
}
