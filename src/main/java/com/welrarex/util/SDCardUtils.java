/*
 * Checks whether external storage is mounted and computes its free space.
 */
package com.welrarex.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD卡工具。
 */
public class SDCardUtils {

	public static boolean isSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** SD卡可用空间，单位字节 */
	public static long getSDCardAllSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available blocks times block size, both long, e.g. 1000 blocks of 4096 give 4096000
		// bytes.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}
}
