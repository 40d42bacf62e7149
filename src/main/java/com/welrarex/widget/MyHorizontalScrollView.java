/*
 * Fills its single LinearLayout child with every view the adapter builds and reports taps with the
 * item's index. The views are built once, so initDatas has to run again after the data changes.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的条目列表（关联课程），条目由HorizontalScrollViewAdapter提供。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onClick(View view, int pos);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/** 用适配器的全部条目填充（布局里的LinearLayout，没有就新建一个） */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		LinearLayout container;
		if (getChildCount() > 0) {
			// An existing first child must be a LinearLayout or the cast fails; its old items are
			// removed, so a second call replaces them.
			container = (LinearLayout) getChildAt(0);
			container.removeAllViews();
		} else {
			container = new LinearLayout(getContext());
			addView(container);
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int pos = i;
			View item = adapter.getView(i);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so one set after initDatas still receives
					// the clicks.
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onClick(v, pos);
					}
				}
			});
			container.addView(item);
		}
	}
}
