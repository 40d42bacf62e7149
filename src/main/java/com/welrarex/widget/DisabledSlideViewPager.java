/*
 * ViewPager that ignores swipe gestures while pagingEnabled is false; pages can still be changed
 * from code.
 */
package com.welrarex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager，默认禁止，setPagingEnabled(true)后可滑动。
 */
public class DisabledSlideViewPager extends ViewPager {
	private boolean pagingEnabled = false;

	public DisabledSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With paging off the && short-circuits, so the superclass never sees the event, and false
		// tells the parent it was not consumed.
		return pagingEnabled && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}
}
