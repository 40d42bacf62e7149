/*
 * Reads the active network from ConnectivityManager; both public checks share getInfo, which
 * yields null when the service or an active network is missing.
 */
package com.welrarex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具。
 */
public class NetUtils {

	private static NetworkInfo getInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 是否联网 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getInfo(context);
		return info != null && info.isConnected();
	}

	/** 网络类型：WIFI、移动网络的子类型名（如LTE），无网络时为空串 */
	public static String GetNetworkType(Context context) {
		NetworkInfo info = getInfo(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Any connected network other than Wi-Fi reports its subtype name here.
		return info.getSubtypeName();
	}
}
