/*
 * Drives the student xuesheng from the home screen into the push list, then into one push, and
 * checks the screen text at each step against the served data. Each step first waits for the
 * activity's loaded data, then idles the main looper for a second so that delayed UI posts are
 * drawn before screenText reads them. The test then pulls for more courses and expects none. Last,
 * it taps a course row and checks the intent that opens the lesson screen.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.AppTest;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest extends AppTest {

    /**
     * Clicks must go to the inner ListView that the pull-to-refresh wrapper holds, where position
     * 0 is the pull header.
     */
    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.sec_lv)).getRefreshableView();
    }

    @Test
    public void thePushListOpensAPushWithItsIntroAndCourses() {
        Activity home = InfoActivityTest.home("xuesheng");
        home.findViewById(R.id.info_1).performClick();
        final SpecialActivityNew pushes = (SpecialActivityNew) next(home);
        waitUntil(() -> pushes.mSpecialData.size() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String screen = screenText(pushes);
        assertTrue(screen, screen.contains("两会精神学习专题") && screen.contains("数字政府") && screen.contains("2024.03.20"));

        // Position 1 is the first push, because the pull header takes position 0, so the opened
        // push must carry pushId 1.
        list(pushes).performItemClick(null, 1, 0);
        final SpecialActivity push = (SpecialActivity) next(pushes);
        assertEquals(1, push.getIntent().getIntExtra("pushId", 0));
        waitUntil(() -> push.intro.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen = screenText(push);
        assertTrue(screen, screen.contains("集中学习全国两会精神") && screen.contains("新时代党的建设总要求")
                && screen.contains("宏观经济形势与政策") && screen.contains("宪法精神与宪法实施"));

        // all its courses came with the push: pulling for more finds none
        InfoActivityTest.pullUp(push);
        waitUntil(() -> "暂无更多内容".equals(ShadowToast.getTextOfLatestToast()));
        // The push arrived with three courses, and the empty pull left that count unchanged.
        assertEquals(3, push.mSpecialData.getData().getPushVO().getCourses().size());

        list(push).performItemClick(null, 2, 0); // after the pull header and the intro
        Intent lesson = shadowOf(push).getNextStartedActivity();
        assertEquals(WeeklyOneLessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(1, lesson.getIntExtra("id", 0));
        assertEquals("新时代党的建设总要求", lesson.getStringExtra("title"));
    }
}
