/* Stand-in for the Pgyer SDK's UpdateManagerListener (an outside app-update service, not rebuilt):
 * the answer of an update check, with helpers to read the update's description and to fetch it
 * (the fetch only logs the address). */
package com.pgyersdk.update;

import android.app.Activity;
import android.util.Log;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new AppBean(o.optString("versionName"), o.optString("releaseNote"), o.optString("downloadURL"));
        } catch (JSONException e) {
            return new AppBean("", "", "");
        }
    }

    public static void startDownloadTask(Activity activity, String downloadURL) {
        Log.i("PgyUpdate", "download not started (stand-in): " + downloadURL);
    }
}
