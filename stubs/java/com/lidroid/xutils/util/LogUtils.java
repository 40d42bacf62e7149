/* Stand-in for xUtils 2 LogUtils (not served by any registry): error logging to android.util.Log. */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    /**
     * Fixed tag; xUtils tags by caller.
     */
    private static final String TAG = "xUtils";

    public static void e(String content) {
        Log.e(TAG, "" + content);
    }

    public static void e(String content, Throwable tr) {
        Log.e(TAG, "" + content, tr);
    }
}
