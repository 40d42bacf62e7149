/*
 * Builds the app's loading dialog in one call, with a fixed message.
 */
package com.welrarex.util;

import android.support.v4.app.FragmentActivity;

import com.welrarex.widget.MyProgressDialog;

/**
 * 对话框工具。
 */
public class AlertDialogUtil {

	/** 创建"加载中"对话框，由调用者show()和dismiss() */
	public static MyProgressDialog showProgressDialog(FragmentActivity activity) {
		return MyProgressDialog.createLoadingDialog(activity, "加载中...");
	}
}
