/*
 * A PullToRefreshListView that keeps the library's four constructors unchanged and only overrides
 * trackball handling.
 */
package com.welrarex.zhongqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MypullListView extends PullToRefreshListView {

	public MypullListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
		
	}

	public MypullListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		
	}

	public MypullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MypullListView(Context context) {
		super(context);
	
	}
	 /**
	  * Returns false for every trackball event without calling the superclass, so the list's own
	  * trackball handling never runs and each event is reported as unhandled.
	  */
	 @Override
		public boolean onTrackballEvent(MotionEvent event) {
	    	
	    	return false;
	    }
	
}
