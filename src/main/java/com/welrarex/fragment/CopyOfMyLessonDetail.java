/*
 * Shows a list of the user's courses, supplied through the constructor or setter, in a
 * pull-to-refresh list and opens a lesson screen when an item is tapped. initView inflates the
 * layout's frame and builds an anonymous ListViewFish inside it, whose hooks supply the adapter,
 * end the pull-down refresh and handle clicks. The course list must be set before initView runs,
 * because the adapter is created only from whatever list is held at that moment.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.welrarex.adapter.MyCourceListAdapter;
import com.welrarex.bean.MyCourseInfo;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.ListViewFish;
import com.welrarex.xxgz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标题 : 我的课程
 */
@SuppressLint("ValidFragment")
public class CopyOfMyLessonDetail extends BaseFragment implements
		CompoundButton.OnCheckedChangeListener {
	private Map<Integer, Boolean> mHashMap = new HashMap<Integer, Boolean>();
	private ListViewFish myCourseListView;
	private MyCourceListAdapter mAdapter;
	private List<MyCourseInfo> cources;

	private FrameLayout mFrameLayout;

	public CopyOfMyLessonDetail() {
	}

	/**
	 * 构造器
	 */
	public CopyOfMyLessonDetail(List<MyCourseInfo> myCourseInfos) {
		// Keeps the caller's list reference itself, so later changes to that list are seen by the
		// adapter built from it.
		this.cources = myCourseInfos;
	}

	public Map<Integer, Boolean> getmHashMap() {
		return mHashMap;
	}

	public void setmHashMap(Map<Integer, Boolean> mHashMap) {
		this.mHashMap = mHashMap;
	}

	public List<MyCourseInfo> getMyCourceInfoList() {
		return cources;
	}

	public void setMyCourceInfoList(List<MyCourseInfo> myCourceInfoList) {
		this.cources = myCourceInfoList;
	}

	public MyCourceListAdapter getmAdapter() {
		return mAdapter;
	}

	@Override
	protected int setResource() {
		return R.layout.simple_list;
	}

	@Override
	protected void initView() {
		super.initView();
		mFrameLayout = (FrameLayout) view
				.findViewById(R.id.simple_list_FrameLayout);
		creatListView(mFrameLayout);
	}

	private void creatListView(FrameLayout mFrameLayout) {

		// PULL_FROM_START limits the gesture to pulling down from the top of the list.
		this.myCourseListView = new ListViewFish(getActivity(), mFrameLayout,
				PullToRefreshBase.Mode.PULL_FROM_START) {

			@Override
			public BaseAdapter createAdapter() {
				// With a null or empty list no adapter is created here, so mAdapter stays as it
				// was and may be returned as null.
				if (cources != null && cources.size() > 0) {// 如果返回的数组大于零;
					mAdapter = new MyCourceListAdapter(con, cources);
				}
				return mAdapter;
			}

			@Override
			public void mOnPullDownToRefreshContent() {
				LogUtil.i("进行了下拉刷新的操作。。");
				LogUtil.i("进行了下拉刷新的操作完成。。");
				// Pull-down only logs and stops the refresh indicator, with no data reload; the
				// completion call is posted to the UI thread.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPullToRefreshListView.onRefreshComplete();
					}
				});
			}

			@Override
			public void mSetOnItemClickListenerContent(AdapterView<?> parent,
					View view, int thisposition, long id) {
				LogUtil.i("----mSetOnItemClickListenerContent-------"
						+ thisposition);
				Intent intent = new Intent(getActivity(),
						WeeklyOneLessonActivity.class);
				Bundle bundle = new Bundle();
				// Click positions are read as shifted by one, so position 1 maps to list element
				// 0; the extras carry the lesson's course_id plus the base entry's URL and name.
				bundle.putInt("id", cources.get(thisposition - 1).getCourseLesson().getCourse_id());
				bundle.putString("uri", cources.get(thisposition - 1).getCourseBase().getUrl());
				bundle.putString("title", cources.get(thisposition - 1).getCourseBase().getName());
				intent.putExtras(bundle);
				startActivity(intent);
				// The base handler runs after the lesson activity has already been started.
				super.mSetOnItemClickListenerContent(parent, view, thisposition,
						id);
			}

			@Override
			public void mOnPullUpToRefreshContent() {
				LogUtil.i("mOnPullUpToRefreshContent");
				super.mOnPullUpToRefreshContent();
			}
		};
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}
}
