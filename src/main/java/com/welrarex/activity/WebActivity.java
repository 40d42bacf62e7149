/*
 * Puts a Head fragment above a WebFragment through the BaseActivity hooks, and on each start sets
 * the head title from the "name" extra.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.WebFragment;

public class WebActivity extends BaseActivity {
	private WebFragment mWebFragment;
	private Head	mHead;

	@Override
	protected void interfaceControlRoom() {
		mWebFragment = new WebFragment();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mWebFragment;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A missing "name" extra yields null, which TextView.setText shows as empty text.
		String name = getIntent().getStringExtra("name");
		mHead.mTitle.setText(name);
	}
}
