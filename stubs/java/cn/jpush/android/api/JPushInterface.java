/* Stand-in for the JPush SDK's JPushInterface (an outside push service, not rebuilt): no pushes
 * arrive; setting an alias succeeds at once (code 0). */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // The callback runs at once, on the caller's thread, with code 0, unlike JPush, which
        // answers only after its server replies.
        callback.gotResult(0, alias, null);
    }
}
