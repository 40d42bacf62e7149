/*
 * Shows the Register fragment under a Head header. The back button is visible, the right-hand text
 * is hidden, and the title comes from the register_new_user string resource.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.Register;
import com.welrarex.xxgz.R;

public class RegisterActivity extends BaseActivity {
	private Head mHead;
	private Register mRegister;
	@Override
	protected void interfaceControlRoom() {
				mHead=new Head();
				mRegister=new Register();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mRegister;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Visibility is set on every onStart, so these header settings are applied again each time
		// the screen becomes visible.
		mHead.mGoback.setVisibility(View.VISIBLE);
		mHead.right_text.setVisibility(View.GONE);
		mHead.mTitle.setText(mResources.getString(R.string.register_new_user));
	}
}
