/*
 * Base for fragment activities that build each screen from a head fragment and a body fragment,
 * through two swappable helper objects, mCommon and mLink. onCreate registers with PgyCrashManager
 * and adds the activity to the ActivityManager. It then lets the subclass choose its helpers in
 * interfaceControlRoom, creates and links the fragments, runs initData and listens for the
 * activity_finish broadcast. Most of the head, body, view and link methods just forward to those
 * two helpers. onDestroy removes the manager entry and unregisters the receiver.
 */
package com.welrarex.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.application.App;
import com.welrarex.fragment.Head;
import com.welrarex.inteface.ICommon;
import com.welrarex.inteface.ILink;
import com.welrarex.interfaceentity.FirstCommon;
import com.welrarex.interfaceentity.FirstLink;
import com.welrarex.util.ActivityManager;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;

public abstract class BaseActivity extends FragmentActivity implements ICommon, ILink, View.OnClickListener {
    public ActivityManager manager = ActivityManager.getActivityManager(this);
    public Resources mResources;
    public FragmentManager mFragmentManager;
    public LayoutInflater mLayoutInflater;
    /**
     * Set in onCreate before any setup hook runs, so the hooks called from onCreate can read the
     * restore state.
     */
    protected Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        Log.e("BaseActivity", this.getClass().getSimpleName());
        manager.putActivity(BaseActivity.this);// 放到管理里面
        interfaceControlRoom();// 准备接口列表
        Util.setStatus(BaseActivity.this);
        // common and link forward to mCommon and mLink, so they must run after
        // interfaceControlRoom, where a subclass may replace those objects; otherwise the default
        // helpers would be used.
        common(this);
        link(createHeadView(), createBodyView(), this);
        // Runs only after the head and body fragments have been created and passed to link.
        initData();
        registerReceiver();// 注册广播接受者，接受activity 关闭请求
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the shake manager is unregistered and then registered again with this
        // activity; any exception from these calls is swallowed so resuming continues.
        try {
            PgyFeedbackShakeManager.setShakingThreshold(1000);
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(BaseActivity.this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {

        }
    }

    private ActivityFinishReceiver mActivityFinishReceiver;

    /**
     * activity 关闭推送广播接收器
     */
    private class ActivityFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("接受到了退出activity的信息");
            BaseActivity.this.finish();
        }
    }

    private void registerReceiver() {
        mActivityFinishReceiver = new ActivityFinishReceiver();
        // Any broadcast with action activity_finish finishes every BaseActivity whose receiver is
        // still registered, so a single sender can close them all.
        IntentFilter intentFilter = new IntentFilter("activity_finish");
        registerReceiver(mActivityFinishReceiver, intentFilter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        App app = (App) getApplication();
        // Each restart starts the service described by the App's intents field.
        startService(app.intents);
    }

    /**
     * Called in onCreate before common and link, so it is the place to reassign mCommon or mLink.
     */
    protected abstract void interfaceControlRoom();// 强制先实现这个方法。//先指定接口形态

    /**
     * Defaults used when interfaceControlRoom does not replace them; they exist from construction,
     * before onCreate.
     */
    protected ICommon mCommon = new FirstCommon();
    protected ILink mLink = new FirstLink();

    public void initData() {
    };// 初始化数据

    public Context con;

    @Override
    public Fragment createHeadView() {

        return mCommon.createHeadView();
    }

    @Override
    public Fragment createBodyView() {

        return mCommon.createBodyView();
    }

    @Override
    public Fragment createFootView() {

        // No footer is built; onCreate passes only the head and body to link.
        return null;
    }

    @Override
    public void startActivity(Class TotalActivity) {

        // Takes a Class rather than an Intent, so it overloads, not overrides, the framework
        // startActivity.
        mCommon.startActivity(TotalActivity);
    }

    @Override
    public void common(Activity activity) {

        mCommon.common(activity);
    }

    @Override
    public void HideView(View view) {

        mCommon.HideView(view);
    }

    @Override
    public void ShowView(View view) {

        mCommon.ShowView(view);
    }

    @Override
    public void link(Fragment head, Fragment body, Activity activity) {

        mLink.link(head, body, activity);
    }

    @Override
    public void onClick(View v) {
        // Only logs; subclasses registering themselves as click listener override this to react.
        Log.i("", "-----------------------");

    }

    /**
     * Chooses which head views get true from Util.setViewState: 1 gives title and right image; 2
     * gives edit text and right text, labelled "取消"; 3 title only; 4 title, right text and back; 5
     * title and back; 6 title, right image and back. Other codes, and fragments that are not Head,
     * change nothing.
     */
    protected void setHeadState(Fragment head, int what) {
        if (head instanceof Head) {// 如果是Head界面
            Head mHead = (Head) head;
            // Codes 1 to 3 never touch mGoback, so it keeps whatever state an earlier call gave
            // it.
            if (what == 1) {
                Util.setViewState(mHead.mTitle, true);
                Util.setViewState(mHead.right_image, true);
                Util.setViewState(mHead.mEditText, false);
                Util.setViewState(mHead.right_text, false);
            } else if (what == 2) {
                Util.setViewState(mHead.mTitle, false);
                Util.setViewState(mHead.right_image, false);
                Util.setViewState(mHead.mEditText, true);
                Util.setViewState(mHead.right_text, true);
                mHead.right_text.setText("取消");
            } else if (what == 3) {
                Util.setViewState(mHead.mTitle, true);
                Util.setViewState(mHead.right_image, false);
                Util.setViewState(mHead.mEditText, false);
                Util.setViewState(mHead.right_text, false);
            } else if (what == 4) {
                Util.setViewState(mHead.mTitle, true);
                Util.setViewState(mHead.right_image, false);
                Util.setViewState(mHead.mEditText, false);
                Util.setViewState(mHead.right_text, true);
                Util.setViewState(mHead.mGoback, true);
            } else if (what == 5) {
                Util.setViewState(mHead.mTitle, true);
                Util.setViewState(mHead.right_image, false);
                Util.setViewState(mHead.mEditText, false);
                Util.setViewState(mHead.right_text, false);
                Util.setViewState(mHead.mGoback, true);
            } else if (what == 6) {
                Util.setViewState(mHead.mTitle, true);
                Util.setViewState(mHead.right_image, true);
                Util.setViewState(mHead.mEditText, false);
                Util.setViewState(mHead.right_text, false);
                Util.setViewState(mHead.mGoback, true);
            }
        }
    }

    public void exit() {
        // Delegates closing to the ActivityManager that this activity was added to in onCreate.
        manager.exit();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.removeActivity(this);// 执行时在activity管理中移除
        // Stays null only when onCreate never reached registerReceiver; unregistering a receiver
        // that was never registered would throw IllegalArgumentException.
        if (mActivityFinishReceiver != null) {
            unregisterReceiver(mActivityFinishReceiver);
        }
    }
}
