/*
 * Builds a password-change screen for BaseActivity from a header fragment and a password form
 * fragment. interfaceControlRoom creates both, and createHeadView and createBodyView return those
 * same instances, so it must run first or both return null. onStart retitles the header and hides
 * its right text.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.application.App;
import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Edit_Password;
import com.welrarex.fragment.Head;
import com.welrarex.xxgz.R;

//修改密码界面
public class EditPassWordActivity extends BaseActivity {

    private Edit_Password mEditPwd;// 修改密码页面
    private Head mHead;

    @Override
    protected void interfaceControlRoom() {
        mEditPwd = new Edit_Password();
        mHead = new Head();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mEditPwd;
    }

    @Override
    public void onClick(View v) {

    }

    // 重新回到界面时再次启动服务
    @Override
    protected void onRestart() {
        super.onRestart();
        App app = (App) this.getApplication();
        // Starts the service from the intent kept on the App instance each time the screen comes
        // back from being stopped.
        startService(app.intents);
    }

    // 初始化数据
    @Override
    protected void onStart() {
        super.onStart();
        mHead.mTitle.setText(mResources.getString(R.string.reset_password));
        mHead.right_text.setVisibility(View.GONE);
    }
}
