/* Stand-in for the Pgyer SDK's PgyCrashManager (an outside crash-report service, not rebuilt):
 * registering does nothing; crashes are not reported anywhere. */
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context) {
    }
}
