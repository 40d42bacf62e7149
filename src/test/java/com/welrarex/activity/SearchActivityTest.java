/*
 * Robolectric tests of course search, opened from the home screen after logging in. The page first
 * shows hot words and the search history in one list; a search hides that list and shows the
 * results, or, on no match, hides the results and keeps the history. The helper shown waits for
 * the given list to go, idles a second so layout runs, then reads the screen text. The tests cover
 * a hot word, a typed word sent by the right-hand text or the keyboard, and the history stored
 * under "jilu" until it is cleared.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarex.AppTest;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTest {

    /** Home's search entry, once the hot words are in. */
    private static Activity openSearch(Activity home) {
        home.findViewById(R.id.myself_info).performClick();
        final Activity search = next(home);
        // The fourth hot word's text filling in means the hot words have arrived.
        waitUntil(() -> ((TextView) search.findViewById(R.id.text_view4)).getText().length() > 0);
        return search;
    }

    /** Waits for the results (or the empty state) to hide the other list, and lets it lay out. */
    private static String shown(Activity search, int hidden) {
        // The list passed in is the one a finished search hides: the history list on results, the
        // results on no match.
        waitUntil(() -> search.findViewById(hidden).getVisibility() == View.GONE);
        // A second of idle time lets the shown list lay out its rows, so screenText sees them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screenText(search);
    }

    private static EditText box(Activity search) {
        return (EditText) search.findViewById(R.id.show_lesson_EditText);
    }

    private static ListView results(Activity search) {
        // The results list sits inside the search_result_l container under the standard
        // android.R.id.list id.
        return (ListView) search.findViewById(R.id.search_result_l).findViewById(android.R.id.list);
    }

    @Test
    public void aHotWordListsItsCoursesAndARowOpensTheCourse() {
        Activity search = openSearch(logIn("xuesheng", "123456"));
        // screenText joins the visible texts with " | ", so the four hot words read in order.
        assertTrue(screenText(search).contains("党的建设 | 宏观经济 | 宪法 | 公文写作"));

        search.findViewById(R.id.text_view1).performClick();
        String screen = shown(search, R.id.search_listView);
        // Tapping a hot word also puts it into the search box.
        assertEquals("党的建设", box(search).getText().toString());
        assertTrue(screen, screen.contains("新时代党的建设总要求"));
        assertFalse(screen, screen.contains("宏观经济形势与政策"));

        // Position 1 opens the course with id 1 in WeeklyOneLessonActivity.
        results(search).performItemClick(null, 1, 1);
        Intent course = shadowOf(search).getNextStartedActivity();
        assertEquals(WeeklyOneLessonActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("id", 0));
    }

    @Test
    public void aTypedWordSearchesFromTheKeyboardAndTheRightText() {
        Activity search = openSearch(logIn("xuesheng", "123456"));
        box(search).setText("发展");
        // Once text is typed, the right-hand text reads 搜索 and runs the search.
        assertEquals("搜索", ((TextView) search.findViewById(R.id.show_lesson_right_text)).getText().toString());
        search.findViewById(R.id.show_lesson_right_text).performClick();
        String screen = shown(search, R.id.search_listView);
        assertTrue(screen, screen.contains("十九大报告解读：新发展理念"));
        assertTrue(screen, screen.contains("区域协调发展战略"));
        assertTrue(screen, screen.contains("文化产业发展趋势"));

        // a type 4 course opens the visual course screen
        results(search).performItemClick(null, 1, 1);
        Intent course = shadowOf(search).getNextStartedActivity();
        assertEquals(VisualizationCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(4, course.getIntExtra("id", 0));
        assertEquals("十九大报告解读：新发展理念", course.getStringExtra("title"));

        box(search).setText("宪法");
        shadowOf(search).setCurrentFocus(box(search));// the box has the focus while typing
        // The keyboard's search action runs the search just like the right-hand text.
        box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> screenText(search).contains("宪法精神与宪法实施"));
        assertFalse(screenText(search).contains("区域协调发展战略"));
    }

    @Test
    public void noMatchShowsTheEmptyStateAndTheWordIsKeptUntilCleared() {
        Activity home = logIn("xuesheng", "123456");
        Activity search = openSearch(home);
        box(search).setText("量子力学");
        search.findViewById(R.id.show_lesson_right_text).performClick();
        // A search with no match is reported by a toast before the lists change.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未查到与关键字相关的记录", ShadowToast.getTextOfLatestToast());
        String screen = shown(search, R.id.search_result_l);
        assertEquals(View.GONE, search.findViewById(R.id.search_result_l).getVisibility());
        // The word with no match is added to the history, which ends with the clear entry.
        assertTrue(screen, screen.contains("搜索历史 | 量子力学 | 清除搜索记录"));

        // kept for the next visit, until the footer's dialog clears it
        search.finish();
        Activity again = openSearch(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screenText(again).contains("搜索历史 | 量子力学 | 清除搜索记录"));
        ListView history = (ListView) again.findViewById(R.id.search_listView);
        // The last child of the history list is the clear entry, which asks before clearing.
        history.getChildAt(history.getChildCount() - 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "确定要清空?") != null);
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(screenText(again).contains("量子力学"));
        // Clearing also empties the "list" value stored under "jilu".
        assertEquals("", again.getSharedPreferences("jilu", 0).getString("list", ""));
    }
}
