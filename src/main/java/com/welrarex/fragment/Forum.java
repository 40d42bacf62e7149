/*
 * Shows a fixed list of ten copies of the item2 layout in a ListViewFish built inside the
 * simple_list frame with pull-to-refresh disabled.
 */
package com.welrarex.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welrarex.adapter.SimpleListAdapter2;
import com.welrarex.widget.ListViewFish;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class Forum extends BaseFragment {
	
	private FrameLayout mFrameLayout;
	private SimpleListAdapter2 mAdapter;
	public List<Object> mList;
	@Override
	protected int setResource() {
		return R.layout.simple_list;
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		mFrameLayout = (FrameLayout)view.findViewById(R.id.simple_list_FrameLayout);
		ctreateListView(mFrameLayout);
		
	}
	
	private void ctreateListView(FrameLayout mFrameLayout) {
		// The ListViewFish instance is not stored; only the list and adapter it creates are kept
		// in fields.
		new ListViewFish(getActivity() , mFrameLayout , PullToRefreshBase.Mode.DISABLED) {

			
			@Override
			public BaseAdapter createAdapter() {
				// Each call builds a new list of ten freshly inflated item2 views and a new
				// adapter, replacing mList and mAdapter.
				mList = new ArrayList<Object>();
				for (int i = 0; i < 10; i++) {
					View mView = inflater.inflate(R.layout.item2, null);
					mList.add(mView);
				}
				mAdapter = new SimpleListAdapter2(con , mList);
				return mAdapter;
			}
			
			@Override
			public void mSetOnItemClickListenerContent(AdapterView<?> parent,View view, int thisposition, long id) {
				// Item clicks only delegate to the ListViewFish default.
				super.mSetOnItemClickListenerContent(parent, view, thisposition, id);
			}
		};
		
	}
}
