package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.AppTest;
import com.welrarex.sxln.bean.AboutArticles;
import com.welrarex.sxln.bean.InfoBean;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest extends AppTest {

    /** The home screen once its chips and sections are in. */
    static Activity home(String name) {
        final Activity home = logIn(name, "123456");
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.tag_rv)).getAdapter().getItemCount() > 0
                && ((TextView) home.findViewById(R.id.info_7)).length() > 0);
        return home;
    }

    /** The column of a home section title (info_2: 时政要闻, 101), with its first tab shown. */
    private static InfoActivity column(Activity home, int title) {
        home.findViewById(title).performClick();
        InfoActivity info = (InfoActivity) next(home);
        waitUntil(() -> articles(info) != null);
        return info;
    }

    /** The articles that the screen's bean holds (null before the first answer). */
    private static List<?> articles(Activity a) {
        InfoBean bean = ReflectionHelpers.getField(a, "mInfoData");
        return bean.getData() == null ? null : bean.getData().getArticleList();
    }

    /** Lets the list lay out its rows and returns the screen's text. */
    private static String shown(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screenText(a);
    }

    /** Types the query into the screen's search box and presses the keyboard's search key. */
    private static void search(Activity a, String query) {
        TextView box = (TextView) a.findViewById(R.id.et_search);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Pulls the list up, as a finger would: the screen asks for its next page. */
    static void pullUp(Activity a) {
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.sec_lv);
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener<?>>getField(list, "mOnRefreshListener").onRefresh((PullToRefreshBase) list);
    }

    @Test
    public void aColumnListsItsArticlesByTabAndTheSearchNarrowsThem() {
        final InfoActivity info = column(home("xuesheng"), R.id.info_2);
        String screen = shown(info);
        assertTrue(screen, screen.contains("时政要闻") && screen.contains("全国两会胜利闭幕") && screen.contains("国务院常务会议部署减税降费"));
        assertFalse(screen, screen.contains("新修订的干部教育培训条例施行")); // a month old: not among 最新

        info.findViewById(R.id.tv_all).performClick();
        waitUntil(() -> articles(info).size() == 3);
        assertTrue(shown(info).contains("新修订的干部教育培训条例施行"));

        search(info, "会议");
        waitUntil(() -> articles(info).size() == 1);
        screen = shown(info);
        assertTrue(screen, screen.contains("国务院常务会议部署减税降费") && !screen.contains("全国两会胜利闭幕"));

        ((PullToRefreshListView) info.findViewById(R.id.sec_lv)).getRefreshableView().performItemClick(null, 1, 0);
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("articleId", 0));
    }

    @Test
    public void pullingSearchResultsAsksForTheNextPageOnBothSearchScreens() {
        Activity home = home("xuesheng");
        final InfoActivity info = column(home, R.id.info_2);
        search(info, "会议");
        waitUntil(() -> articles(info).size() == 1);
        pullUp(info);
        waitUntil(() -> "暂无更多内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, articles(info).size());
        ((TextView) info.findViewById(R.id.et_search)).setText(""); // emptied with the keyboard
        pullUp(info);
        waitUntil(() -> "请输入搜索关键字！".equals(ShadowToast.getTextOfLatestToast()));

        // 廉政建设 (106) has 12 articles on 追踪: a pull-up adds the second page under the first
        InfoActivity column = column(home, R.id.info_7);
        column.findViewById(R.id.ll_search).performClick();
        final Activity sec = next(column);
        assertTrue(screenText(sec).contains("廉政建设"));
        search(sec, "追踪");
        waitUntil(() -> articles(sec) != null);
        assertEquals(10, articles(sec).size());
        assertTrue(shown(sec).contains("违纪问题追踪（第12期）"));
        pullUp(sec);
        waitUntil(() -> articles(sec).size() == 12);
        for (int i = 0; i < 12; i++) {
            assertEquals("违纪问题追踪（第" + (12 - i) + "期）", ((AboutArticles) articles(sec).get(i)).getTitle());
        }
        ShadowToast.reset();
        pullUp(sec);
        waitUntil(() -> "暂无更多内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, articles(sec).size());
        sec.findViewById(R.id.iv_search_delete).performClick();
        pullUp(sec);
        waitUntil(() -> "请输入搜索关键字！".equals(ShadowToast.getTextOfLatestToast()));

        // pulled before any search, the search screen shows the column's newest page
        column.findViewById(R.id.ll_search).performClick();
        final Activity fresh = next(column);
        pullUp(fresh);
        waitUntil(() -> articles(fresh) != null);
        assertTrue(shown(fresh).contains("以案为鉴 警钟长鸣"));
    }
}
