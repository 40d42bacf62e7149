/* Stand-in for the Pgyer SDK's PgyUpdateManager (an outside app-update service, not rebuilt): the
 * update check finds no update and says so on the main thread. */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    public static void register(Activity activity, final UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
