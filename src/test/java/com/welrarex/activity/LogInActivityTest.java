/*
 * Robolectric tests of the login screen against seeded StubServer accounts. A known student
 * reaches the home screen and has its id saved, and a student with no tags is sent to tag choice
 * first. A wrong password keeps the screen open with the server's message, and an empty field is
 * caught without a request. The type helper fills both fields and taps login without waiting,
 * while the tests that need the following screen use logIn from AppTest.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.welrarex.AppTest;
import com.welrarex.sxln.activity.HomepageSxln;
import com.welrarex.sxln.activity.TagActivity;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest extends AppTest {

    /** Types the account on the login screen and taps 登录. */
    private static LogInActivity type(String name, String password) {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept text before the fields are set.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.PassWord)).setText(password);
        login.findViewById(R.id.login_login_button).performClick();
        return login;
    }

    @Test
    public void theSeedStudentLandsOnTheHomeScreen() {
        Activity home = logIn("xuesheng", "123456");
        assertTrue(home instanceof HomepageSxln);
        // The id is read under "studentId" with a default of 0, so getting 1 shows that the seed
        // student's id was written.
        assertEquals(1, home.getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("studentId", 0));
    }

    @Test
    public void aStudentWithoutTagsChoosesThemFirst() {
        assertTrue(logIn("xinsheng", "123456") instanceof TagActivity);
    }

    @Test
    public void aWrongPasswordStaysWithTheServersMessage() {
        final LogInActivity login = type("xuesheng", "654321");
        // The wrong password is only known once the server replies, so the test waits for a toast
        // instead of reading a null one.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Nothing may have been started: the login screen neither finishes nor opens another
        // activity on a rejected login.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldAsksForBoth() {
        LogInActivity login = type("xuesheng", "");
        // There is no wait here because the empty password is caught before any request, so the
        // toast is already showing.
        assertEquals("请输入用户名和密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
