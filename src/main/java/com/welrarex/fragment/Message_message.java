/*
 * Shows one category of message centre entries as a pull-to-refresh expandable list grouped by
 * date key. The owner sets the mode and the data list before the view is built. initView then
 * calls prepareListData, which makes one group header per distinct date key and maps each header
 * to the entries sharing it. prepareExpandableListAdapter binds those to the list with every group
 * expanded. Tapping a child opens MessageDetailActivity with the row id as message_id, while
 * setReadAll and getChildIds walk the same header-to-entries map to mark everything read or list
 * the system message ids.
 */
package com.welrarex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.welrarex.adapter.MyExpandableListAdapter;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.MessageDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Message_message extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<View> {
	private PullToRefreshExpandableListView mRefreshExpandableListView;
	private ExpandableListView mExpandableListView;
	private MyExpandableListAdapter mAdapter;
	private List<com.welrarex.bean.MessageCenter> mDataList;// 消息中心数据源列表
	/**
	 * Maps each header to its entries in mDataList order; only prepareListData rebuilds it.
	 */
	private HashMap<String, List<com.welrarex.bean.MessageCenter>> listDataChild;
	/**
	 * Distinct date keys in the order they first appear in mDataList; this order sets the group
	 * order on screen.
	 */
	private List<String> listDataHeader;
	/**
	 * Mode set by setMessage_message: 1 selects the message details title in onChildClick, and any
	 * other value the reminder details title.
	 */
	private int i;

	public void setMessage_message(int m) {
		i = m;
	}

	private RelativeLayout mNoMsgRl; // 没有消息提示布局

	@Override
	protected int setResource() {
		return R.layout.expandable_listview;
	}

	@Override
	protected void initView() {
		super.initView();

		mRefreshExpandableListView = (PullToRefreshExpandableListView) view
				.findViewById(R.id.lvExp);
		mNoMsgRl = (RelativeLayout) view.findViewById(R.id.rl_no_msg);
		// prepareListData reads mDataList and i, so setmDataList and setMessage_message have to be
		// called before this view is created.
		prepareListData();
	}

	/**
	 * Creates a new adapter over the current header list and map on each call, so calling it again
	 * after the entries change redraws the list; it also registers the refresh and click listeners
	 * again.
	 */
	private void prepareExpandableListAdapter() {
		mExpandableListView = mRefreshExpandableListView.getRefreshableView();
		mAdapter = new MyExpandableListAdapter(getActivity(), listDataHeader,
				listDataChild);
		mExpandableListView.setAdapter(mAdapter);
		mExpandableListView.setGroupIndicator(null);
		mExpandableListView.setDivider(null);
		mExpandableListView.setDividerHeight(0);

		// With no data on the first build, listDataHeader stays null and no group is expanded.
		if (null != listDataHeader) {
			for (int groupPos = 0; groupPos < listDataHeader.size(); groupPos++) {
				mExpandableListView.expandGroup(groupPos); // 默认显示 子view
			}
		}

		mRefreshExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshExpandableListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					// Formatted once when this listener is created, so both last-updated labels
					// show that moment rather than the time of each pull.
					String str = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							131584);

					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						mRefreshExpandableListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在刷新");
						mRefreshExpandableListView.getLoadingLayoutProxy()
								.setPullLabel("下拉刷新");
						mRefreshExpandableListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始刷新");
						mRefreshExpandableListView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后更新时间:" + str);
						// Neither pull direction reloads data; each only updates the labels and
						// ends the refresh at once.
						mRefreshExpandableListView.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						mRefreshExpandableListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在加载");
						mRefreshExpandableListView.getLoadingLayoutProxy()
								.setPullLabel("上拉加载更多");
						mRefreshExpandableListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始加载");
						mRefreshExpandableListView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后加载时间:" + str);
						mRefreshExpandableListView.onRefreshComplete();
					}
				});

		initListener();
	}

	/**
	 * Group clicks return true, so tapping a header neither collapses nor expands it and every
	 * group stays open as prepareExpandableListAdapter left it.
	 */
	private void initListener() {
		// 禁止ExpandableListView的group点击事件
		mExpandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
		// 禁止PullToRefreshExpandableListView的group点击事件
		mRefreshExpandableListView
				.getRefreshableView()
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
		// 监听ExpandableListView的child点击事件
		mExpandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						LogUtil.i("點擊了 groupPosition=" + groupPosition
								+ "  childPosition=" + childPosition + "   id="
								+ id);
						ImageView iv = (ImageView) v
								.findViewById(R.id.list_item_child_red_dot);
						TextView title = (TextView) v
								.findViewById(R.id.list_item_content);
						TextView content = (TextView) v
								.findViewById(R.id.tv_content);
						// Marks the tapped row as read on screen only by hiding its red dot and
						// recolouring its text; the entry's is_read field is left unchanged.
						if (iv.getVisibility() == View.VISIBLE) {
							iv.setVisibility(View.GONE);
						}
						title.setTextColor(getActivity().getResources()
								.getColor(R.color.black3));
						content.setTextColor(getActivity().getResources()
								.getColor(R.color.black3));
						Intent intent = new Intent(getActivity(),
								MessageDetailActivity.class);
						Bundle bundle = new Bundle();
						// Mode 1 titles the detail screen as message details; any other mode
						// titles it as reminder details.
						if (i == 1) {
							bundle.putString(
									"fragment_title_name",
									"消息详情");
						} else {
							bundle.putString(
									"fragment_title_name",
									"提醒详情");

						}

						// The id of the tapped child becomes the message_id extra that
						// MessageDetailFragment reads to request the detail.
						bundle.putInt("message_id",
								Integer.parseInt(id + ""));

						intent.putExtras(bundle);
						startActivity(intent);
						return true;
					}
				});
	}

	/** 解析数据成ExpandableListAdapter可显示的格式 */
	private void prepareListData() {
		// Both branches build the same grouping; only the emptiness check changes the outcome. For
		// example, entries whose keys are A, B, A give the headers A and B, with A mapped to the
		// first and third entries and B to the second.
		if (i == 1) {// 判断是第一个Message
			if (null != mDataList && mDataList.size() != 0) {// 如果数据源不为空
				mNoMsgRl.setVisibility(View.GONE);
				listDataHeader = new ArrayList<String>();
				for (int j = 0; j < mDataList.size(); j++) {// 遍历数据源获取ListDataHerder
					// Every entry must have a system message; MessageCenter only passes entries
					// that have one.
					String time = dateKey(mDataList.get(j).getSystemMessage()
							.getCreate_time());
					if (!listDataHeader.contains(time)) {
						listDataHeader.add(time);
					}
				}

				listDataChild = new HashMap<String, List<com.welrarex.bean.MessageCenter>>();
				if (null != listDataHeader && listDataHeader.size() != 0) {// 遍历ListHeder获取对应的listDataChild
					for (int j = 0; j < listDataHeader.size(); j++) {
						List<com.welrarex.bean.MessageCenter> childEach = new ArrayList<com.welrarex.bean.MessageCenter>();
						for (com.welrarex.bean.MessageCenter messageCenter : mDataList) {
							if (listDataHeader
									.get(j)
									.equals(dateKey(messageCenter.getSystemMessage()
											.getCreate_time()))) {
								childEach.add(messageCenter);
							}
						}
						listDataChild.put(listDataHeader.get(j), childEach);
					}
				}
			} else {// 没有数据源，显示暂无消息图标
				// With no data, the headers and map keep their earlier values, null on a first
				// build, and the empty-state layout is shown.
				mNoMsgRl.setVisibility(View.VISIBLE);
			}
		} else {// 判断是第二个公告
			if (null != mDataList && mDataList.size() != 0) {// 如果数据源不为空
				mNoMsgRl.setVisibility(View.GONE);
				listDataHeader = new ArrayList<String>();
				for (int j = 0; j < mDataList.size(); j++) {// 遍历数据源获取ListDataHerder
					String time = dateKey(mDataList.get(j).getSystemMessage()
							.getCreate_time());
					if (!listDataHeader.contains(time)) {
						listDataHeader.add(time);
					}
				}

				listDataChild = new HashMap<String, List<com.welrarex.bean.MessageCenter>>();
				if (null != listDataHeader && listDataHeader.size() != 0) {// 遍历ListHeder获取对应的listDataChild
					for (int j = 0; j < listDataHeader.size(); j++) {
						List<com.welrarex.bean.MessageCenter> childEach = new ArrayList<com.welrarex.bean.MessageCenter>();
						for (com.welrarex.bean.MessageCenter messageCenter : mDataList) {
							if (listDataHeader
									.get(j)
									.equals(dateKey(messageCenter.getSystemMessage()
											.getCreate_time()))) {
								childEach.add(messageCenter);
							}
						}
						listDataChild.put(listDataHeader.get(j), childEach);
					}
				}
			} else {// 没有数据源，显示暂无消息图标
				mNoMsgRl.setVisibility(View.VISIBLE);
			}
		}

		prepareExpandableListAdapter();
	}

	/**
	 * Groups by the first 10 characters of create_time, and shorter values are used whole. Null
	 * maps to one shared key, so all such entries fall into the same group. For a 19-character
	 * timestamp, characters 0 to 9 form the key.
	 */
	private static String dateKey(String createTime) {
		if (createTime == null) {
			return "";
		}
		return createTime.length() > 10 ? createTime.substring(0, 10) : createTime;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {

	}

	public List<com.welrarex.bean.MessageCenter> getmDataList() {
		return mDataList;
	}

	public void setmDataList(List<com.welrarex.bean.MessageCenter> mDataList) {
		this.mDataList = mDataList;
	}

	public ExpandableListView getmExpandableListView() {
		return mExpandableListView;
	}

	public void setmExpandableListView(ExpandableListView mExpandableListView) {
		this.mExpandableListView = mExpandableListView;
	}

	/**
	 * 阅读全部消息
	 */
	public void setReadAll() {
		// Marks every entry in every group as read and rebuilds the adapter so the rows redraw;
		// with no data it does nothing.
		if (null != listDataChild && !listDataChild.isEmpty()) {
			Set<Map.Entry<String, List<com.welrarex.bean.MessageCenter>>> entrys = listDataChild
					.entrySet();
			Iterator<Map.Entry<String, List<com.welrarex.bean.MessageCenter>>> iterator = entrys
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, List<com.welrarex.bean.MessageCenter>> entry = iterator.next();
				List<com.welrarex.bean.MessageCenter> value = entry.getValue();
				for (int k = 0; k < value.size(); k++) {
					value.get(k).setIs_read(1);
				}
			}
			prepareExpandableListAdapter();
		}
	}

	/**
	 * 获取所有二级条目id, 以逗号分隔
	 */
	public String getChildIds() {
		// Collects each system message id as a ",id" piece and drops the leading comma, so ids 3
		// and 7 give "3,7". The order follows the HashMap's iteration, not the header order, and
		// the result is null when there is no data.
		String ids = "";
		if (null != listDataChild && !listDataChild.isEmpty()) {
			Set<Map.Entry<String, List<com.welrarex.bean.MessageCenter>>> entrys = listDataChild
					.entrySet();
			Iterator<Map.Entry<String, List<com.welrarex.bean.MessageCenter>>> iterator = entrys
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, List<com.welrarex.bean.MessageCenter>> entry = iterator.next();
				List<com.welrarex.bean.MessageCenter> value = entry.getValue();
				for (int k = 0; k < value.size(); k++) {
					int id = value.get(k).getSystemMessage().getId();
					ids += "," + id;
				}
			}
			ids = ids.substring(1, ids.length());
		} else {
			ids = null;
		}
		return ids;
	}

}
