/*
 * ScrollView that adds only the XML constructor and declares OnScrollListener, which takes a
 * vertical scroll offset.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 顶部悬浮用的ScrollView，OnScrollListener接收滚动位置。
 */
public class TopFloatScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	public TopFloatScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
