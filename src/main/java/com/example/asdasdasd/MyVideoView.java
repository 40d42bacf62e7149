/*
 * VideoView that keeps a MediaController and shows it whenever start() is called;
 * setMediaController must run after this view is in a layout, because attach inserts the
 * controller into this view's parent.
 */
package com.example.asdasdasd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频播放View，配合本包的MediaController使用。
 */
public class MyVideoView extends VideoView {
	private MediaController mController;

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 把控制条盖到本View上 */
	public void setMediaController(MediaController controller) {
		mController = controller;
		controller.attach(this);
	}

	@Override
	public void start() {
		super.start();
		if (mController != null) {
			mController.show();
		}
	}
}
