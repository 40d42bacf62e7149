/*
 * Plays the video whose path arrives in the "uri" extra, full screen and without a title bar. A
 * media controller is attached only once the player reports it is prepared, and playback starts at
 * that point. The activity also registers the crash and shake-feedback hooks for itself,
 * re-binding the shake hook on each resume.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.example.asdasdasd.MediaController;
import com.example.asdasdasd.MyVideoView;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.xxgz.R;

public class ComplteActivity extends Activity {
	private MyVideoView videoView;
	private MediaController mediaController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题栏
		setContentView(R.layout.compty_activity);
		// 初始化Bug管理
		PgyCrashManager.register(ComplteActivity.this);
		// 初始化摇一摇
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		// Hides the system status bar so the video fills the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		videoView=(MyVideoView) this.findViewById(R.id.com_video);
		// Clears any background drawable set on the video view.
		videoView.setBackgroundResource(0);
		mediaController=new MediaController(this);
		videoView.setVideoPath(getIntent().getStringExtra("uri"));
		// Attaching the controller and starting playback are both deferred until the media is
		// prepared.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				videoView.setMediaController(mediaController);
				mediaController.setMediaPlayer(videoView);
				videoView.start();
			}
		});
	}
	/**
	 * 注册摇一摇反馈
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Drops any earlier shake registration before binding it to this activity; exceptions
			// from the feedback library are ignored.
			PgyFeedbackShakeManager.unregister();
			PgyFeedbackShakeManager.register(ComplteActivity.this);
			PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
		} catch (Exception e) {
		}
	}
}
