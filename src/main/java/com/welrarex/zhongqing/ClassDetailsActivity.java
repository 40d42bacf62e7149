/*
 * Shows a course's details: interfaceControlRoom creates a Head and a ClassDetails fragment,
 * createHeadView and createBodyView return them to BaseActivity, and onStart sets head state 5 and
 * a title read from the launching Intent.
 */
package com.welrarex.zhongqing;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.ClassDetails;
import com.welrarex.fragment.Head;

/**
 * 课程详情的具体内容
 * 
 */
public class ClassDetailsActivity extends BaseActivity {
	private ClassDetails mClassDetails;
private Head mHead;
	
	
	@Override
	protected void interfaceControlRoom() {
		mClassDetails=new ClassDetails();
		mHead = new Head();
	}
	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mClassDetails;
	}
	@Override
	protected void onStart() {
		super.onStart();
		
		setHeadState(mHead, 5);
		// The Intent must carry extras with a non-null class_title; a 20-character title is cut to
		// its first 15 characters, while a 15-character one is shown whole.
		String title=this.getIntent().getExtras().getString("class_title");
		// 标题最多显示15个字符
		mHead.mTitle.setText(title.length() > 15 ? title.substring(0, 15) : title);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}
}
