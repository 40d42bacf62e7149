/*
 * Puts a Head fragment above a VisualizationCourseComment fragment through the BaseActivity hooks,
 * with the window set to pan when the keyboard opens. Each onStart applies head state 5 and sets
 * the head title from the "title" extra.
 */
package com.welrarex.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.welrarex.base.BaseActivity;
import com.welrarex.fragment.Head;
import com.welrarex.fragment.VisualizationCourseComment;

public class VisualizationCourseCommentActivity extends BaseActivity {

	private Head mHead;
	private VisualizationCourseComment mVisualizationCourseComment;


	@Override
	protected void interfaceControlRoom() {
		//防止键盘遮挡屏幕，屏幕上移。
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Both fragments are created here and handed out unchanged by createHeadView and
		// createBodyView.
		mHead = new Head();
		mVisualizationCourseComment = new VisualizationCourseComment();
	}

	@Override
	public Fragment createHeadView() {
		return mHead;
	}

	@Override
	public Fragment createBodyView() {
		return mVisualizationCourseComment;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeadState(mHead, 5);

		// Runs on every onStart and requires extras containing "title"; mHead.mTitle must be set
		// up by this point.
		mHead.mTitle.setText(getIntent().getExtras().getString("title"));

		getIntent().getStringExtra("id");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
