/*
 * Hosts the personal-information screen: interfaceControlRoom creates a Head and a User_Inf
 * fragment, which createHeadView and createBodyView hand to BaseActivity, and onStart configures
 * the header.
 */
package com.welrarex.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.User_Inf;

public class UserInfActivity extends BaseActivity {
	
	
	private User_Inf mUser_Inf;
	
	private Head mHead;
	@Override
	protected void interfaceControlRoom() {
		
		mUser_Inf = new User_Inf();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mUser_Inf;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);

		
		// The back button is made visible after setHeadState, so it shows whatever that state set
		// for it.
		mHead.mGoback.setVisibility(View.VISIBLE);
	
		
		mHead.mTitle.setText("个人信息");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
	
	}

}
