/*
 * Presents login with a Head fragment and a Login body fragment. The forgot-password link leads to
 * GotBackPasswordActivity, and the header's right text leads to RegisterActivity. Pressing Back
 * sends the "activity_finish" broadcast that HomePage finishes on. It also records whether it was
 * launched from a push message.
 */
package com.welrarex.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.Login;
import com.welrarex.util.DoubleClickExitHelper;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

public class LogInActivity extends BaseActivity implements View.OnClickListener {
    public static final String Tag = "LogInActivity";
    private DoubleClickExitHelper mDoubleClick;
    private Head mHead;
    private Login mLogin;
    String username;
    String password;
    private Boolean isFromPush = false;

    /**
     * The three instances are created here, and the create methods return them, so onStart works
     * on the fragments that are shown.
     */
    @Override
    protected void interfaceControlRoom() {
        mDoubleClick = new DoubleClickExitHelper(this);
        mLogin = new Login();
        mHead = new Head();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mLogin;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The right text is hidden in onStart, so this path is only reachable while that view
            // is visible.
            case R.id.show_lesson_right_text:
                startActivity(RegisterActivity.class);
                break;

            case R.id.forget_the_password:
                startActivity(GotBackPasswordActivity.class);
            default:
                break;

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        mHead.mGoback.setVisibility(View.GONE);
        mLogin.forget_the_password.setOnClickListener(this);
        mHead.right_text.setVisibility(View.GONE);
        mHead.right_text.setOnClickListener(this);

        // Read in onStart, so the value is taken again each time the activity becomes visible; a
        // missing extra gives false.
        isFromPush = getIntent().getBooleanExtra("action_is_from_push", false);
        LogUtil.i("isFromPush =" + isFromPush);

    }

    /**
     * Back is consumed: exit() runs, "activity_finish" is broadcast so HomePage finishes too, and
     * true is returned so the default Back handling is skipped; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            LogUtil.i("监听到了后退事件。。。");
            exit();
            sendBroadcast(new Intent("activity_finish"));
            flag = true;


        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }


    //退出全屏

    private void quitFullScreen() {
        // Only the FLAG_FULLSCREEN bit is masked off the current attributes and
        // FLAG_LAYOUT_NO_LIMITS is cleared; other window flags stay as they were.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public Boolean getIsFromPush() {
        return isFromPush;
    }

    public void setIsFromPush(Boolean isFromPush) {
        this.isFromPush = isFromPush;
    }


}
