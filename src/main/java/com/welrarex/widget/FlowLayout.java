/*
 * Lays children out in rows from left to right with a 5 dp gap between them and between rows,
 * wrapping when the next child would cross the content width. onMeasure and onLayout run the same
 * walk so the sizes match the positions, and GONE children take no space.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，放不下时换行（课程类型标签）。
 */
public class FlowLayout extends ViewGroup {
	private int spacing;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (5 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, lineHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// x > 0 keeps an oversized child on a row of its own instead of wrapping before it.
			// With maxWidth 300, spacing 10 and widths 100, 120, 90, x reaches 110 and then 240,
			// and the third child wraps because 240 + 90 > 300.
			if (!unlimited && x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += w + spacing;
			// x already includes a trailing gap, so subtracting spacing gives the row's real right
			// edge.
			width = Math.max(width, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The height is the last row's top plus its height, with no gap after it; resolveSize fits
		// both sizes to the parent's limits.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
