/*
 * Robolectric tests of the article detail screen reached from the student's home sections. They
 * cover likes, collects, comments, comment likes, the related list and the reader popup, each
 * checked against what the server returns when the article is opened again. The helpers read the
 * activity's private fields headerView, mCommentList, mListView, mPopupWindow and mContentTv
 * through ReflectionHelpers, so renaming those fields breaks these tests. firstArticle and loaded
 * bring a screen to its loaded state, and reopen builds a new activity from the same intent once
 * the GET cache has expired, so its values come from the server.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.AppTest;
import com.welrarex.bean.Comment;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest extends AppTest {

    /** The student's home, then the first row of a column opened from its home section title. */
    private static ArticleDetailActivity firstArticle(Activity home, int title) {
        home.findViewById(title).performClick();
        final InfoActivity info = (InfoActivity) next(home);
        // The column's data must be present before a row is clicked, or there is nothing to open.
        waitUntil(() -> info.mInfoData.getData() != null);
        ((PullToRefreshListView) info.findViewById(R.id.sec_lv)).getRefreshableView().performItemClick(null, 1, 0);
        return loaded((ArticleDetailActivity) next(info));
    }

    /** Waits until the article and its comments are shown. */
    private static ArticleDetailActivity loaded(final ArticleDetailActivity a) {
        // Loaded means a non-empty title, a non-empty like count and a non-null comment list, so
        // an article with no comments still counts once its list exists.
        waitUntil(() -> header(a, R.id.article_detail_title).length() > 0 && header(a, R.id.article_detail_thumb_up_num).length() > 0 && comments(a) != null);
        return a;
    }

    /** The same article opened again (after the app's one-second GET cache), as read back from the server. */
    private static ArticleDetailActivity reopen(ArticleDetailActivity a) throws InterruptedException {
        // 1100 ms is 100 ms beyond the one-second cache, a margin that keeps the new activity's
        // GET requests from being answered from the cache.
        Thread.sleep(1100);
        // Reusing the old intent opens the same article with the same extras.
        return loaded(Robolectric.buildActivity(ArticleDetailActivity.class, a.getIntent()).setup().get());
    }

    private static String header(ArticleDetailActivity a, int id) {
        // The title, the counts and the like and collect controls live in the list's header view,
        // not in the activity's own layout, so they are reached through the headerView field.
        return ((TextView) ReflectionHelpers.<View>getField(a, "headerView").findViewById(id)).getText().toString();
    }

    private static void tap(ArticleDetailActivity a, int id) {
        ReflectionHelpers.<View>getField(a, "headerView").findViewById(id).performClick();
    }

    private static boolean selected(ArticleDetailActivity a, int id) {
        return ReflectionHelpers.<View>getField(a, "headerView").findViewById(id).isSelected();
    }

    private static List<Comment> comments(ArticleDetailActivity a) {
        // This is the activity's own list, so tests read its size and its Comment objects
        // directly, and see those objects change when counts update.
        return ReflectionHelpers.getField(a, "mCommentList");
    }

    /** Taps the like box of the comment row that shows the text. */
    private static void tapCommentLike(ArticleDetailActivity a, String text) {
        // Running the main looper for a second lets pending list updates bind the rows before
        // their children are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.commentListView)).getRefreshableView();
        // Only rows currently laid out as children are searched, so the comment must be on screen;
        // the tall qualifier on the second test makes room for this.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = (TextView) row.findViewById(R.id.item_TextView3);
            if (content != null && content.getText().toString().equals(text)) {
                row.findViewById(R.id.cb_comment_zan).performClick();
                return;
            }
        }
        // Fails when the text is on no visible row, instead of silently tapping nothing.
        throw new AssertionError("no comment row " + text);
    }

    @Test
    public void aLikeACollectAndACommentAreStoredAndMyCommentsListsThem() throws InterruptedException {
        final Activity home = InfoActivityTest.home("zixun");
        final ArticleDetailActivity a = firstArticle(home, R.id.info_7);
        assertEquals("以案为鉴 警钟长鸣", header(a, R.id.article_detail_title));
        assertEquals("来源:中国纪检监察报", header(a, R.id.article_detail_resource));
        // The expected count after one tap is built as text: a shown "12" parses to 12, plus 1
        // gives 13, and + "" gives "13", matching the TextView.
        final String likes = Integer.parseInt(header(a, R.id.article_detail_thumb_up_num)) + 1 + "";
        final String collects = Integer.parseInt(header(a, R.id.collect_num)) + 1 + "";
        final int count = comments(a).size();

        tap(a, R.id.article_detail_thumb_up_btn);
        waitUntil(() -> header(a, R.id.article_detail_thumb_up_num).equals(likes));
        tap(a, R.id.collect_container);
        waitUntil(() -> header(a, R.id.collect_num).equals(collects));
        Thread.sleep(1100); // the time to type: the list's first answer is no longer cached
        ((EditText) a.findViewById(R.id.et_comment_content)).setText("警钟长鸣，引以为戒");
        a.findViewById(R.id.ll_comment).performClick();
        // The post counts once the activity's list grows by one; the next checks expect it first,
        // so the list is newest first.
        waitUntil(() -> comments(a).size() == count + 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("陈文", comments(a).get(0).getStudent_name());

        ArticleDetailActivity again = reopen(a);
        assertEquals(likes, header(again, R.id.article_detail_thumb_up_num));
        assertEquals(collects, header(again, R.id.collect_num));
        // After reopening, both the like picture and the collect icon are selected, so the server
        // has kept this user's like and collect.
        assertTrue(selected(again, R.id.article_detail_thumb_up_pic) && selected(again, R.id.collect));
        assertEquals("警钟长鸣，引以为戒", comments(again).get(0).getContent());
        // The comment count view shows the old size plus one, again compared as text.
        assertEquals(count + 1 + "", ((TextView) again.findViewById(R.id.comment_num)).getText().toString());

        // the Me tab's 我的评论 lists it, and its row opens the article
        home.findViewById(R.id.mydown).performClick();
        // Idling after switching tabs lets the Me tab's views exist before its comment entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_center_my_comment).performClick();
        final CommentActivity mine = (CommentActivity) next(home);
        // Exactly one comment is expected for this user, the one just posted.
        waitUntil(() -> mine.mData.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String screen = screenText(mine);
        assertTrue(screen, screen.contains("我的评论") && screen.contains("警钟长鸣，引以为戒") && screen.contains("以案为鉴 警钟长鸣"));
        mine.findViewById(R.id.click_field).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row passes the article's id in the "articleId" extra; the default of 0 makes a
        // missing extra fail.
        assertEquals(17, open.getIntExtra("articleId", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp") // tall enough for the comment that this test adds
    public void undoingALikeOrCollectAndLikingACommentAreStored() throws InterruptedException {
        final ArticleDetailActivity a = firstArticle(InfoActivityTest.home("zixun"), R.id.info_2);
        assertEquals("全国两会胜利闭幕", header(a, R.id.article_detail_title));
        final int likes = Integer.parseInt(header(a, R.id.article_detail_thumb_up_num));
        final int collects = Integer.parseInt(header(a, R.id.collect_num));
        // Two taps on the like button: the first adds one and the second takes it away, each
        // awaited through the shown count.
        tap(a, R.id.article_detail_thumb_up_btn);
        waitUntil(() -> header(a, R.id.article_detail_thumb_up_num).equals(likes + 1 + ""));
        tap(a, R.id.article_detail_thumb_up_btn);
        waitUntil(() -> header(a, R.id.article_detail_thumb_up_num).equals(likes + ""));
        tap(a, R.id.collect_container);
        waitUntil(() -> header(a, R.id.collect_num).equals(collects + 1 + ""));
        // The last comment in the list is the seeded one, identified by its content and its single
        // like.
        final Comment seed = comments(a).get(comments(a).size() - 1); // 张明's, liked by 李红
        assertEquals("及时了解会议精神。", seed.getContent());
        assertEquals(1, seed.getCkgood_num());
        tapCommentLike(a, "及时了解会议精神。");
        // The seed object itself is polled, so the new like count must land in the Comment already
        // in the list.
        waitUntil(() -> seed.getCkgood_num() == 2);
        // a new comment shifts the rows down; binding them again likes or un-likes nothing
        final Map<Integer, Integer> likesOf = new HashMap<>();
        for (Comment c : comments(a)) {
            likesOf.put(c.getId(), c.getCkgood_num());
        }
        Thread.sleep(1100);
        ((EditText) a.findViewById(R.id.et_comment_content)).setText("会议精神要学透");
        a.findViewById(R.id.ll_comment).performClick();
        waitUntil(() -> comments(a).size() == likesOf.size() + 1);
        // Two seconds of looper time let the list bind its shifted rows before the article is
        // reopened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        final ArticleDetailActivity again = reopen(a);
        // After reopening, the like is undone while the collect remains.
        assertEquals(likes + "", header(again, R.id.article_detail_thumb_up_num));
        assertFalse(selected(again, R.id.article_detail_thumb_up_pic));
        assertTrue(selected(again, R.id.collect));
        final Comment back = comments(again).get(comments(again).size() - 1);
        for (Comment c : comments(again)) {
            // Every older comment keeps its saved count, and the new one, which is not in the map,
            // must have 0; the content serves as the failure message.
            assertEquals(c.getContent(), likesOf.containsKey(c.getId()) ? likesOf.get(c.getId()) : 0, c.getCkgood_num());
        }
        assertEquals(2, back.getCkgood_num());
        // getCommentPrise of "1" marks the comment as liked by this user.
        assertEquals("1", back.getCommentPrise());

        tap(again, R.id.collect_container);
        waitUntil(() -> header(again, R.id.collect_num).equals(collects + ""));
        tapCommentLike(again, "及时了解会议精神。"); // un-likes it
        waitUntil(() -> back.getCkgood_num() == 1);
        // A third opening confirms that the un-collect and the comment un-like were stored on the
        // server.
        ArticleDetailActivity third = reopen(again);
        assertFalse(selected(third, R.id.collect));
        assertEquals(1, comments(third).get(comments(third).size() - 1).getCkgood_num());
    }

    @Test
    public void aCommentFromLastNewYearsEveIsLessThanAYearOld() {
        // Builds the last second of the previous year as a timestamp; Util.getTime must not
        // describe it with the years-ago suffix, whatever the current date.
        String shown = Util.getTime(Calendar.getInstance().get(Calendar.YEAR) - 1 + "-12-31 23:59:59");
        assertFalse(shown, shown.endsWith("年前"));
    }

    @Test
    public void aFailedLikeKeepsTheCountsAndTheReaderSettingsStay() throws Exception {
        ArticleDetailActivity a = firstArticle(InfoActivityTest.home("zixun"), R.id.info_7);
        // a related article opens its own detail
        ReflectionHelpers.<ListView>getField(a, "mListView").performItemClick(null, 0, 0);
        final ArticleDetailActivity related = loaded((ArticleDetailActivity) next(a));
        assertEquals("廉洁文化进机关", header(related, R.id.article_detail_title));
        final String likes = header(related, R.id.article_detail_thumb_up_num);
        final String collects = header(related, R.id.collect_num);

        // The HTTP proxy port is pointed at a port that was just opened and closed, so the like
        // and collect requests fail to connect and show the failure toasts; the old value is put
        // back in finally for later requests.
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            tap(related, R.id.article_detail_thumb_up_btn);
            waitUntil(() -> "点赞失败！".equals(ShadowToast.getTextOfLatestToast()));
            tap(related, R.id.collect_container);
            waitUntil(() -> "收藏失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // Idling lets any UI work from the failed requests finish before the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(likes, header(related, R.id.article_detail_thumb_up_num));
        assertEquals(collects, header(related, R.id.collect_num));
        // Neither control may be left selected after a failed request.
        assertFalse(selected(related, R.id.article_detail_thumb_up_pic) || selected(related, R.id.collect));

        // the text size and brightness popup
        related.findViewById(R.id.sec_home).performClick();
        // sec_home opens the reader popup held in mPopupWindow.
        PopupWindow popup = ReflectionHelpers.getField(related, "mPopupWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rb_size_4).performClick();
        WebView content = ReflectionHelpers.getField(related, "mContentTv");
        // The fourth size choice maps to WebSettings.TextSize.LARGEST on the content WebView.
        assertEquals(WebSettings.TextSize.LARGEST, content.getSettings().getTextSize());
        ((SeekBar) popup.getContentView().findViewById(R.id.sb)).setProgress(51);
        // Moving the bar sets the window brightness, compared with a 0.001 tolerance because it is
        // a float.
        assertEquals(0.2f, related.getWindow().getAttributes().screenBrightness, 0.001f);
        PopupWindow next = ReflectionHelpers.getField(reopen(related), "mPopupWindow");
        // A new activity still shows the fourth size checked, so the choice outlives the activity.
        assertTrue(((RadioButton) next.getContentView().findViewById(R.id.rb_size_4)).isChecked());
    }
}
