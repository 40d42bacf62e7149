/*
 * Application that, at process start, keeps a static reference to itself for showToast, prepares
 * the Intent for OnlineTimerService, opens one editor on the "timer" preferences and initializes
 * the ImageLoader singleton.
 */
package com.welrarex.application;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welrarex.service.OnlineTimerService;

/**
 * 应用入口：在线计时服务的Intent、计时记录、图片加载器和全局Toast。
 */
public class App extends Application {
	/**
	 * Context for showToast; assigned in onCreate, which runs before any activity.
	 */
	private static App instance;
	/** 在线计时服务，登录后startService，退出时stopService */
	public Intent intents;
	/** "timer"偏好的编辑器，OnlineTimerService写入开始/结束时间 */
	public SharedPreferences.Editor timer_edit;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		intents = new Intent(this, OnlineTimerService.class);
		// One shared editor; its writes reach storage only after commit or apply.
		timer_edit = getSharedPreferences("timer", MODE_PRIVATE).edit();
		// 各列表用ImageLoader显示图片，先用默认配置初始化
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static void showToast(String msg) {
		Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
	}
}
