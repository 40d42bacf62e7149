/*
 * Builds a video control overlay as a FrameLayout: a bottom bar with play/pause, current time, a
 * 0–1000 seek bar, total time and a full-screen button, plus a top bar with back text and title
 * that appears only in full-screen mode. attach puts the overlay over a video view in that view's
 * parent, and setMediaPlayer supplies the MediaPlayerControl that every refresh, seek and
 * play/pause reads or drives. show makes the bars visible, starts a once-a-second progress refresh
 * and schedules hide after SHOW_TIMEOUT; hide stops the refresh. The flags mShowing, mDragging and
 * mFull are shared by the touch handler, the seek listener and the two Runnables posted to this
 * view.
 */
package com.example.asdasdasd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController.MediaPlayerControl;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 视频播放控制条：盖在MyVideoView上，底部有播放/暂停、当前时间、进度条、总时长和全屏按钮，
 * 全屏时顶部显示返回栏和标题。点一下视频显示控制条，3秒后自动隐藏。
 */
public class MediaController extends FrameLayout {
	/**
	 * Milliseconds the bars stay up after the last show(); each show() cancels and re-posts the
	 * hide, so every tap or drag end restarts the 3 second count.
	 */
	private static final int SHOW_TIMEOUT = 3000;

	/** 全屏按钮、全屏时的顶部返回栏和标题交给调用者处理 */
	public interface GetFullButton {
		/**
		 * Called once from setGetImageButton(GetFullButton) with the full-screen button, the top
		 * bar and the title view, so the caller can add its own listeners and text; this class
		 * sets no click listener on the full-screen button.
		 */
		void getimagebutton(ImageButton b, LinearLayout i, TextView tv);
	}

	/** 点了播放/暂停：b为true表示将要播放，false表示已暂停 */
	public interface GetImageButton {
		/**
		 * Invoked from doPauseResume before the player is started or paused, so the player still
		 * reports the old state at that moment.
		 */
		void getimagebutton(boolean b);
	}

	/**
	 * Null until setMediaPlayer; setProgress and doPauseResume return early while it is null, and
	 * the seek listener ignores changes.
	 */
	private MediaPlayerControl mPlayer;
	/**
	 * Optional; when null, play/pause clicks only toggle the player.
	 */
	private GetImageButton mGetImageButton;
	private LinearLayout mTopBar;
	private TextView mTitle;
	private LinearLayout mBottomBar;
	private ImageButton mPauseButton;
	private ImageButton mFullButton;
	private SeekBar mSeekBar;
	private TextView mCurrentTime;
	private TextView mEndTime;
	/**
	 * True between show and hide; mShowProgress re-posts itself only while this is true, and
	 * isvisible uses it to choose the top bar state.
	 */
	private boolean mShowing;
	/**
	 * True while the user holds the seek bar thumb; setProgress skips updates then so the periodic
	 * refresh does not move the thumb under the finger.
	 */
	private boolean mDragging;
	/** 全屏状态，顶部栏随控制条一起显示 */
	private boolean mFull;
	/** 能否拖动进度 */
	private boolean mCanSeek = true;

	/**
	 * Posted by show with the SHOW_TIMEOUT delay; removed when a drag starts and re-posted when
	 * the drag ends.
	 */
	private Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * Refreshes times, seek bar and button icon, then re-posts itself every 1000 ms; hide removes
	 * the pending post, and the mShowing check ends the loop if hide ran while a refresh was
	 * already executing.
	 */
	private Runnable mShowProgress = new Runnable() {
		@Override
		public void run() {
			setProgress();
			if (mShowing) {
				postDelayed(this, 1000);
			}
		}
	};

	public MediaController(Context context) {
		super(context);
		// 6 dp converted to pixels, e.g. a density of 2.0 gives 12 px of padding on each side.
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);

		mTopBar = new LinearLayout(context);
		mTopBar.setBackgroundColor(0x99000000);
		mTopBar.setGravity(Gravity.CENTER_VERTICAL);
		mTopBar.setPadding(pad, pad, pad, pad);
		TextView back = newText(context);
		back.setText("返回  ");
		mTopBar.addView(back);
		mTitle = newText(context);
		mTopBar.addView(mTitle);
		// GONE, not INVISIBLE, so the top bar is left out of layout until isvisible turns
		// full-screen on.
		mTopBar.setVisibility(GONE);
		addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

