/*
 * Shows the feedback screen through BaseActivity's header-and-body layout: interfaceControlRoom
 * creates a Head and a Feedback fragment, which the two create methods return. onStart then sets
 * the title to the feedback string, shows the back button and hides the right-hand text.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Feedback;
import com.welrarex.fragment.Head;
import com.welrarex.xxgz.R;

public class FeedbackActivity extends BaseActivity{

	private Head mHead;//头
	private Feedback mFeedback;//内容
	@Override
	protected void interfaceControlRoom() {
		mFeedback = new Feedback();		
		mHead = new Head();
	}
	
		@Override
	public Fragment createHeadView() {
		return mHead;
	}
	
	@Override
	public Fragment createBodyView() {
		return mFeedback;
	}
	
	@Override
	public void onClick(View v) {
	}
	@Override
	protected void onStart() {
		super.onStart();
		mHead.mTitle.setText(mResources.getString(R.string.feedback));
		mHead.mGoback.setVisibility(View.VISIBLE);
		mHead.right_text.setVisibility(View.GONE);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		
		super.onPause();
	}

}
