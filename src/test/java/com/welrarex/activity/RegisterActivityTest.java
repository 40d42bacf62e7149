/*
 * Robolectric tests of registration. askCode opens the register screen from the login screen,
 * enters a number, requests a code and reads the issued code from the newest "SMSSDK" log message.
 * fill then types that code and a password, and submit taps the next button and returns the latest
 * toast. Together they check the accepted code, the 11-digit rule for the number and the agreement
 * tick gating the submit button.
 */
package com.welrarex.activity;

import android.os.Looper;
import android.widget.EditText;

import com.welrarex.AppTest;
import com.welrarex.xxgz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTest {

    /**
     * Set by askCode; fill and submit use it, so each test must call askCode first.
     */
    private RegisterActivity reg;

    /** Opens 注册 from the login screen, types the number and asks for a code; returns the code issued. */
    private String askCode(String number) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.show_lesson_right_text).performClick();
        reg = (RegisterActivity) next(login);
        ((EditText) reg.findViewById(R.id.register_p_number)).setText(number);
        reg.findViewById(R.id.btn_verification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        // The code is taken as the message's last four characters; a message ending in "…4821"
        // gives "4821".
        return msg.substring(msg.length() - 4);
    }

    private void fill(String code) {
        ((EditText) reg.findViewById(R.id.register_CAPTCHA)).setText(code);
        ((EditText) reg.findViewById(R.id.register_PassWord)).setText("abc123");
    }

    private String submit() {
        reg.findViewById(R.id.gobackpassword_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theIssuedCodeRegisters() {
        fill(askCode("13800138000"));
        assertTrue(reg.findViewById(R.id.gobackpassword_next).isClickable());
        assertEquals("提交验证码成功", submit());
    }

    @Test
    public void aWrongCodeFailsAndTheButtonWaitsForTheAgreement() {
        String code = askCode("13900139000");
        assertTrue(reg.findViewById(R.id.btn_verification).isClickable());
        ((EditText) reg.findViewById(R.id.register_p_number)).setText("1390013900");
        // Ten digits is one short of a phone number, so the code button turns off.
        assertFalse("10 digits: no code", reg.findViewById(R.id.btn_verification).isClickable());
        ((EditText) reg.findViewById(R.id.register_p_number)).setText("13900139000");

        // Guaranteed to differ from the issued code: "0000" unless that was the one issued, then
        // "1111".
        fill(code.equals("0000") ? "1111" : "0000");
        reg.findViewById(R.id.register_tip_LinearLayout).performClick(); // 取消同意协议
        assertFalse(reg.findViewById(R.id.gobackpassword_next).isClickable());
        ((EditText) reg.findViewById(R.id.register_p_number)).setText("13900139000"); // an edit of the number too
        // Editing the number does not turn the button back on while the agreement is unticked.
        assertFalse(reg.findViewById(R.id.gobackpassword_next).isClickable());
        // Ticking the agreement again turns the submit button back on.
        reg.findViewById(R.id.register_tip_LinearLayout).performClick();
        assertTrue(reg.findViewById(R.id.gobackpassword_next).isClickable());
        assertEquals("获取验证码错误", submit());
    }
}
