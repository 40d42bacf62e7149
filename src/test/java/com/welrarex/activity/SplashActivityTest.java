/*
 * Robolectric tests of the splash screen's countdown, with the main looper's clock advanced by
 * hand. The label shows 跳过 with the time left; when the countdown ends or the label is tapped, the
 * splash finishes and starts the login screen. Leaving with back and tearing the activity down
 * must stop the countdown from starting anything later.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welrarex.AppTest;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void countdownEndsOnTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After about one second the countdown is still running, so nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(((TextView) splash.findViewById(R.id.count_down)).getText().toString().startsWith("跳过 "));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // Seven more seconds take the countdown past its end, which finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(splash.isFinishing());
        Activity login = next(splash);
        assertTrue(login instanceof LogInActivity);
        assertNotNull(login.findViewById(R.id.login_login_button));
    }

    @Test
    public void skipOpensTheLoginScreenAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = (TextView) splash.findViewById(R.id.count_down);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString().startsWith("跳过 "));
        // Tapping the label acts at once, without advancing the clock.
        skip.performClick();
        assertTrue(splash.isFinishing());
        assertTrue(next(splash) instanceof LogInActivity);
    }

    @Test
    public void leavingWithBackDuringTheCountdownOpensNothingLater() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.get().onBackPressed();
        // Back is followed by the full teardown, so anything the countdown still had pending must
        // not act.
        c.pause().stop().destroy();
        // Eight seconds is longer than the whole countdown; a start after this would show the
        // countdown was not stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
    }
}
