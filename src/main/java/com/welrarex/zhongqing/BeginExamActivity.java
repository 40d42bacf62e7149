/*
 * Creates a Head header, a Test_Pager body and a MyExamFoot footer fragment in
 * interfaceControlRoom, and passes every click straight to BaseActivity.
 */
package com.welrarex.zhongqing;

import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.MyExamFoot;
import com.welrarex.fragment.Test_Pager;

/**
 * 开始考试界面逻辑
 * 
 */
public class BeginExamActivity extends BaseActivity {
	// 头部分碎片
	private Head mHead;
	// 中间body部分
	private Test_Pager TestPager;
	// 碎片
	private MyExamFoot examFoot;

	@Override
	protected void interfaceControlRoom() {
		TestPager = new Test_Pager();
		mHead = new Head();
		examFoot = new MyExamFoot();
	}


	@Override
	public void onClick(View v) {
super.onClick(v);
	}
}
