/*
 * Robolectric tests of the message list screen. They reach it either through the Me tab after a
 * login or by building it straight away with a student id stored in the "Login" preferences. The
 * helpers find the MessageCenter fragment by its "Body" tag and its two list pages (0 and 1). They
 * turn a page's shown rows into a "title*;" string, so one assertEquals checks both the row order
 * and which unread dots show. The tests cover reading one message, the header's right text marking
 * only the shown tab read and turning grey, and those marks surviving a fresh open. They also
 * cover a missing student id and a push intent.
 */
package com.welrarex.zhongqing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welrarex.AppTest;
import com.welrarex.fragment.MessageCenter;
import com.welrarex.fragment.Message_message;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // tall enough for every row
public class MyMessageActivityTest extends AppTest {

    /** Me tab → 消息中心, waiting for the list. */
    private static MyMessageActivity open(Activity home) {
        // The my-message entry is looked up again after the wait rather than held from before the
        // click, because it exists only once the Me page is shown.
        home.findViewById(R.id.mydown).performClick();
        waitUntil(() -> home.findViewById(R.id.user_center_my_message) != null);
        home.findViewById(R.id.user_center_my_message).performClick();
        // The cast fails with ClassCastException if the click started some other activity.
        MyMessageActivity a = (MyMessageActivity) next(home);
        // Page 1 having child views is the signal that the message lists have loaded.
        waitUntil(() -> center(a).getmList() != null && list(a, 1).getChildCount() > 0);
        return a;
    }

    /** Opens the list straight away as the given student. */
    private static MyMessageActivity openAs(int studentId) {
        // The id must be stored before setup() runs the activity's creation, which reads it.
        // Without it, the screen asks the user to log in again, as the no-student test shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putInt("Studentid", studentId).commit();
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        waitUntil(() -> center(a).getmList() != null && list(a, 1).getChildCount() > 0);
        return a;
    }

    private static MessageCenter center(FragmentActivity a) {
        // The message fragment is found by its "Body" tag; if nothing carries that tag this
        // returns null and the callers fail on it.
        return (MessageCenter) a.getSupportFragmentManager().findFragmentByTag("Body");
    }

    private static ExpandableListView list(FragmentActivity a, int page) {
        // Page 0 is the first tab and page 1 the second. Each entry of the fragment's page list
        // must be a Message_message.
        return ((Message_message) center(a).getmList().get(page)).getmExpandableListView();
    }

    /** The rows of a tab: each title, with "*" when its red dot shows. */
    private static String rows(FragmentActivity a, int page) {
        ExpandableListView list = list(a, page);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.list_item_content);
            if (title != null) {
                // A dot that is INVISIBLE or GONE counts as read; only VISIBLE adds the "*".
                boolean dot = list.getChildAt(i).findViewById(R.id.list_item_child_red_dot).getVisibility() == View.VISIBLE;
                sb.append(title.getText()).append(dot ? "*" : "").append(";");
            }
        }
        return sb.toString();
    }

    /**
     * The first row whose title matches exactly is returned. No match ends the test with an
     * AssertionError that names the title.
     */
    private static View row(FragmentActivity a, int page, String title) {
        ExpandableListView list = list(a, page);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.list_item_content);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aMessageIsReadAndTheRestMarkedReadFromTheMeTab() throws Exception {
        Activity home = logIn("xiaoxi", "123456");
        MyMessageActivity a = open(home);
        assertEquals("意见反馈渠道*;学时统计说明*;欢迎使用在线学习平台*;", rows(a, 0));
        assertEquals("系统维护通知*;班级考试通知*;春季学期课程上线*;", rows(a, 1));

        // a row opens its detail, which reads it on the stand-in
        ExpandableListView list = list(a, 0);
        View row = row(a, 0, "学时统计说明");
        // The flat position is taken from the view itself, so the id passed along belongs to the
        // same row that was clicked.
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        Activity detail = next(a);
        assertEquals(3, detail.getIntent().getIntExtra("message_id", 0));
        // The detail screen fills its title only after loading, so the text is checked after this
        // wait.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().length() > 0);
        assertTrue(screenText(detail), screenText(detail).contains("消息详情 | "));
        assertTrue(screenText(detail).contains("学时统计说明 | 2024-03-10  | 14:00 | 每门课程观看时长达到课程时长即视为完成"));
        detail.finish();
        // Only the opened row loses its dot once the detail screen is closed; the other two rows
        // keep theirs.
        assertEquals("意见反馈渠道*;学时统计说明;欢迎使用在线学习平台*;", rows(a, 0));

        // 全部已读 marks the tab's messages read and greys
        a.findViewById(R.id.show_lesson_right_text).performClick();
        // The right text turning grey is the signal that mark-all finished. Page 1 still having
        // all its dots shows that only the shown tab was marked.
        waitUntil(() -> a.mHead.right_text.getCurrentTextColor() == Color.GRAY);
        assertEquals("意见反馈渠道;学时统计说明;欢迎使用在线学习平台;", rows(a, 0));
        assertEquals("系统维护通知*;班级考试通知*;春季学期课程上线*;", rows(a, 1));

        // the stand-in kept the marks (after the list's 1 s cache)
        Thread.sleep(1100);
        // A second open from the same home screen loads the lists anew, so these rows show what
        // the marks left behind.
        MyMessageActivity again = open(home);
        assertEquals("意见反馈渠道;学时统计说明;欢迎使用在线学习平台;", rows(again, 0));
        assertEquals("系统维护通知*;班级考试通知*;春季学期课程上线*;", rows(again, 1));
    }

    @Test
    public void markAllReadActsOnTheShownTabAndAnAllReadListOpensGrey() throws Exception {
        MyMessageActivity a = openAs(18); // a student of its own: the stand-in keys read marks by id
        // The right text is not grey while unread messages remain.
        assertTrue(a.mHead.right_text.getCurrentTextColor() != Color.GRAY);
        // This click switches to page 1, so the mark-all that follows clears page 1 and leaves
        // page 0 untouched.
        a.findViewById(R.id.my_class_RelativeLayout4).performClick();
        a.findViewById(R.id.show_lesson_right_text).performClick();
        waitUntil(() -> rows(a, 1).equals("系统维护通知;班级考试通知;春季学期课程上线;"));
        assertEquals("意见反馈渠道*;学时统计说明*;欢迎使用在线学习平台*;", rows(a, 0));

        // This click switches back to page 0.
        a.findViewById(R.id.my_class_RelativeLayout3).performClick();
        a.findViewById(R.id.show_lesson_right_text).performClick();
        waitUntil(() -> rows(a, 0).equals("意见反馈渠道;学时统计说明;欢迎使用在线学习平台;"));

        Thread.sleep(1100);
        MyMessageActivity again = openAs(18);
        // When every message is already read, a freshly opened list shows the right text grey from
        // the start.
        assertEquals(Color.GRAY, again.mHead.right_text.getCurrentTextColor());
        assertEquals("系统维护通知;班级考试通知;春季学期课程上线;", rows(again, 1));
    }

    @Test
    public void withoutASavedStudentItAsksToLogInAgain() {
        MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals("请重新登陆", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.show_lesson_right_text).performClick(); // no list yet: does nothing
    }

    @Test
    public void aPushOpensTheMessagesOverTheHomeScreen() {
        // The "action_is_from_push" extra makes the home screen start the message list during its
        // own setup.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomepageSxln.class).putExtra("action_is_from_push", true);
        HomepageSxln home = Robolectric.buildActivity(HomepageSxln.class, push).setup().get();
        assertEquals(MyMessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
