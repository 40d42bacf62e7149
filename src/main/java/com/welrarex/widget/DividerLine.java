/*
 * Reserves space after each item in getItemOffsets and fills it with rectangles in onDraw, using
 * one Paint and a thickness that starts at 1 px; drawBottom and drawRight pick the sides for both
 * steps.
 */
package com.welrarex.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线。orientation为1（竖直列表）时画在条目下方，0时画在右侧；
 * grid为true时（网格）下方和右侧都画。
 */
public class DividerLine extends RecyclerView.ItemDecoration {
	private int orientation;
	private boolean grid;
	private int size = 1;
	private Paint paint = new Paint();

	public DividerLine(int orientation, boolean grid) {
		this.orientation = orientation;
		this.grid = grid;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	private boolean drawBottom() {
		// An orientation other than 0 or 1 with grid false draws nothing.
		return grid || orientation == 1;
	}

	private boolean drawRight() {
		return grid || orientation == 0;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only right and bottom get space, e.g. size 2 in grid mode leaves 2 px to the right of
		// and below each item.
		outRect.set(0, 0, drawRight() ? size : 0, drawBottom() ? size : 0);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (drawBottom()) {
				// When a right strip is also drawn, the bottom strip runs size past the right edge
				// to fill the corner where they meet.
				c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (drawRight() ? size : 0),
						child.getBottom() + size, paint);
			}
			if (drawRight()) {
				c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
			}
		}
	}
}
