/*
 * Reports session start and end times for the logged-in student. It sends a start request when the
 * service is started and an end request when it is destroyed. Each request carries a millisecond
 * timestamp that is stored through the application's shared editor and read back from the timer
 * preferences.
 */
package com.welrarex.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.welrarex.application.App;
import com.welrarex.net.NetWork;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class OnlineTimerService extends Service {
    private SharedPreferences sp, timers;
    public static final String ACTION = "com.welrarex.service.OnlineTimerService";
    TimerTask timerTask;
    Timer timer = new Timer();
    App app;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // sp and timers are assigned only here, so getLoginTimes and onDestroy depend on
        // onStartCommand having run first.
        sp = getSharedPreferences("Login", MODE_PRIVATE);
        timers = getSharedPreferences("timer", MODE_PRIVATE);
        Date dt = new Date();
        app = (App) getApplication();
        app.timer_edit.putString("beginTime", "" + dt.getTime());
        // commit writes synchronously, so the timestamp is stored before getLoginTimes builds its
        // request from the preferences.
        app.timer_edit.commit();
        Log.e("onStartCommand", "onStartCommand运行了！");
        getLoginTimes();
        return super.onStartCommand(intent, flags, startId);
    }


    public void getLoginTimes() {
        NetWork netWork = new NetWork();
        // A missing student id is sent as 0 and a missing begin time as an empty value.
        netWork.getLoginTimes("http://203.0.113.10:8089/xxgz/api/count/onlineTime" + "?studentId=" + sp.getInt("Studentid", 0) + "&beginTime=" + timers.getString("beginTime", ""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("", "服务停止了");
        Date dt2 = new Date();
        app.timer_edit.putString("endTime", "" + dt2.getTime());
        app.timer_edit.commit();
        Log.i("MainActivity", "-----onStartCommand---" + dt2.getTime() + "----");

        NetWork netWork = new NetWork();
        netWork.getLoginTimes("http://203.0.113.10:8089/xxgz/api/count/onlineTime" + "?studentId=" + sp.getInt("Studentid", 0) + "&endTime=" + timers.getString("endTime", ""));
        timer.cancel();
    }
}
