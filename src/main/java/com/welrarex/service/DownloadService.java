/*
 * Keeps one DownloadManager for the whole process and ties it to a started service. Callers get
 * the manager through getDownloadManager, which starts the service if it is not running and
 * creates the manager on first use. The service's onCreate calls the same method, so it holds the
 * same instance in its own field. When the service is destroyed, it stops every download through
 * that field.
 */
package com.welrarex.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载服务：下载进行时保持服务运行，服务停止时暂停全部下载
 */
public class DownloadService extends Service {

    /**
     * Created on the first getDownloadManager call and returned on every later call.
     */
    public static DownloadManager DOWNLOAD_MANAGER;
    public static Intent downloadSvr;
    private DownloadManager mDownloadManager;

    public static DownloadManager getDownloadManager(Context appContext) {
        // Uses the application context, so neither the intent nor the manager holds on to the
        // calling activity.
        Context context = appContext.getApplicationContext();
        downloadSvr = new Intent(context, DownloadService.class);
        // Starts the service only when it is not already running, so repeated calls do not send
        // repeated start requests.
        if (!isServiceRunning(context)) {
            context.startService(downloadSvr);
        }
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager(context);
        }
        return DOWNLOAD_MANAGER;
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Walks every running service that the system reports and compares class names; a match
        // means this service is running.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DownloadService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service keeps its own reference, so onDestroy can still reach the manager.
        mDownloadManager = getDownloadManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means nothing can bind to this service; it runs only through
        // startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // 退出时DOWNLOAD_MANAGER已被置空，这里用服务自己持有的
        mDownloadManager.stopAllDownload();
        super.onDestroy();
    }
}
