/*
 * Wires a PullToRefreshListView supplied by the caller into a reusable list setup. The constructor
 * calls addListView, which calls createAdapter and then createListView. createListView takes the
 * inner ListView, installs the adapter, sets the pull mode and registers refresh and item-click
 * listeners. Those listeners forward to the overridable createAdapter and m* hook methods, which
 * do nothing here. Subclasses supply behaviour by overriding those methods.
 */
package com.welrarex.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FillListViewFish implements
	PullToRefreshBase.OnRefreshListener2<View> {

	private ListView mListView;

	private View v;

	private BaseAdapter adapter;

	private LayoutInflater inflater;
	public PullToRefreshListView mPullToRefreshListView;
	protected Context con;

	/**
	 * addListView runs inside this constructor, so a subclass override of createAdapter sees its
	 * own fields before their initializers have run.
	 */
	public FillListViewFish(Context con, Mode mode,
			PullToRefreshListView mPullToRefreshListView) {
		super();
		this.con = con;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mPullToRefreshListView = mPullToRefreshListView;
		addListView(mode);
	}

	/**
	 * An adapter already set is kept. Otherwise the one createAdapter returns is used, and in this
	 * class that is null.
	 */
	private void createListView(Mode mode) {

		mListView = mPullToRefreshListView.getRefreshableView();
		if (adapter == null) {
			adapter = createAdapter();
		}
		mPullToRefreshListView.setAdapter(adapter);

		mPullToRefreshListView.setMode(mode);

		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					// Computed once when the listener is built, so both last-time labels show the
					// setup time, not the time of each pull.
					String str = DateUtils.formatDateTime(con,
							System.currentTimeMillis(),
							131584);

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						// 刷新
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在刷新");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("下拉刷新");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始刷新");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后更新时间:" + str);
						// onRefreshComplete runs as soon as the hook returns, so any loading the
						// hook starts in the background finishes after the indicator has closed.
						mOnPullDownToRefreshContent();
						mPullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// 加载
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在加载");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("上拉加载更多");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始加载");
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后加载时间:" + str);
						mOnPullUpToRefreshContent();
						mPullToRefreshListView.onRefreshComplete();
					}
				});

		mPullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Log.d("TGA", arg3 + "项被点击");
				mSetOnItemClickListenerContent(arg0, arg1, arg2, arg3);
			}
		});
	}

	public void addListView(Mode mode) {

		// The return value is ignored here. createListView calls createAdapter again while adapter
		// is null, so an override runs twice during setup.
		createAdapter();
		createListView(mode);
	}

	public BaseAdapter createAdapter() {
		return null;
	}

	/**
	 * Hooks called from the pull and item-click listeners registered in createListView; subclasses
	 * override them.
	 */
	public void mOnPullDownToRefreshContent() {

	}

	public void mOnPullUpToRefreshContent() {

	}

	public void mSetOnItemClickListenerContent(AdapterView<?> parent,
			View curview, int thisposition, long id) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

	}
}
