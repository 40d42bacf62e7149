/*
 * Robolectric tests of the login screen: a correct account lands on the home or tag screen
 * depending on the student, a wrong password or an empty field keeps the screen open with a
 * message, and the 记住密码 row decides whether the password stays in the "Login" preferences. One
 * test closes the screen while an answer is still pending and checks that nothing starts; another
 * checks that a permission request leaves out what is already granted. Each test fills the two
 * fields and clicks 登录 on a freshly built LogInActivity.
 */
package com.welrarex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.welrarex.AppTest;
import com.welrarex.fragment.Login;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.TagActivity;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest extends AppTest {

    /** Types the account on the login screen and taps 登录. */
    private static LogInActivity type(String name, String password) {
        // Returns the activity only, for tests that never drive its lifecycle.
        return typed(name, password).get();
    }

    private static ActivityController<LogInActivity> typed(String name, String password) {
        // Returns the controller rather than the activity so a test can pause, stop and destroy
        // the screen while its request is in flight.
        ActivityController<LogInActivity> c = Robolectric.buildActivity(LogInActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.login_user_name)).setText(name);
        ((EditText) c.get().findViewById(R.id.PassWord)).setText(password);
        c.get().findViewById(R.id.login_login_button).performClick();
        return c;
    }

    @Test
    public void theSeedStudentLandsOnTheHomeScreen() {
        Activity home = logIn("xuesheng", "123456");
        assertTrue(home instanceof HomepageSxln);
        // A successful login stores the student's id, 1 for this account, under "studentId".
        assertEquals(1, home.getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("studentId", 0));
    }

    @Test
    public void aStudentWithoutTagsChoosesThemFirst() {
        // The other seed account has no tags yet, so login routes to TagActivity instead of the
        // home screen.
        assertTrue(logIn("xinsheng", "123456") instanceof TagActivity);
    }

    @Test
    public void aWrongPasswordStaysWithTheServersMessage() {
        final LogInActivity login = type("xuesheng", "654321");
        // Waits for any toast, then checks that its text is the server's message.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aRememberedPasswordIsForgottenOnceRememberIsUnticked() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Two passes on fresh screens: the first ticks the row and expects the password kept; on
        // the second the screen opens with the row ticked, so the same single click unticks it and
        // the stored password is expected to be removed.
        for (boolean remember : new boolean[]{true, false}) {
            LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.login_user_name)).setText("xuesheng");
            ((EditText) login.findViewById(R.id.PassWord)).setText("123456");
            login.findViewById(R.id.login_rememberr_password_RelativeLayout).performClick(); // ticks, then unticks
            login.findViewById(R.id.login_login_button).performClick();
            // The screen finishing marks the login as done, so the preferences are read only after
            // it has written them.
            waitUntil(login::isFinishing);
            assertEquals(remember ? "123456" : null, sp.getString("password", null));
        }
    }

    @Test
    public void leavingTheLoginScreenBeforeTheAnswersOpensNothing() throws InterruptedException {
        ActivityController<LogInActivity> wrong = typed("xuesheng", "654321");
        // The wrong-password screen is torn down before its answer arrives, and pause() follows
        // before the correct attempt.
        wrong.pause().stop().destroy();
        pause();
        ActivityController<LogInActivity> right = typed("xuesheng", "123456");
        SharedPreferences sp = right.get().getSharedPreferences("Login", Context.MODE_PRIVATE);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The loop gives up after ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!sp.contains("studentId")) { // one task at a time: left once logged in, before the tag answer
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When the looper is idle, a short sleep lets answers from outside the main thread
            // post; otherwise exactly one task runs, so the loop stops right after studentId is
            // written and before later queued work.
            if (main.isIdle()) {
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
        right.pause().stop().destroy();
        pause();
        // Destroyed between the stored login and the tag answer, the screen started no activity.
        assertEquals(null, shadowOf(right.get()).getNextStartedActivity());
    }

    @Test
    public void onlyPermissionsNotYetGrantedAreAskedFor() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // createBodyView is called directly to get the Login form and call hasPermissions on it.
        Login form = (Login) login.createBodyView();
        form.hasPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // CAMERA was granted beforehand, so only READ_PHONE_STATE is requested.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(login).getLastRequestedPermission().requestedPermissions);
        String[] eight = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE};
        form.hasPermissions(eight);
        // None of the eight was granted, so all eight are requested, in the order given.
        assertArrayEquals(eight, shadowOf(login).getLastRequestedPermission().requestedPermissions);
        form.hasPermissions(Manifest.permission.CAMERA); // all granted: nothing is asked
        // The last request is still the eight, showing that the CAMERA-only call requested
        // nothing.
        assertArrayEquals(eight, shadowOf(login).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void anEmptyFieldAsksForBoth() {
        LogInActivity login = type("xuesheng", "");
        // The message is checked right after the click with no wait, since it is shown before any
        // request is sent.
        assertEquals("请输入用户名和密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
