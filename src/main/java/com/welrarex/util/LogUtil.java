/*
 * Forwards messages to android.util.Log under one fixed tag shared by every caller; d and logD
 * both write at debug level.
 */
package com.welrarex.util;

import android.util.Log;

/**
 * 日志工具，统一TAG。
 */
public class LogUtil {
	private static final String TAG = "xxgz";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void logD(String msg) {
		Log.d(TAG, msg);
	}
}
