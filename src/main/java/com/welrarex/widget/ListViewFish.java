/*
 * Builds its own pull-to-refresh list by inflating a layout and adds it to a FrameLayout supplied
 * by the caller. The constructor calls addListView, which runs createAdapter, then createListView,
 * then attaches the inflated view. createListView installs the adapter, sets the pull mode and
 * registers refresh and item-click listeners. Those listeners forward to overridable hook methods
 * that do nothing here, so a subclass supplies the adapter and the behaviour.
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
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.bean.CourseBean;
import com.welrarex.xxgz.R;

import java.util.List;

public class ListViewFish {

	private ListView mListView;

	private View v;

	private BaseAdapter adapter;

	private LayoutInflater inflater;
	public PullToRefreshListView mPullToRefreshListView;
	protected Context con;

	/**
	 * All setup runs inside this constructor, so a subclass override of createAdapter or the hooks
	 * sees its own fields before their initializers have run.
	 */
	public ListViewFish(Context con, FrameLayout frag, Mode mode) {
		super();
		this.con = con;
		addListView(frag, mode);
	}

	private void createListView(Mode mode) {
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout root's XML layout attributes are not applied
		// when it is later added to frag.
		v = inflater.inflate(R.layout.listview, null);
		mPullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.PullToRefreshListView);
		mListView = mPullToRefreshListView.getRefreshableView();
		if (adapter == null) {
			adapter = createAdapter();
		}
		mPullToRefreshListView.setAdapter(adapter);

		mPullToRefreshListView.setMode(mode);

		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {
			// Computed once when the listener is built, so the last-time labels show the setup
			// time on every pull.
			String str = DateUtils.formatDateTime(con,
					System.currentTimeMillis(), 131584);

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 刷新
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + str);
				mOnPullDownToRefreshContent();
				// The indicator closes as soon as the hook returns, even if the hook starts
				// background work.
				refreshView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// 加载
				mPullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(
						"正在加载");
				mPullToRefreshListView.getLoadingLayoutProxy().setPullLabel(
						"上拉加载更多");
				mPullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
						"释放开始加载");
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

	public void addListView(FrameLayout frag, Mode mode) {

		// The result is discarded. createListView calls createAdapter again while adapter is null,
		// so an override runs twice.
		createAdapter();
		createListView(mode);
		// v only exists after createListView has run, so this line must come after it.
		frag.addView(v);
	}

	public BaseAdapter createAdapter(List<CourseBean> cour, int isVictary) {
		return null;
	}

	public BaseAdapter createAdapter() {
		return null;
	}

	public void mOnPullDownToRefreshContent() {

	}

	public void mOnPullUpToRefreshContent() {

	}

	public void mSetOnItemClickListenerContent(AdapterView<?> parent,
			View curview, int thisposition, long id) {

	}
}
