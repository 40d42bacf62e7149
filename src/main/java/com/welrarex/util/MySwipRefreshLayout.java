/*
 * Stops the pull-to-refresh parent from taking a gesture once the finger has moved mostly
 * sideways, so a horizontally scrolling child keeps the touch. The start point and flag are reset
 * on each ACTION_DOWN.
 */
package com.welrarex.util;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局：横向滑动（如轮播图）时不拦截触摸事件。
 */
public class MySwipRefreshLayout extends SwipeRefreshLayout {
	private int mTouchSlop;
	private float mStartX;
	private float mStartY;
	private boolean mIsDragging;

	public MySwipRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = ev.getX();
			mStartY = ev.getY();
			mIsDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a sideways gesture is seen, later moves return false without consulting the
			// superclass until the next down.
			if (mIsDragging) {
				return false;
			}
			float dx = Math.abs(ev.getX() - mStartX);
			float dy = Math.abs(ev.getY() - mStartY);
			// With a slop of 16, a move of dx 20, dy 5 counts as sideways, while dx 20, dy 30 goes
			// to the default check.
			if (dx > mTouchSlop && dx > dy) {
				mIsDragging = true;
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
