/*
 * Counts watch time for one student and course and keeps uploading the running total.
 * onStartCommand supplies the ids. A background thread started in onCreate waits for them and then
 * sends one request roughly every second until onDestroy clears the running flag.
 */
package com.welrarex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.welrarex.bean.Timers;
import com.welrarex.inteface.OnInitTimerListener;
import com.welrarex.net.NetWork;

public class TimerService extends Service {
    private static final String ACTION = "com.welrarex.SENDBROADCAST";
    private Handler handler = new Handler();
    /**
     * These fields are volatile because the main thread writes them and the worker thread reads
     * them.
     */
    volatile int studentid;
    volatile int courseid;
    volatile boolean idsReady = false;
    volatile boolean running = true;
    int time=0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the previous ids and the readiness flag unchanged.
        if (intent != null) {
            studentid=intent.getIntExtra("studentid",431);
            courseid=intent.getIntExtra("courseid",11);
            idsReady = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        Log.i("", "服务已经启动!!!");
        // Reports the watched time to the server once a second
        new Thread() {
            public void run() {
                while (running) {
                    if (!idsReady) {
                        SystemClock.sleep(100);
                        continue;
                    }
                    // time is a running count, so learnedTimes carries the total so far (1, 2, 3
                    // and so on), not a per-request increment.
                    time=time+1;
                    try {
                        NetWork  netWork=new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/watchCourse?","studentId="+studentid,"&courseId="+courseid,"&learnedTimes="+time);
                        Log.i("", "服务已经启动="+"http://203.0.113.10:8089/xxgz/api/courseStudent/watchCourse?"+"studentId="+studentid+"&courseId="+courseid+"&learnedTimes="+time);
                        netWork.setOnInitTimerListener(new OnInitTimerListener() {
                            @Override
                            public void getOnInitTimer(Timers t) {

                                Log.i("", "服务已经启动="+time);
                            }
                        });
                        // The loop ends at most about one second after onDestroy, once this sleep
                        // finishes and running is checked again. An interrupt only cuts the wait
                        // short, and the loop then continues.
                        sleep(1000);
                    } catch (InterruptedException e) {
                      e.printStackTrace();
                        }
                }
            }
        }.start();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }
}
