/*
 * PullToRefreshListView subclass that adds nothing beyond the constructor used for XML inflation.
 */
package com.welrarex.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyInterListView extends PullToRefreshListView {

	public MyInterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
