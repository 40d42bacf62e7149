/*
 * Hosts the my-records screen: interfaceControlRoom creates a Head and a MyRecord fragment,
 * createHeadView and createBodyView return them to BaseActivity, and onStart sets head state 5 and
 * the fixed title 我的档案.
 */
package com.welrarex.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyRecord;

public class MyRecordsActivity extends BaseActivity {

	private MyRecord mRecord;
	private Head mHead;

	@Override
	protected void interfaceControlRoom() {
		mRecord = new MyRecord();
		mHead = new Head();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mRecord;
	}

	@Override
	protected void onStart() {
		super.onStart();

		setHeadState(mHead, 5);
		mHead.mTitle.setText("我的档案");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}
}
