/*
 * Shows a category's course list: interfaceControlRoom reads the type and categoryId extras, gives
 * type as title to an animated Head, and passes type, category id and is_right to a HomeLesson
 * fragment, which the create methods return as header and body.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.HomeLesson;

public class FenLeiActivity extends BaseActivity{

	private Head mHead;
	private HomeLesson homeLesson; // 首页课程

	/**
	 * 控制室 负责初始化
	 */
	@Override
	protected void interfaceControlRoom() {
		mHead = new Head();
		mHead.isFlagAnim = true;
		// getExtras is used without a null check, so the starting intent must carry type and
		// categoryId.
		String string = getIntent().getExtras().getString("type");
		mHead.setTitle(true, string);

		// 首页课程
		
		homeLesson = new HomeLesson();
		homeLesson.type = string;
		homeLesson.is_right = true;
		homeLesson.categoryid = getIntent().getExtras().getString("categoryId");
	}

	/**
	 * 头部框架
	 */
	@Override
	public Fragment createHeadView() {
		return mHead;
	}
	

	/**
	 * 内容框架
	 **/
	@Override
	public Fragment createBodyView() {
		return homeLesson;
	}
}
