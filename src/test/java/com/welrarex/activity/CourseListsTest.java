/*
 * Robolectric tests that log in the seed student and drive each course list reached from the home
 * screen: the boutique page, the course tab's 分类, 综合 and 筛选 views, the rich-media and topic lists,
 * and the category menu opened by a left-edge swipe. For each list they check which courses
 * appear, in what order, after paging, re-sorting or filtering, and which screen a tapped row
 * opens. The helpers read course names out of a PullToRefreshListView's adapter by reflection,
 * turn expected seed ids into names through N, call the list's pull listener directly, and tap
 * rows by adapter position past the header rows. Most checks first wait on the list's contents,
 * since answers land after the triggering call returns.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.AppTest;
import com.welrarex.fragment.CourseListFragment;
import com.welrarex.fragment.HomeLesson;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts from its own login through home(), so none relies on list state left by
 * another.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest extends AppTest {

    /** Course names by seed id. */
    private static final String[] N = {"", "新时代党的建设总要求", "党章学习十二讲", "马克思主义基本原理导读", "十九大报告解读：新发展理念",
            "党内监督条例要点", "宏观经济形势与政策", "区域协调发展战略", "数字经济与政府治理", "供给侧结构性改革", "宪法精神与宪法实施",
            "依法行政案例分析", "民法典入门", "中华优秀传统文化", "文化产业发展趋势", "古典诗词中的治国智慧", "基层社会治理创新",
            "公共安全风险防控", "应急管理体系建设", "网格化管理实务", "领导干部的沟通艺术", "公文写作规范与技巧", "调查研究方法",
            "干部心理健康与压力管理", "人工智能与政务服务"};

    /**
     * Maps seed ids to names in argument order, so names(20, 6) matches a list whose first two
     * rows are courses 20 and 6; an id above 24 throws ArrayIndexOutOfBoundsException.
     */
    private static List<String> names(int... ids) {
        List<String> out = new ArrayList<String>();
        for (int id : ids) {
            out.add(N[id]);
        }
        return out;
    }

    private static HomepageSxln home() {
        // The cast assumes this account lands on HomepageSxln; an account without chosen tags
        // would fail here with ClassCastException.
        final HomepageSxln home = (HomepageSxln) logIn("xuesheng", "123456");
        // Waiting for at least one tag item means later clicks act on a home screen whose first
        // answer has arrived.
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.tag_rv)).getAdapter().getItemCount() > 0);
        return home;
    }

    /** The names of the courses in the rows that a list knows of (header rows left out). */
    private static List<String> names(PullToRefreshListView lv) {
        // Every adapter position is visited, including the header rows the ListView wraps in; a
        // position with a null item is skipped, so the result holds course names only.
        List<String> out = new ArrayList<String>();
        ListAdapter a = lv.getRefreshableView().getAdapter();
        // With no adapter set yet, the loop does not run and the result is empty, which lets
        // waitUntil conditions poll a list that has not loaded.
        for (int i = 0; a != null && i < lv.getRefreshableView().getCount(); i++) {
            Object item = a.getItem(i);
            if (item != null) {
                // The name is read as item.getCourseBase().getName() by reflection, so any item
                // type with those two methods works.
                out.add(ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callInstanceMethod(item, "getCourseBase"), "getName"));
            }
        }
        return out;
    }

    /** The 时长 that the list's course rows show. */
    private static List<String> times(PullToRefreshListView lv) {
        List<String> out = new ArrayList<String>();
        ListView v = lv.getRefreshableView();
        for (int i = 0; i < v.getCount(); i++) {
            if (v.getAdapter().getItem(i) != null) {
                // Each row is built afresh by getView with no recycled view, so the text is what
                // the adapter renders for that item, not what happens to be on screen.
                out.add(((TextView) v.getAdapter().getView(i, null, v).findViewById(R.id.lesson_time)).getText().toString());
            }
        }
        return out;
    }

    private static PullToRefreshListView list(Activity a, int id) {
        return (PullToRefreshListView) a.findViewById(id);
    }

    private static PullToRefreshListView list(Fragment f, int id) {
        // getView() is null until the fragment's view exists, so this is called only after the
        // fragment has been shown.
        return (PullToRefreshListView) f.getView().findViewById(id);
    }

    /** The list's pull-up (more) or pull-down (refresh). */
    private static void pull(PullToRefreshListView lv, boolean up) {
        // Takes the private mOnRefreshListener2 registered on the list and calls it directly
        // instead of simulating a drag; if the screen set no such listener, l is null and the call
        // throws.
        PullToRefreshBase.OnRefreshListener2 l = ReflectionHelpers.getField(lv, "mOnRefreshListener2");
        if (up) {
            l.onPullUpToRefresh(lv);
        } else {
            l.onPullDownToRefresh(lv);
        }
    }

    /** Taps row i of a list that has the given number of rows above the courses. */
    private static Intent tapRow(Activity a, PullToRefreshListView lv, int headers, int i) {
        // The click reaches the list's OnItemClickListener at adapter position headers + i, with a
        // null view and row id 0; with 3 headers, course row 11 is position 14.
        lv.getRefreshableView().performItemClick(null, headers + i, 0);
        // getNextStartedActivity returns null when the click started nothing, which the topic test
        // relies on.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen, int id) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0 when the intent has no "id" extra, so a missing id fails the
        // comparison rather than throwing.
        assertEquals(id, intent.getIntExtra("id", 0));
        assertEquals(N[id], intent.getStringExtra("title"));
    }

    private static Fragment right(FragmentActivity a) {
        // The home screen and the boutique page both swap fragments in the R.id.right container.
        return a.getSupportFragmentManager().findFragmentById(R.id.right);
    }

    /**
     * Boutique page: the first page of ten, a second page appended by a pull-up, rows opening by
     * type, the 好评 re-sort, then the footer tab, a returning child screen and the back button.
     */
    @Test
    public void boutiqueListsTheNewestPagedSortTabsReorderAndRowsOpenCourses() {
        HomepageSxln home = home();
        home.findViewById(R.id.boutique).performClick();
        final HomePage page = (HomePage) next(home);
        final PullToRefreshListView lv = list(page, R.id.lesson_list);
        waitUntil(() -> names(lv).size() == 10);
        assertEquals(names(20, 6, 24, 12, 23, 10, 8, 15, 16, 21), names(lv));
        pull(lv, true);
        // the page is added, and the list told of it a moment later
        waitUntil(() -> {
            // idleFor moves the main looper's clock ahead 500 ms on each check and runs what falls
            // due, so a delayed post to the adapter can arrive while waitUntil keeps checking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return names(lv).size() == 20;
        });
        // Rows 10 and 11 are the first two of the second page, showing the page was added after
        // the first ten rather than replacing them.
        assertEquals(names(1, 4), names(lv).subList(10, 12));
        // rows count after the list's own header and the banner and tab headers
        assertOpens(tapRow(page, lv, 3, 0), WeeklyOneLessonActivity.class, 20);
        // Course 20 opened WeeklyOneLessonActivity and course 4 opens VisualizationCourseActivity
        // from the same list, so the target screen depends on the row's course.
        assertOpens(tapRow(page, lv, 3, 11), VisualizationCourseActivity.class, 4);

        // the 好评 tab reloads the list by praise, not by category
        lv.getRefreshableView().findViewById(R.id.hotest).performClick();
        // Checking row 2 as well as the count tells the new order from the old: both begin 20, 6,
        // but row 2 is course 24 before and course 1 after.
        waitUntil(() -> names(lv).size() == 10 && names(lv).get(2).equals(N[1]));
        assertEquals(names(20, 6, 1, 21, 8, 10, 16, 2, 13, 4), names(lv));

        // its footer tabs, a returning child screen and the head's back
        page.findViewById(R.id.mytyte).performClick();
        // Runs the pending fragment transaction so the right pane holds the new fragment before it
        // is checked.
        idle();
        assertEquals(CourseListFragment.class, right(page).getClass());
        // onActivityResult is protected, so it is called by reflection with request 1, result 0
        // and null data; the page answers by putting HomeLesson back in the right pane.
        ReflectionHelpers.callInstanceMethod(page, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(Intent.class, null));
        idle();
        assertEquals(HomeLesson.class, right(page).getClass());
        page.findViewById(R.id.show_lesson_left).performClick();
        assertTrue(page.isFinishing());
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing text in the newest window that has one (popups included). */
    private static View popup(String text) {
        // Reads WindowManagerGlobal's private mViews list of root views and searches from its end,
        // so a popup window opened over the activity is searched before the activity's own
        // content.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), text);
            if (found != null) {
                return found;
            }
        }
        // A null result lets waitUntil conditions wait for a popup to appear.
        return null;
    }

    /** Ticks the popup's labels and confirms. */
    private static void filter(String... labels) {
        // Each label's view is cast to CheckBox, so the labels must name check boxes in an open
        // popup; a label that is not shown gives null and a NullPointerException.
        for (String l : labels) {
            ((CheckBox) popup(l)).setChecked(true);
        }
        popup("确定").performClick();
    }

    /**
     * Course tab: the newest list, the 分类 menu and a narrowed list, the 综合 praise and 推荐 orders,
     * the 筛选 filter with a match and an empty answer, and leaving for 分类 before that empty answer
     * arrives.
     */
    @Test
    public void courseTabCategorySortAndFilterChoicesChangeTheList() {
        HomepageSxln home = home();
        home.findViewById(R.id.mytyte).performClick();
        idle();
        final CourseListFragment tab = (CourseListFragment) right(home);
        final PullToRefreshListView newest = list(tab, R.id.lesson_list);
        waitUntil(() -> names(newest).size() == 10);
        assertEquals(N[20], names(newest).get(0));

        // 分类: the categories with their counts and new marks; a second-level choice narrows the list
        tab.getView().findViewById(R.id.layout_fenlei).performClick();
        idle();
        final ExpandableListView menu = (ExpandableListView) tab.getView().findViewById(R.id.menu_fragment_listView);
        waitUntil(() -> menu.getExpandableListAdapter() != null);
        // The group row carries the total count of its courses.
        assertEquals("政治理论(5门)", menu.getExpandableListAdapter().getGroup(0));
        String[] texts = {"新时代思想(2)", "党章党规(2)"};
        int[] marks = {View.VISIBLE, View.GONE};
        for (int i = 0; i < 2; i++) {
            // Child rows are read from index 1, so child 0 of group 0 is not checked; the two
            // checked rows both count 2 courses, and only the first shows its new mark.
            View row = menu.getExpandableListAdapter().getChildView(0, i + 1, false, null, menu);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.item_tv)).getText().toString());
            assertEquals(marks[i], row.findViewById(R.id.course_number).getVisibility());
        }
        menu.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group row and position 2 its child 1,
        // 新时代思想(2), whose two courses 1 and 4 the list then holds.
        menu.performItemClick(null, 2, 0);
        idle();
        // The list is looked up again after the choice, and the same lookup is repeated after each
        // later switch.
        final PullToRefreshListView category = list(tab, R.id.lesson_list);
        waitUntil(() -> names(category).equals(names(1, 4)));
        // This list has one header row where the boutique page had three, so the same course row
        // sits at a different adapter position.
        assertOpens(tapRow(home, category, 1, 1), VisualizationCourseActivity.class, 4);

        // 综合: by praise, paged; the popup's 推荐 reloads by recommendation
        tab.getView().findViewById(R.id.layout_total).performClick();
        idle();
        // The 综合 view keeps its rows under R.id.listView, not R.id.lesson_list.
        final PullToRefreshListView total = list(tab, R.id.listView);
        waitUntil(() -> names(total).size() == 10);
        assertEquals(names(20, 6, 1, 21, 8, 10, 16, 2, 13, 4), names(total));
        // 3000 seconds shown as 50 minutes: the row gives the duration in whole minutes, not the
        // 学时 figure.
        assertEquals("时长:50分", times(total).get(1)); // course 6: 3000 s, 学时 2.0
        pull(total, true);
        waitUntil(() -> names(total).size() == 20);
        // Row 10 is the first row of the second page.
        assertEquals(N[24], names(total).get(10));
        popup("推荐").performClick();
        assertTrue(names(total).isEmpty()); // the old order's rows go at once: none is left to tap
        waitUntil(() -> names(total).size() == 10 && names(total).get(2).equals(N[4]));
        // The 推荐 answer holds the same ten courses as the praise order, only in another order.
        assertEquals(names(1, 2, 4, 6, 8, 10, 13, 16, 20, 21), names(total));

        // 筛选: the popup's 来源 and 课程类型 narrow the list; a choice no course has empties it
        tab.getView().findViewById(R.id.layout_shaixuan).performClick();
        idle();
        final PullToRefreshListView filtered = list(tab, R.id.listView);
        // Waiting for the 可视化 box as well ensures filter() finds its labels in an open popup.
        waitUntil(() -> names(filtered).size() == 10 && popup("可视化") != null);
        filter("国家行政学院", "可视化");
        assertTrue(names(filtered).isEmpty());
        // Only courses 4 and 7 match both 国家行政学院 and 可视化, and their rows show 20 and 25 minutes.
        waitUntil(() -> names(filtered).equals(names(4, 7)));
        assertEquals(Arrays.asList("时长:20分", "时长:25分"), times(filtered));
        tab.getView().findViewById(R.id.layout_shaixuan).performClick();
        waitUntil(() -> popup("可视化") != null);
        // Clearing earlier toasts keeps an older toast from meeting the 暂无数据 wait.
        ShadowToast.reset();
        filter("本地制作", "可视化");
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(names(filtered).isEmpty());

        // the same choice, left for 分类 before its empty answer comes
        tab.getView().findViewById(R.id.layout_shaixuan).performClick();
        waitUntil(() -> popup("可视化") != null);
        filter("本地制作", "可视化");
        tab.getView().findViewById(R.id.layout_fenlei).performClick();
        // Commits the switch to 分类 at once, so the fragment has been changed before the filter's
        // empty answer comes back.
        tab.getChildFragmentManager().executePendingTransactions();
        pause();
    }

    /**
     * Rich-media and topic lists: six courses with no further page, a pull-down that reloads the
     * same rows, and rows opening by course type.
     */
    @Test
    public void richMediaAndTopicListsPageAndOpenCoursesByType() {
        HomepageSxln home = home();
        home.findViewById(R.id.special).performClick();
        Activity rich = next(home);
        final PullToRefreshListView lv = list(rich, R.id.search_result_l);
        waitUntil(() -> names(lv).size() == 6);
        assertEquals(names(4, 7, 12, 15, 22, 24), names(lv));
        pull(lv, true);
        // The pull-up finds no further page: the toast appears and the six rows stay.
        waitUntil(() -> "暂无更多数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, names(lv).size());
        // A pull-down brings back the same rows, so the reload is detected by the adapter object
        // being replaced, compared by identity.
        final ListAdapter before = lv.getRefreshableView().getAdapter();
        pull(lv, false);
        waitUntil(() -> lv.getRefreshableView().getAdapter() != before);
        assertEquals(names(4, 7, 12, 15, 22, 24), names(lv));
        assertOpens(tapRow(rich, lv, 1, 1), VisualizationCourseActivity.class, 7);

        home.findViewById(R.id.shijiudazhuanti).performClick();
        Activity topic = next(home);
        final PullToRefreshListView topics = list(topic, R.id.search_result_l);
        waitUntil(() -> names(topics).size() == 7);
        assertEquals(names(1, 2, 4, 8, 10, 16, 18), names(topics));
        assertOpens(tapRow(topic, topics, 1, 0), WeeklyOneLessonActivity.class, 1);
        assertOpens(tapRow(topic, topics, 1, 2), VisualizationCourseActivity.class, 4);
        // Topic row 6 is course 18, whose type opens no screen: nothing starts and a toast names
        // the error instead.
        assertEquals(null, tapRow(topic, topics, 1, 6));
        assertEquals("课程类型错误", ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View v, int action, float x) {
        // A one-pointer event at height 400 with both its times set to now and no meta state; it
        // is recycled after dispatch because obtain takes events from a shared pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 400, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A swipe from x 5 to 200 shows the hidden category frame; a choice there starts
     * FenLeiActivity for that category, and a right-to-left move hides the frame again.
     */
    @Test
    public void aSwipeFromTheLeftEdgeOpensTheCategoriesAndAChoiceItsOwnList() {
        HomepageSxln home = home();
        View frame = home.findViewById(R.id.menu_frame);
        View decor = home.getWindow().getDecorView();
        assertEquals(View.GONE, frame.getVisibility());
        touch(decor, MotionEvent.ACTION_DOWN, 5);
        touch(decor, MotionEvent.ACTION_MOVE, 200);
        touch(decor, MotionEvent.ACTION_UP, 200);
        assertEquals(View.VISIBLE, frame.getVisibility());
        final ExpandableListView menu = (ExpandableListView) frame.findViewById(R.id.menu_fragment_listView);
        waitUntil(() -> menu.getExpandableListAdapter() != null);
        menu.expandGroup(2);
        // With groups 0 and 1 collapsed, flat positions 0 to 2 are the three group rows, so
        // position 3 is group 2's first child.
        menu.performItemClick(null, 3, 0); // 法治建设 › 宪法法律
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The category id is passed as a String extra, not an int.
        assertEquals("31", intent.getStringExtra("categoryId"));
        // Robolectric only records started activities, so the test builds FenLeiActivity itself
        // from the recorded intent.
        Activity fenlei = Robolectric.buildActivity(FenLeiActivity.class, intent).setup().get();
        final PullToRefreshListView lv = list(fenlei, R.id.lesson_list);
        waitUntil(() -> names(lv).equals(names(10, 12)));
        assertTrue(screenText(fenlei).contains("宪法法律"));
        assertOpens(tapRow(fenlei, lv, 1, 0), WeeklyOneLessonActivity.class, 10);

        // This closing move is tested without an ACTION_UP: the frame is hidden by the time the
        // move has been dispatched.
        touch(decor, MotionEvent.ACTION_DOWN, 300);
        touch(decor, MotionEvent.ACTION_MOVE, 100);
        assertEquals(View.GONE, frame.getVisibility());
    }
}
