/* Stand-in for the Pgyer SDK's PgyFeedbackShakeManager (an outside feedback service, not rebuilt):
 * shaking opens no feedback dialog; the calls do nothing. */
package com.pgyersdk.feedback;

import android.app.Activity;

public class PgyFeedbackShakeManager {

    public static void setShakingThreshold(int threshold) {
    }

    public static void register(Activity activity) {
    }

    public static void unregister() {
    }
}
