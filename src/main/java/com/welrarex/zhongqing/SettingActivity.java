/*
 * Hosts the settings screen: interfaceControlRoom creates a Head and a Setting fragment,
 * createHeadView and createBodyView return them to BaseActivity, and onStart sets head state 5 and
 * the fixed title 系统设置.
 */
package com.welrarex.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.Setting;

public class SettingActivity extends BaseActivity {

	private Setting mSetting;
	private Head mHead;
	@Override
	protected void interfaceControlRoom() {
		mSetting = new Setting();
		mHead = new Head();
	}
	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mSetting;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);

		mHead.mTitle.setText("系统设置");
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);

	
	}

}
