/*
 * Grid that grows to the height of all its rows when measured with an unspecified height, as
 * inside a ScrollView.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 答题卡网格：放在滚动容器里时也显示全部行。
 */
public class CardGridView extends GridView {

	public CardGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// The shift keeps the size inside the bits a MeasureSpec reserves for it; AT_MOST
			// makes GridView add up its rows.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
