/*
 * Pairs a Head fragment with a MyClass body fragment, and in onStart applies header state 5 and
 * sets the title "我的班级".
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyClass;

public class MyClassActivity extends BaseActivity {

    private Head mHead;
    private MyClass mClass;

    @Override
    protected void interfaceControlRoom() {
        mClass = new MyClass();
        mHead = new Head();

    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mClass;
    }

    /**
     * onStart runs each time the activity becomes visible, so the header state and title are
     * applied again on every return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.i("", "已启动");
        setHeadState(mHead, 5);
        mHead.mTitle.setText("我的班级");


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
