/*
 * Fetches the student's classes once and shows them in an expandable list, or an empty-state panel
 * with the server's message. prepareListData sends the stored student id, and its callback stores
 * each valid entry's require_test and require_exam as that group's child rows. It then builds the
 * adapter over the whole response and passes it mHandler, so the adapter can post message 0 to
 * make the fragment expand or collapse a group. Pull-down only updates its labels and ends at once
 * without a new request.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.welrarex.adapter.MyClassExpandableListAdapter;
import com.welrarex.bean.MyClassBeans;
import com.welrarex.inteface.OnInitMyClassListener;
import com.welrarex.net.NetWork;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyClass extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<View> {
	private List<MyClassBeans> listDataHeader; // header titles
	// child data keyed by group position
	private HashMap<Integer, List<String>> listDataChild;
	private PullToRefreshExpandableListView mRefreshExpandableListView;
	private MyClassExpandableListAdapter mAdapter;
	private ExpandableListView mExpandableListView;
	private RelativeLayout relativeLayout;
	private ImageView imageView;
	private SharedPreferences sp;
	private TextView textView;
	/**
	 * Set by the first valid entry and never cleared here, so error entries after it no longer
	 * show the empty panel.
	 */
	private boolean tag = false;
	
	@Override
	protected int setResource() {
		return R.layout.expandable_listview;
	}

	@Override
	protected void initView(){
		super.initView();

		mRefreshExpandableListView = (PullToRefreshExpandableListView) view
				.findViewById(R.id.lvExp);
		relativeLayout=(RelativeLayout) view.findViewById(R.id.rl_no_msg);
		imageView=(ImageView) view.findViewById(R.id.iv_no_course);
		textView=(TextView) view.findViewById(R.id.tv_nocomment);

		prepareListData();
	}

	private void prepareExpandableListAdapter(
			final List<MyClassBeans> listData) {
		// mHandler toggles groups through this field, so it has to be set before any message 0 is
		// handled.
		mExpandableListView = mRefreshExpandableListView.getRefreshableView();
		mExpandableListView.setClickable(false);
		// Error entries get no key in listDataChild, though they still take a group position in
		// listData.
		mAdapter = new MyClassExpandableListAdapter(getActivity(), listData,
				listDataChild, mHandler, 0);
		mExpandableListView.setAdapter(mAdapter);

		mExpandableListView.setGroupIndicator(null);
		// PULL_FROM_START allows only pull-down, so the pull-up handler below is not reached in
		// this mode.
		mRefreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置下拉刷新，上拉加载
		mRefreshExpandableListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
					// 监听创建时的时间，刷新和加载共用
					String updateTime= DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(), 131584);

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						mRefreshExpandableListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");//刷新时
						mRefreshExpandableListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
						mRefreshExpandableListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示
						mRefreshExpandableListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+updateTime);
						// Completes at once because no data is reloaded.
						mRefreshExpandableListView.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						mRefreshExpandableListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");//刷新时
						mRefreshExpandableListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");// 刚下拉时，显示的提示
						mRefreshExpandableListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");// 下来达到一定距离时，显示的提示
						mRefreshExpandableListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:"+updateTime);
						mRefreshExpandableListView.onRefreshComplete();
					}
				});
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {

		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

		// Only the student id is sent; a missing id is sent as 0.
		NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/clazz/myClazz?", "studentId=" + sp.getInt("Studentid", 0), "", "");

		netWork.setOnInitMyClassListener(new OnInitMyClassListener() {
			// setBackground below needs API 16, and this annotation silences that lint check.
			@SuppressLint("NewApi")
			@Override
			public void getclass(List<MyClassBeans> myClassBeans) {

				listDataChild = new HashMap<Integer, List<String>>();
				// Adding child data
				for (int i = 0; i < myClassBeans.size(); i++) {
					List<String> comingSoon = new ArrayList<String>();
					// Entries with error_code "1" are skipped; getError_code must not be null,
					// because equals is called on it.
					if (!myClassBeans.get(i).getError_code().equals("1")) {
						tag = true;
						comingSoon
						.add(myClassBeans.get(i).getClazz().getRequire_test());
						comingSoon
						.add(myClassBeans.get(i).getClazz().getRequire_exam());
						listDataChild.put(i, comingSoon); // Header, Child data
					}else if(!tag){
						mRefreshExpandableListView.setVisibility(View.GONE);
						relativeLayout.setVisibility(View.VISIBLE);
						imageView.setBackground(getResources().getDrawable(R.drawable.noclass));
						textView.setText(myClassBeans.get(i).getMsg());
					}					
				}
				// Runs for every response, including one made only of error entries.
				prepareExpandableListAdapter(myClassBeans);
			}
		});

	}

	/**
	 * These empty handlers are not the ones the list calls, since the list's listener is set in
	 * prepareExpandableListAdapter.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

	}

	// 消息0：切换 arg1 所指分组的展开与收起
	public Handler mHandler = new Handler() {

		// The Handler was built with no Looper argument, so messages run on the thread that
		// created the fragment.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// arg1 holds the group index, so arg1 = 2 toggles the third group.
				int groupPosition = msg.arg1;
				if (!mExpandableListView.isGroupExpanded(groupPosition)) {
					mExpandableListView.expandGroup(groupPosition);
				} else {
					mExpandableListView.collapseGroup(groupPosition);
				}
				break;

			default:
				break;
			}
			// Runs after every message, including unknown codes.
			mAdapter.notifyDataSetChanged();
		}

	};
}
