/*
 * Opens 猜你喜欢 from home's like view, then checks its paging and row routing by reading the
 * activity's mLikeData list directly. The first page of ten puts the courses of the student's tags
 * first. A pull-up appends ten more without repeats, and a rich-media course opens the
 * visualization screen.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.AppTest;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikeActivityTest extends AppTest {

    @Test
    public void guessYouLikeListsTheTagsCoursesFirstPagesAndOpensACourse() {
        Activity home = InfoActivityTest.home("xuesheng");
        home.findViewById(R.id.like).performClick();
        final LikeActivity like = (LikeActivity) next(home);
        // A size of 10 means the first page's reply has been added.
        waitUntil(() -> like.mLikeData.size() == 10);
        // A second of looper time lets the rows lay out before the screen text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screenText(like).contains("猜你喜欢"));
        // 张明's tags 1 and 3 have six courses: they come first
        Set<Integer> first = new HashSet<Integer>();
        // The six leading ids are compared as a set, so only which courses lead is checked, not
        // their order.
        for (int i = 0; i < 6; i++) {
            first.add(like.mLikeData.get(i).getCourseBase().getId());
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 5, 10, 11, 12)), first);
        assertTrue(screenText(like).contains(like.mLikeData.get(0).getCourseBase().getName()));

        InfoActivityTest.pullUp(like);
        waitUntil(() -> like.mLikeData.size() == 20);
        Set<Integer> all = new HashSet<Integer>();
        for (int i = 0; i < 20; i++) {
            all.add(like.mLikeData.get(i).getCourseBase().getId());
        }
        // Twenty distinct ids show that the second page repeats none of the first.
        assertEquals(20, all.size());

        // course 12 is a rich-media one (assemble_type 4): its row opens the visualization screen
        int row = 0;
        // If course 12 is missing, get throws IndexOutOfBoundsException once row passes the end.
        while (like.mLikeData.get(row).getCourseBase().getId() != 12) {
            row++;
        }
        ((PullToRefreshListView) like.findViewById(R.id.sec_lv)).getRefreshableView().performItemClick(null, row + 1, 0);
        // The click used row + 1 because position 0 is the list header.
        Intent course = shadowOf(like).getNextStartedActivity();
        assertEquals(VisualizationCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(12, course.getIntExtra("id", 0));
    }
}
