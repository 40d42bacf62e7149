/*
 * Shows the MyLesson fragment under a Head header titled 我的课程, with the header's right-hand text
 * hidden.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyLesson;

public class MyLessonActivity extends BaseActivity  {
	private MyLesson mLesson;
	private Head mHead;
	@Override
	protected void interfaceControlRoom() {
		mLesson=new MyLesson();
		mHead=new Head();
	}

	@Override
	public Fragment createHeadView() {

		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mLesson;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 4);
		// The right-hand text is hidden because this screen has no edit toggle.
		mHead.right_text.setVisibility(View.GONE);
		mHead.mTitle.setText("我的课程");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