		mBottomBar = new LinearLayout(context);
		mBottomBar.setBackgroundColor(0x99000000);
		mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
		mPauseButton = new ImageButton(context);
		mPauseButton.setBackgroundColor(Color.TRANSPARENT);
		mPauseButton.setImageResource(android.R.drawable.ic_media_play);
		mPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPauseResume();
			}
		});
		mBottomBar.addView(mPauseButton);
		mCurrentTime = newText(context);
		mBottomBar.addView(mCurrentTime);
		mSeekBar = new SeekBar(context);
		// Progress is in thousandths of the duration; setProgress and onProgressChanged convert
		// with the same factor of 1000.
		mSeekBar.setMax(1000);
		mSeekBar.setOnSeekBarChangeListener(mSeekListener);
		// Zero width with weight 1 makes the seek bar take all width left between the two time
		// labels.
		mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mEndTime = newText(context);
		mBottomBar.addView(mEndTime);
		mFullButton = new ImageButton(context);
		mFullButton.setBackgroundColor(Color.TRANSPARENT);
		mFullButton.setImageResource(android.R.drawable.ic_menu_zoom);
		mBottomBar.addView(mFullButton);
		// Hidden until the first show().
		mBottomBar.setVisibility(INVISIBLE);
		addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	private TextView newText(Context context) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(12);
		return tv;
	}

	/** 放到视频所在的布局里，盖住视频（MyVideoView.setMediaController调用） */
	void attach(View anchor) {
		// Removing the overlay from any earlier parent first lets attach be called again without
		// addView failing because the view already has a parent.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		// The overlay goes into the anchor's own parent, so the anchor must already be in a
		// layout.
		ViewGroup parent = (ViewGroup) anchor.getParent();
		ViewGroup.LayoutParams lp;
		// In a RelativeLayout the overlay aligns all four edges to the anchor to cover it exactly;
		// the rules need an id, so one is generated if the anchor has none.
		if (parent instanceof RelativeLayout) {
			if (anchor.getId() == NO_ID) {
				anchor.setId(generateViewId());
			}
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_TOP, anchor.getId());
			rlp.addRule(RelativeLayout.ALIGN_BOTTOM, anchor.getId());
			rlp.addRule(RelativeLayout.ALIGN_LEFT, anchor.getId());
			rlp.addRule(RelativeLayout.ALIGN_RIGHT, anchor.getId());
			lp = rlp;
		} else if (parent instanceof FrameLayout) {
			// FrameLayout children stack on one another, so matching the parent covers the video
			// when the video fills the frame.
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			// Any other parent gets full width and content height, so the overlay is not placed
			// over the video there.
			lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// Inserted directly after the anchor, so it draws above the video and receives touches
		// before it.
		parent.addView(this, parent.indexOfChild(anchor) + 1, lp);
	}

	/**
	 * Stores the player and fills in times and the button icon once; periodic updates begin only
	 * with show().
	 */
	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		setProgress();
	}

	/**
	 * The views are passed out once and nothing is stored, so the callback must keep its own
	 * references.
	 */
	public void setGetImageButton(GetFullButton getFullButton) {
		getFullButton.getimagebutton(mFullButton, mTopBar, mTitle);
	}

	/**
	 * Overload picked by the argument's type; stores the callback that doPauseResume notifies.
	 */
	public void setGetImageButton(GetImageButton getImageButton) {
		mGetImageButton = getImageButton;
	}

	/** 进入全屏 */
	public void isvisible() {
		mFull = true;
		// If the bars are shown now, the top bar appears at once; otherwise it is laid out but
		// INVISIBLE until the next show().
		mTopBar.setVisibility(mShowing ? VISIBLE : INVISIBLE);
	}

	/** 退出全屏 */
	public void nonvisible() {
		mFull = false;
		// With mFull false, show and hide no longer touch the top bar, so it stays GONE.
		mTopBar.setVisibility(GONE);
	}

	/** 设置能否拖动进度，setProgressVisible()后生效 */
	public void setIsvisible(boolean canSeek) {
		mCanSeek = canSeek;
	}

	public void setProgressVisible() {
		// A disabled SeekBar ignores touches, so onProgressChanged no longer seeks from user
		// input.
		mSeekBar.setEnabled(mCanSeek);
	}

	/** 进度条上的拖动块是否显示 */
	public void setVisible(boolean visible) {
		// mutate gives this thumb its own drawable state so the alpha change does not reach other
		// views sharing that drawable; 255 shows it, 0 hides it, and invalidate redraws.
		mSeekBar.getThumb().mutate().setAlpha(visible ? 255 : 0);
		mSeekBar.invalidate();
	}

	public void show() {
		mShowing = true;
		mBottomBar.setVisibility(VISIBLE);
		if (mFull) {
			mTopBar.setVisibility(VISIBLE);
		}
		// Both Runnables are removed before being posted, so repeated show() calls leave exactly
		// one refresh loop and one pending hide.
		removeCallbacks(mShowProgress);
		post(mShowProgress);
		removeCallbacks(mFadeOut);
		postDelayed(mFadeOut, SHOW_TIMEOUT);
	}

	public void hide() {
		mShowing = false;
		mBottomBar.setVisibility(INVISIBLE);
		if (mFull) {
			mTopBar.setVisibility(INVISIBLE);
		}
		// Stops the pending refresh; a pending mFadeOut is left in place and simply calls hide
		// again.
		removeCallbacks(mShowProgress);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN shows the bars, but returning true for every event consumes the whole
		// gesture, so touches do not reach views below the overlay.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			show();
		}
		return true;
	}

	/**
	 * Chooses from the player's current state, playing becomes paused and anything else starts;
	 * the closing show() refreshes the button icon through setProgress and restarts the hide
	 * timer.
	 */
	private void doPauseResume() {
		if (mPlayer == null) {
			return;
		}
		boolean play = !mPlayer.isPlaying();
		if (mGetImageButton != null) {
			mGetImageButton.getimagebutton(play);
		}
		if (play) {
			mPlayer.start();
		} else {
			mPlayer.pause();
		}
		show();
	}

	private void setProgress() {
		// Skipped while dragging so the position the user is choosing is not overwritten.
		if (mPlayer == null || mDragging) {
			return;
		}
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		// Guards the division while the duration is 0 or negative; the time labels still update.
		if (duration > 0) {
			// Long arithmetic keeps 1000 * position from overflowing int past 2,147,483 ms; e.g.
			// position 90,000 of 360,000 ms gives 250.
			mSeekBar.setProgress((int) (1000L * position / duration));
		}
		mCurrentTime.setText(stringForTime(position));
		mEndTime.setText(stringForTime(duration));
		// The icon follows the player's real state, so it also corrects itself after
		// doPauseResume.
		mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
	}

	private static String stringForTime(int ms) {
		// Negative input is clamped to 0. Example: 3,725,000 ms is 3725 s, giving 1:02:05; 125,000
		// ms gives 02:05.
		int totalSeconds = Math.max(ms, 0) / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%02d:%02d", minutes, seconds);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor hands it to the seek bar.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			mDragging = true;
			// Keeps the bars up during the drag; onStopTrackingTouch calls show, which posts the
			// hide again.
			removeCallbacks(mFadeOut);
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			// Programmatic updates from setProgress arrive with fromUser false, so they never
			// cause a seek.
			if (!fromUser || mPlayer == null) {
				return;
			}
			// Example: duration 200,000 ms and progress 250 give 50,000 ms; a seek is issued on
			// every move, not only on release.
			int newPosition = (int) ((long) mPlayer.getDuration() * progress / 1000);
			mPlayer.seekTo(newPosition);
			mCurrentTime.setText(stringForTime(newPosition));
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			// Cleared before show so the refresh that show posts can move the seek bar again.
			mDragging = false;
			show();
		}
	};
}
