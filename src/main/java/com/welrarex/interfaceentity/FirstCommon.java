/*
 * Sets up a BaseActivity as the shared base screen. common locks it to portrait, sets the
 * activity_base layout, hides the action bar on newer SDKs, and fills the activity's inflater,
 * resources and support fragment manager fields. It also stores the activity in con, which
 * startActivity launches from, so common must run before startActivity. The create methods return
 * null, and HideView and ShowView switch a view between GONE and VISIBLE.
 */
package com.welrarex.interfaceentity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welrarex.base.BaseActivity;
import com.welrarex.inteface.ICommon;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

public class FirstCommon implements ICommon {

    /**
     * Null until common runs; startActivity dereferences it, so it throws a NullPointerException
     * before then.
     */
    public Context con;

    @Override
    public void common(Activity activity) {
        this.con = activity;
        // Any other Activity only has its context stored; no layout, orientation or fields are
        // set.
        if (activity instanceof BaseActivity) {
            final BaseActivity mActivity = (BaseActivity) activity;
            //固定竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            mActivity.setContentView(R.layout.activity_base);
            LogUtil.i("当前sdk版本=" + Build.VERSION.SDK_INT);
			// The action bar exists from SDK level 11, so the hide call is skipped at 10 and
			// below.
			if (Build.VERSION.SDK_INT > 10) {
				mActivity.getActionBar().hide();
			}

            // These are written onto the activity's public fields after setContentView, so they
            // are ready once common returns.
            mActivity.mLayoutInflater = (LayoutInflater) con.getSystemService(con.LAYOUT_INFLATER_SERVICE);
            mActivity.mResources = con.getResources();
            mActivity.mFragmentManager = mActivity.getSupportFragmentManager();
        }
    }

    private void hideNavigationBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void startActivity(Class TotalActivity) {
        Intent intent = new Intent(con, TotalActivity);
        con.startActivity(intent);
    }

    @Override
    public Fragment createHeadView() {
        return null;
    }

    @Override
    public Fragment createBodyView() {
        return null;
    }

    @Override
    public Fragment createFootView() {
        return null;
    }

    @Override
    public void HideView(View v) {
        v.setVisibility(View.GONE);
    }

    @Override
    public void ShowView(View v) {
        v.setVisibility(View.VISIBLE);
    }
}
