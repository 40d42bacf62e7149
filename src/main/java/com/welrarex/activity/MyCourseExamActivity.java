/*
 * Pairs a Head fragment with an Exam body fragment, and in onStart applies header state 5 and sets
 * the title "我的考试".
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Exam;
import com.welrarex.fragment.Head;

public class MyCourseExamActivity extends BaseActivity {

    private Exam mExam;
    public Head mHead;


    @Override
    protected void interfaceControlRoom() {
        mExam = new Exam();
        mHead = new Head();
    }

    @Override
    public Fragment createHeadView() {
        return mHead;
    }

    @Override
    public Fragment createBodyView() {
        return mExam;
    }

    /**
     * Runs each time the activity becomes visible, so the header state and title are applied again
     * on every return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setHeadState(mHead, 5);
        mHead.mTitle.setText("我的考试");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public Head getmHead() {
        return mHead;
    }

    public void setmHead(Head mHead) {
        this.mHead = mHead;
    }
}
