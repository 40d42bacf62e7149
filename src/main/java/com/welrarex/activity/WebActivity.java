package com.welrarex.activity;

import android.support.v4.app.Fragment;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.WebFragment;

public class WebActivity extends BaseActivity {
	private WebFragment mLogin;
	private Head	mHead;

	@Override
	protected void interfaceControlRoom() {
		mLogin = new WebFragment();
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
	protected void onStart() {
		super.onStart();
		String name = getIntent().getStringExtra("name");
		mHead.mTitle.setText(name);
	}
}
