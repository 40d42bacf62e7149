/*
 * ScrollView that passes each new vertical scroll offset to an optional listener after the
 * superclass has handled the change.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能回调滚动位置的ScrollView。
 */
public class CustomerScrollview extends ScrollView {
	private OnScrollListener onScrollListener;

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	public CustomerScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only t, the new top offset, is reported; horizontal and old values are dropped, and with
		// no listener nothing happens.
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}
}
