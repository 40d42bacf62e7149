/*
 * Keeps a reference to the Activity passed in; no other behavior is defined here.
 */
package com.welrarex.util;

import android.app.Activity;

/**
 * 双击返回键退出的帮助类，持有所在的Activity。
 */
public class DoubleClickExitHelper {
	private Activity mActivity;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}
}
