/*
 * Tests the tag-choosing screen in the two ways it is reached: right after login for a student
 * without tags, and from the personal centre through the startFromUserCenter extra. After login,
 * confirming at least one tag stores it, shows a toast and moves home. From the personal centre,
 * both confirm and skip only finish. Server state carries from step to step: tags stored at the
 * first login come back pre-selected, and a student who has tags skips the screen at login.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welrarex.AppTest;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TagActivityTest extends AppTest {

    /**
     * The check buttons in screen order, so index i belongs to tag i + 1.
     */
    private static final int[] CHECKS = {R.id.tag_1_btn_check, R.id.tag_2_btn_check, R.id.tag_3_btn_check,
            R.id.tag_4_btn_check, R.id.tag_5_btn_check, R.id.tag_6_btn_check, R.id.tag_7_btn_check, R.id.tag_8_btn_check};

    /** The tag screen as the personal centre opens it, once the student's tags are shown. */
    private static TagActivity fromUserCenter(final boolean firstSelected) throws InterruptedException {
        Thread.sleep(1100); // the app keeps a GET answer for a second
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagActivity.class);
        intent.putExtra("startFromUserCenter", 1);
        final TagActivity tags = Robolectric.buildActivity(TagActivity.class, intent).setup().get();
        // The wait ends only when the last label is shown and the first check matches the expected
        // stored state, so it also waits for the student's tags and not just the labels.
        waitUntil(() -> ((TextView) tags.findViewById(R.id.tag_8_tv)).getText().toString().equals("能力")
                && tags.findViewById(CHECKS[0]).isSelected() == firstSelected);
        return tags;
    }

    @Test
    public void chosenTagsAreStoredAndShownNextTime() throws InterruptedException {
        final Activity first = logIn("biaoqian", "123456");
        assertTrue(first instanceof TagActivity);
        waitUntil(() -> ((TextView) first.findViewById(R.id.tag_1_tv)).getText().toString().equals("党建"));
        // Tags 1 and 5 are chosen here, which is why only indexes 0 and 4 must come back selected
        // below.
        first.findViewById(R.id.tag_1_btn_check).performClick();
        first.findViewById(R.id.tag_5_btn_check).performClick();
        first.findViewById(R.id.tag_btn_confirm).performClick();
        waitUntil(first::isFinishing);
        assertEquals("定制成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(next(first) instanceof HomepageSxln);

        // personCenter now returns them: pre-selected, and the next login goes straight home
        TagActivity again = fromUserCenter(true);
        for (int i = 0; i < CHECKS.length; i++) {
            assertEquals("tag " + (i + 1), i == 0 || i == 4, again.findViewById(CHECKS[i]).isSelected());
        }
        // from the personal centre a change only finishes
        again.findViewById(R.id.tag_1_btn_check).performClick();
        again.findViewById(R.id.tag_btn_confirm).performClick();
        waitUntil(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
        fromUserCenter(false);
        // The student still has tag 5 stored, so login now skips the tag screen.
        assertTrue(logIn("biaoqian", "123456") instanceof HomepageSxln);
    }

    @Test
    public void noTagAsksForOneAndSkipGoesHome() throws InterruptedException {
        TagActivity tags = (TagActivity) logIn("xinsheng", "123456");
        // Confirming with nothing chosen shows a toast and leaves the screen open, while skip both
        // finishes and goes home.
        tags.findViewById(R.id.tag_btn_confirm).performClick();
        assertEquals("您需要至少选择一种标签", ShadowToast.getTextOfLatestToast());
        assertFalse(tags.isFinishing());
        tags.findViewById(R.id.tag_btn_skip).performClick();
        assertTrue(tags.isFinishing());
        assertTrue(next(tags) instanceof HomepageSxln);

        // From the personal centre, skip finishes without starting another activity.
        TagActivity center = fromUserCenter(false);
        center.findViewById(R.id.tag_btn_skip).performClick();
        assertTrue(center.isFinishing());
        assertNull(shadowOf(center).getNextStartedActivity());
    }
}
