/*
 * Checks the home screen after the seed student logs in. The banner pager, chip list, section
 * titles and like list are filled from the server. Taps on banners, chips, titles, the history bar
 * and footer tabs start the expected activity or fragment. home() waits until every asynchronously
 * filled part is present, because each test reads them at once. The tap helpers click a view and
 * take the next started intent from the activity's shadow, so each call consumes one started
 * activity. The one-time help popup is found by scanning every window the window manager holds for
 * its text.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrarex.AppTest;
import com.welrarex.activity.CourseTopicCoursesActivity;
import com.welrarex.activity.SearchActivity;
import com.welrarex.activity.WebActivity;
import com.welrarex.fragment.CollectionFragment;
import com.welrarex.fragment.CourseListFragment;
import com.welrarex.fragment.MyFragment;
import com.welrarex.fragment.MyLesson;
import com.welrarex.sxln.fragment.HomepageBody;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomepageSxlnTest extends AppTest {

    /** Logs the seed student in and waits until the home screen has its banners, chips and sections. */
    private static HomepageSxln home() {
        final HomepageSxln home = (HomepageSxln) logIn("xuesheng", "123456");
        // The banner adapter, the chips and the info_7 title each arrive in a separate reply, so
        // all three are checked before returning.
        waitUntil(() -> pager(home).getAdapter() != null && chips(home).getAdapter().getItemCount() > 0
                && ((TextView) home.findViewById(R.id.info_7)).length() > 0);
        return home;
    }

    private static ViewPager pager(Activity home) {
        // The pager is taken as the first child of the convenientBanner view.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    private static RecyclerView chips(Activity home) {
        return (RecyclerView) home.findViewById(R.id.tag_rv);
    }

    /** The texts that a list shows in its tv_id views. */
    private static List<String> texts(RecyclerView rv, int tvId) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only laid-out children are read, and each must contain the tvId view or a
            // NullPointerException follows.
            out.add(((TextView) rv.getChildAt(i).findViewById(tvId)).getText().toString());
        }
        return out;
    }

    private static Intent tapChip(HomepageSxln home, String name) {
        RecyclerView rv = chips(home);
        // indexOf gives -1 for a missing name, and getChildAt(-1) returns null, so an absent chip
        // fails at performClick.
        rv.getChildAt(texts(rv, R.id.tag_rv_item_tv).indexOf(name)).performClick();
        // The result is null when the click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent tap(HomepageSxln home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Shows banner page i and taps it. */
    private static Intent tapBanner(HomepageSxln home, int i) {
        ViewPager pager = pager(home);
        // Jumping without smooth scrolling, then idling, puts page i in place before its view is
        // searched for.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int c = 0; c < pager.getChildCount(); c++) {
            // The pager also keeps neighbouring pages as children, so the page shown is the one
            // whose left edge equals the scroll offset.
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void afterLoginTheHomeShowsTheServersBannersChipsAndSections() {
        HomepageSxln home = home();
        assertEquals(4, pager(home).getAdapter().getCount());
        assertEquals(12, chips(home).getAdapter().getItemCount());
        assertEquals("每日一练", texts(chips(home), R.id.tag_rv_item_tv).get(0));
        // titles and names are parallel arrays: each view id must show the name at the same index.
        int[] titles = {R.id.shijiudazhuanti, R.id.info_1, R.id.info_2, R.id.info_7};
        String[] names = {"十九大专题", "特别推送", "时政要闻", "廉政建设"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(names[i], ((TextView) home.findViewById(titles[i])).getText().toString());
        }
        String text = screenText(home);
        assertTrue(text, text.contains("两会精神学习专题") && text.contains("全国两会胜利闭幕"));
        // The like list starts with four items, matching the four that "change" replaces in a
        // later test.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.like_rv)).getAdapter().getItemCount());

        // the first banner is course 1: its video and its name go to the lesson screen
        Intent lesson = tapBanner(home, 0);
        assertEquals(WeeklyOneLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(1, lesson.getIntExtra("id", 0));
        assertEquals("http://203.0.113.10:8089/xxgz/video/1.mp4", lesson.getStringExtra("uri"));
        assertEquals("新时代党的建设", lesson.getStringExtra("title"));
    }

    @Test
    public void bannersOpenAnArticleOrAWebPage() {
        HomepageSxln home = home();
        Intent article = tapBanner(home, 1);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(10, article.getIntExtra("articleId", 0));

        Intent web = tapBanner(home, 2);
        // The web banner's intent is fed to a newly built WebActivity, so the page title and the
        // loaded address can be checked.
        Activity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertTrue(screenText(page).contains("学习平台使用指南"));
        WebView view = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://203.0.113.10:8089/xxgz/web/guide.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void chipsAndSectionTitlesOpenTheirScreens() {
        HomepageSxln home = home();
        Intent topic = tapChip(home, "十九大专题");
        assertEquals(CourseTopicCoursesActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(100, topic.getIntExtra("categoryId", 0));
        assertEquals(SpecialActivityNew.class.getName(), tapChip(home, "特别推送").getComponent().getClassName());
        Object body = home.getSupportFragmentManager().findFragmentById(R.id.right);
        // The 每日一练 chip passes the already fetched practice questions, so the test waits for them
        // before tapping. The five questions arrive in the "data" extra.
        waitUntil(() -> ReflectionHelpers.getField(body, "questionBean") != null); // DayPractice's answer
        Intent practice = tapChip(home, "每日一练");
        assertEquals(QuestionActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(5, ((List<?>) practice.getSerializableExtra("data")).size());

        // The 十九大专题 section title opens the same category, 100, as its chip.
        assertEquals(100, tap(home, R.id.shijiudazhuanti).getIntExtra("categoryId", 0));
        // each article section opens its own column, with its own tag image
        int[] titles = {R.id.info_2, R.id.info_7};
        // ids pairs info_2 with column 101 and info_7 with 106. The intent also carries the title
        // text and a tag image path built from that id.
        int[] ids = {101, 106};
        for (int i = 0; i < titles.length; i++) {
            Intent info = tap(home, titles[i]);
            assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
            assertEquals(ids[i], info.getIntExtra("categoryId", 0));
            assertEquals(((TextView) home.findViewById(titles[i])).getText().toString(), info.getStringExtra("name"));
            assertEquals("http://203.0.113.10:8089/xxgz/img/column/" + ids[i] + ".png", info.getStringExtra("tagImg"));
        }
    }

    @Test
    public void changeShowsTheNextFourLikes() throws InterruptedException {
        final HomepageSxln home = home();
        final RecyclerView likes = (RecyclerView) home.findViewById(R.id.like_rv);
        final List<String> before = texts(likes, R.id.like_tv_name);
        Thread.sleep(1100); // the app keeps a GET answer for a second
        // The one-second sleep above lets this click fetch a fresh answer, so the list actually
        // changes while still holding four items.
        home.findViewById(R.id.like_refresh).performClick();
        waitUntil(() -> !texts(likes, R.id.like_tv_name).equals(before));
        assertEquals(4, likes.getAdapter().getItemCount());
    }

    /**
     * The popup's exact text, newlines included, is what identifies it among open windows.
     */
    private static final String HELP = "左右滑动栏目标签查看更多栏目\n点击栏目标题进入栏目列表\n按返回键关闭提示";

    /** The help texts that the open windows show (the first home's one-time popup). */
    private static List<View> helps() {
        List<View> out = new ArrayList<View>();
        // WindowManagerGlobal's private mViews holds the root view of every window added and not
        // yet removed, so a closed popup drops out.
        for (View v : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (find(v, HELP) != null) {
                out.add(find(v, HELP));
            }
        }
        return out;
    }

    @Test
    public void helpShowsOnceAndFooterTabsSwitchTheContent() {
        HomepageSxln home = home();
        // Exactly one popup appears on the first home.
        assertEquals(1, helps().size());
        ((View) helps().get(0).getParent()).performClick();
        assertEquals(0, helps().size());
        // tabs and screens are parallel arrays. The walk ends on shouye, so HomepageBody is
        // checked last.
        int[] tabs = {R.id.mytyte, R.id.mysousuo, R.id.mylesson, R.id.mydown, R.id.shouye};
        Class<?>[] screens = {CourseListFragment.class, MyLesson.class, CollectionFragment.class, MyFragment.class, HomepageBody.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], home.getSupportFragmentManager().findFragmentById(R.id.right).getClass());
            if (screens[i] == CollectionFragment.class) {
                // a user reads the list before leaving the tab: the video page has its reply
                waitUntil(() -> home.getSharedPreferences("Login", 0).contains("videoCollect"));
            }
        }
        // Switching through every tab does not bring the popup back.
        assertEquals(0, helps().size());
    }

    @Test
    public void lastWatchedBannerSearchAndExit() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting "history" with a name, id and url in the play preferences makes the home show a
        // last-watched bar for course 2.
        app.getSharedPreferences("play", Context.MODE_PRIVATE).edit().putBoolean("history", true)
                .putString("history_name", "党章学习十二讲").putInt("history_id", 2).putString("history_url", "u").commit();
        HomepageSxln home = home();
        View history = home.findViewById(R.id.history_ll);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(screenText(home).contains("党章学习十二讲"));
        Intent lesson = tap(home, R.id.history_ll);
        assertEquals(2, lesson.getIntExtra("id", 0));
        // Tapping the bar opens the lesson and hides the bar.
        assertEquals(View.GONE, history.getVisibility());

        assertEquals(SearchActivity.class.getName(), tap(home, R.id.myself_info).getComponent().getClassName());

        // The back key opens an exit dialog instead of finishing, and only 确定 in that dialog
        // finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(home.isFinishing());
        find(dialog, "确定").performClick();
        assertTrue(home.isFinishing());
    }
}
