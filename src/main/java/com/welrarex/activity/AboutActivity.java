/*
 * Shows the about screen: a title bar labelled with the about-us string, a back control that
 * finishes the activity, and the app's version read from the package manager. The activity also
 * registers the crash and shake-feedback hooks for itself, re-binding the shake hook on every
 * resume and restarting the App-held service whenever it returns from the stopped state.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.application.App;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

public class AboutActivity extends Activity {
	private TextView mTitle, mVersionTv;
	private TextView show_lesson_right_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, otherwise Android throws
		// when the content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		// 初始化Bug管理
		PgyCrashManager.register(this);
		// 初始化摇一摇
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		View top_view = findViewById(R.id.view);//得到顶部那一块View对象
		// 改变状态栏颜色
		Util.setStatus(AboutActivity.this, top_view);
		
		mTitle = (TextView) this.findViewById(R.id.show_lesson_title);
		show_lesson_right_text = (TextView) findViewById(R.id.show_lesson_right_text);
		// The shared title layout has a right-hand text that this screen does not use.
		show_lesson_right_text.setVisibility(View.GONE);//让右侧的文本不显示
		mTitle.setText(getResources().getString(R.string.aboutus));

		// 返回事件
		findViewById(R.id.show_lesson_goback).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						AboutActivity.this.finish();
					}
				});
		mVersionTv = (TextView) findViewById(R.id.version_tv);
		mVersionTv.setText(getVersion());
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only when the activity comes back after being stopped, so the service from
		// App.intents is started again each time the user returns here.
		App app=(App)getApplication();
		//打开服务
		this.startService(app.intents);
	}
	/**
	  * 获取版本号
	  * @return 当前应用的版本号
	  */
	 public String getVersion() {
		  // This literal is only a fallback for when the package lookup throws; otherwise the
		  // result is "V" plus versionName, e.g. versionName "2.3" gives "V2.3".
		  String version = "V1.0.9";
	     try {
	         PackageManager manager = this.getPackageManager();
	         PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
	         version = info.versionName;
	         version = "V" + version;
	         return version;
	     } catch (Exception e) {
	         e.printStackTrace();
	     }
	     return version;
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();

		 try {
			 // Clearing any earlier shake registration before registering this activity keeps the
			 // hook bound to the screen now in front; failures are ignored.
			 PgyFeedbackShakeManager.unregister();
			 PgyFeedbackShakeManager.register(this);
			 PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
		 } catch (Exception e) {

		 }
	 }
}
