/*
 * Robolectric tests of the forgotten-password flow. It starts from the login screen, passes
 * through the phone and captcha form, and ends at the reset form, which posts a feedback record to
 * the StubServer store. The send helper fills the reset form's two fields, taps submit and returns
 * the newest toast. Each test first writes a "Studentid" into the "Login" preferences, because
 * without it the reset form refuses to send.
 */
package com.welrarex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrarex.AppTest;
import com.welrarex.stub.StubServer;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GotBackPasswordActivityTest extends AppTest {

    /**
     * These are the preferences the activities read at runtime; writing "Studentid" here makes it
     * look as if a student logged in on this device before.
     */
    private static SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    private static String send(ResetPassWordActivity reset, String info, String contact) {
        ((EditText) reset.findViewById(R.id.et_first)).setText(info);
        ((EditText) reset.findViewById(R.id.et_secound)).setText(contact);
        reset.findViewById(R.id.feedback_submit).performClick();
        // The toast is read at once, so the value is only meaningful for checks made before any
        // request; after a real send the caller ignores it and waits for the reply's toast
        // instead.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFormIsSentAndStored() {
        login().edit().putInt("Studentid", 1).commit(); // 学生 1 曾在本机登录
        LogInActivity start = Robolectric.buildActivity(LogInActivity.class).setup().get();
        start.findViewById(R.id.forget_the_password).performClick();
        GotBackPasswordActivity got = (GotBackPasswordActivity) next(start);
        View nextButton = got.findViewById(R.id.gobackpassword_next);
        ((EditText) got.findViewById(R.id.P_Num)).setText("13800138000");
        // Only the phone has text so far, and the next button must stay unclickable until the
        // captcha is filled too.
        assertFalse(nextButton.isClickable());
        ((EditText) got.findViewById(R.id.CAPTCHA)).setText("1234");
        assertTrue(nextButton.isClickable());
        nextButton.performClick();

        ResetPassWordActivity reset = (ResetPassWordActivity) next(got);
        send(reset, "忘记了密码 请帮我重置", "13800138000");
        waitUntil(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = null;
        // Keeps the last stored feedback whose info matches this test's text, so feedbacks with
        // other text are ignored; if none match, stored stays null and the next line throws.
        for (JsonElement e : StubServer.store().list("feedbacks")) {
            if ("忘记了密码 请帮我重置".equals(e.getAsJsonObject().get("info").getAsString())) {
                stored = e.getAsJsonObject();
            }
        }
        // The student id comes from the preference seeded at the start, written as the int 1 and
        // read back here as the string "1".
        assertEquals("1", stored.get("studentId").getAsString());
        assertEquals("13800138000", stored.get("contact").getAsString());
    }

    @Test
    public void theFormNeedsAStudentAndBothFields() {
        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
        // With no Studentid in the preferences the form rejects the send before it looks at the
        // fields.
        assertEquals("请重新登陆", send(reset, "忘记了密码", "13800138000"));
        login().edit().putInt("Studentid", 1).commit();
        // A contact of a single space is rejected the same way as an empty one.
        assertEquals("意见或者联系方式不能为空", send(reset, "忘记了密码", " "));
    }
}
