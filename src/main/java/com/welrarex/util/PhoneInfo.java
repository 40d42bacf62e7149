/*
 * Fetches the TelephonyManager system service once at construction and keeps it for the instance.
 */
package com.welrarex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机（SIM卡）信息，登录页创建。
 */
public class PhoneInfo {
	private TelephonyManager telephonyManager;

	public PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
