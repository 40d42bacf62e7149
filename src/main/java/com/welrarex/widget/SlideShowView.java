/*
 * A FrameLayout with only the XML constructor, so it is created from layouts.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 轮播图的容器（头部布局里占位）。
 */
public class SlideShowView extends FrameLayout {

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
