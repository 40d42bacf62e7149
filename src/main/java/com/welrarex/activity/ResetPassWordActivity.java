/*
 * Pairs a Head header with a Feedback fragment as the body and titles the header from the
 * reset_password string. Both the back button and the right-hand text are hidden.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Feedback;
import com.welrarex.fragment.Head;
import com.welrarex.xxgz.R;

public class ResetPassWordActivity extends BaseActivity {
	private Head mHead;
	private Feedback mFeedback;
	@Override
	protected void interfaceControlRoom() {
		mFeedback=new Feedback();
		mHead=new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mFeedback;
	}

	/**
	 * The empty body does not call super, so clicks delivered to this handler are ignored here.
	 */
	@Override
	public void onClick(View v) {

	}


	@Override
	protected void onStart() {
		super.onStart();
		mHead.mTitle.setText(mResources.getString(R.string.reset_password));
		mHead.mGoback.setVisibility(View.GONE);
		mHead.right_text.setVisibility(View.GONE);

	}
}
