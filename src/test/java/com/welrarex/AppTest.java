/*
 * Base class for the Robolectric tests: before each test class it makes sure StubServer listens on
 * the port in the http.proxyPort system property, so the app's HTTP traffic reaches it. Its static
 * helpers act as a user would: logIn submits the login screen, next builds whichever activity was
 * started, waitUntil and pause let replies arrive, pullUp fakes a drag, and find and screenText
 * read view trees.
 */
package com.welrarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrarex.activity.LogInActivity;
import com.welrarex.xxgz.R;

import com.welrarex.stub.StubServer;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the server stand-in runs on the proxy port that surefire sets. */
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureStarted(Integer.getInteger("http.proxyPort"));
    }

    /** Runs the main looper, waiting for the stand-in's replies, until done holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done) {
        // idle runs the tasks already queued on the main looper, so callbacks posted from reply
        // threads are delivered before done is checked. The 20 ms sleep gives those threads time
        // between rounds, and the assertion fails the test once 10 s have passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app keeps GET answers for 1 s: a user's next look comes later than that. */
    public static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The always-true check just runs the looper once, so replies posted during the sleep are
        // delivered.
        waitUntil(() -> true);
    }

    /** Logs the student in on the login screen and returns the screen that opens after it. */
    public static Activity logIn(String name, String password) {
        final LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.PassWord)).setText(password);
        login.findViewById(R.id.login_login_button).performClick();
        // The login screen finishing is taken as the sign that login went through and the next
        // screen was started.
        waitUntil(login::isFinishing);
        return next(login);
    }

    /** The activity that the given one started last, created and shown. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is returned only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        try {
            // The class named in the intent is loaded and built with that same intent, and setup
            // takes it through create, start and resume.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the list up from its bottom past its footer and lets go, as a finger asking for the next page. */
    public static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2, y = v.getHeight() - 10;
        // For an 800 px tall view the finger goes down at y 790, moves 20 and then 2 more px,
        // jumps to 190 and lifts there; the events are stamped 20 ms apart.
        float[] ys = {y, y - 20, y - 22, y - 600, y - 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0));
        }
        // idleFor moves the clock on by one second, so tasks delayed after the release also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The TextView under v showing exactly text, or null. */
    public static TextView find(View v, String text) {
        // The view itself is checked first, then its children depth-first in order, so the first
        // match in that order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All the text that the visible views of the activity show, one line. */
    public static String screenText(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE skips its whole subtree; each text is followed by " | ", e.g.
        // labels A and B give "A | B | ".
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
