/* Stand-in for ShareSDK (an outside social-sharing service, not rebuilt): initialising does
 * nothing. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
