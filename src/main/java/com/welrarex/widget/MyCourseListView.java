/*
 * Specializes ListViewFish by passing a context, a FrameLayout and a refresh mode to its
 * constructor. Each override here only calls the superclass version, so adapter creation, item
 * clicks and pull-down refresh behave as in ListViewFish.
 */
package com.welrarex.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

public class MyCourseListView extends ListViewFish {


	public MyCourseListView(Context con, FrameLayout FrameLayout1,Mode mode) {
		super(con,FrameLayout1,mode);
	}

	@Override
	public BaseAdapter createAdapter() {	
		return super.createAdapter();
	}

	@Override
	public void mSetOnItemClickListenerContent(AdapterView<?> parent,
			View view, int thisposition, long id) {	
		super.mSetOnItemClickListenerContent(parent, view, thisposition, id);
	    
	}

	@Override
	public void mOnPullDownToRefreshContent() {
		super.mOnPullDownToRefreshContent();
	}
	
	
}
