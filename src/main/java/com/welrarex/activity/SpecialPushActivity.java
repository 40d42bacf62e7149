/*
 * Hosts the special-push body fragment under a shared header fragment. createHeadView and
 * createBodyView return the instances built in interfaceControlRoom, so that method must run
 * before either is asked for, or they return null.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.SpecialPushFragment;
import com.welrarex.util.DoubleClickExitHelper;
import com.welrarex.xxgz.R;

public class SpecialPushActivity extends BaseActivity {

	String username;
	String password;
	public static final String Tag = "LogInActivity";
	private SpecialPushFragment mSpecialPushFragment;
	private Head mHead;
	private DoubleClickExitHelper mDoubleClick;
	private Boolean isFromPush = false;
	@Override
	protected void interfaceControlRoom() {
		mSpecialPushFragment = new SpecialPushFragment();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mSpecialPushFragment;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reaches into Head's view fields in onStart, so those fields must already be set by then
		// or these calls throw.
		mHead.mGoback.setVisibility(View.VISIBLE);
		mHead.mTitle.setText(R.string.special_push);
		mHead.right_text.setVisibility(View.GONE);
	}
}
