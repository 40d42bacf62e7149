/*
 * Shows a class contact list in a pull-to-refresh list filled by NetWork six entries per request.
 * Requests use the student id from the "Login" preferences and the class_id extra of the
 * activity's intent. initView loads page 1 and installs an adapter. Pulling down resets to page 1
 * and rebuilds the list and adapter; pulling up advances pageNum and appends. Tapping a row stores
 * its index in mPosition, which the popup's click handler uses to dial, text or add that student
 * as a contact.
 */
package com.welrarex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.adapter.ClassBookListAdapter;
import com.welrarex.bean.ClassBookInfo;
import com.welrarex.inteface.ClassBookInfosListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.List;

public class SimpleList extends BaseFragment {

	public List<ClassBookInfo> mList; // 班级通讯录的data list
	private ClassBookListAdapter mAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private SharedPreferences sp;
	private int stuId;
	private String class_id;
	private int pageNum = 1; // 页码
	private int pageSize = 6; // 每次刷新加载的数据条目
	private Handler handler = new Handler();
	private int mPosition;

	@Override
	protected int setResource() {
		return R.layout.simple_list;
	}

	@Override
	protected void initView() {
		super.initView();

		sp = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
		// The default 0 is used when no student id has been stored yet.
		stuId = sp.getInt("Studentid", 0);
		class_id = getActivity().getIntent().getExtras().getString("class_id");
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.class_book_pullToRefreshListView);
		ListView actualListView = mPullToRefreshListView.getRefreshableView();
		NetWork net = new NetWork();
		// class_id is converted with new Integer, which throws NumberFormatException if the extra
		// is missing or not a decimal integer.
		net.getClassBookInfo(stuId, new Integer(class_id), pageNum, pageSize);
		net.setClassBookInfosListener(new ClassBookInfosListener() {
			@Override
			public void getClassBookInfosResult(List<ClassBookInfo> mCourBook) {
				// The first page becomes the adapter's backing list, so entries that
				// pullUpToRefresh appends to mList appear after notifyDataSetChanged.
				mList = mCourBook;
				mAdapter = new ClassBookListAdapter(getActivity(), mList);
				mPullToRefreshListView.setAdapter(mAdapter);
			}
		});

		initListener();
	}

	private void initListener() {
		// BOTH enables the pull-down gesture for reloading and the pull-up gesture for loading the
		// next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// Computed once, when the listener is created, so the last-updated label shows
					// that moment on every later pull. The format flag is passed to DateUtils
					// as-is.
					String dateText = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(), 131584);

					// 接口实现,下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在刷新");// 刷新时
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("下拉刷新");// 刚下拉时
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示
						mPullToRefreshListView.getLoadingLayoutProxy()
								.setLastUpdatedLabel("最后更新时间:" + dateText);
						Log.i("", "++++++++++++++++++++++++++++++++++");
						// The reload runs 800 ms after the gesture, on the main thread through
						// handler.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullDownToRefresh();
							}
						}, 800);
					}

					// 接口实现,上啦加载
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setRefreshingLabel(
								"正在加载");// 刷新时
						refreshView.getLoadingLayoutProxy().setPullLabel(
								"上拉加载更多");// 刚上拉时，显示的提示
						refreshView.getLoadingLayoutProxy().setReleaseLabel(
								"释放开始加载");// 达到一定距离时，显示的提示
						Log.i("", "-------------------------------");
						// Advanced at gesture time, before the delayed fetch reads it. For
						// example, after the first load, pageNum 1 becomes 2 and page 2 is
						// requested.
						pageNum++;
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullUpToRefresh();
							}
						}, 800);
					}
				});

		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						LogUtil.i("position=" + position + "   id=" + id);
						// Positions reported here are one greater than mList indexes, so the first
						// contact, at position 1, maps to mPosition 0.
						mPosition = position - 1;
						Util.showPopupWindow(getActivity(), view,
								mOnClickListener, 1);
					}
				});
	}

	/**
	 * Reads mPosition, which onItemClick set, to pick the student. That index must still be valid
	 * in mList when a button is pressed.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent mIntent;

			switch (v.getId()) {
			case R.id.btn_cam:
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				mIntent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:"
						+ mList.get(mPosition).getStudent().getMobile());
				mIntent.setData(data);
				startActivity(mIntent);
				break;
			case R.id.btn_photo:
				mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
						+ mList.get(mPosition).getStudent().getMobile()));
				startActivity(mIntent);
				break;
			case R.id.btn_cancel:
				LogUtil.i("点击了添加手机通讯录");
				// Each setType replaces the previous type, so only the raw_contact type is sent
				// with the insert request.
				mIntent = new Intent(Intent.ACTION_INSERT);
				mIntent.setType("vnd.android.cursor.dir/person");
				mIntent.setType("vnd.android.cursor.dir/contact");
				mIntent.setType("vnd.android.cursor.dir/raw_contact");
				mIntent.putExtra(Intents.Insert.NAME, mList.get(mPosition)
						.getStudent().getName());
				// 号码类型(手机)
				mIntent.putExtra(Intents.Insert.PHONE_TYPE, Phone.TYPE_MOBILE);
				mIntent.putExtra(Intents.Insert.PHONE, mList.get(mPosition)
						.getStudent().getMobile());
				startActivity(mIntent);
				break;

			default:
				break;
			}
			// The popup is dismissed after every click, including ids that match no case.
			Util.dismissPopwindow();
		}
	};

	/**
	 * 上拉刷新，加载数据
	 */
	private void pullUpToRefresh() {
		// Uses pageNum as already incremented by the gesture. An empty page ends the refresh and
		// shows a toast; otherwise the entries are appended to the existing list.
		NetWork net = new NetWork();
		net.getClassBookInfo(stuId, new Integer(class_id), pageNum, pageSize);
		net.setClassBookInfosListener(new ClassBookInfosListener() {
			@Override
			public void getClassBookInfosResult(List<ClassBookInfo> mCourBook) {
				if (mCourBook.size() == 0) {
					mPullToRefreshListView.onRefreshComplete();
					Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
				} else if (mAdapter == null) {
					// The first page has not come, so there is no list to add to.
					mPullToRefreshListView.onRefreshComplete();
				} else {
					mList.addAll(mCourBook);
					mPullToRefreshListView.onRefreshComplete();
					mAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * 下拉刷新，刷新数据
	 */
	private void pullDownToRefresh() {
		// Resetting to 1 makes the next pull-up request page 2 again.
		pageNum = 1;
		NetWork net = new NetWork();
		net.getClassBookInfo(stuId, new Integer(class_id), pageNum, pageSize);
		net.setClassBookInfosListener(new ClassBookInfosListener() {
			@Override
			public void getClassBookInfosResult(List<ClassBookInfo> mCourBook) {
				// Replaces both list and adapter, dropping any pages appended earlier.
				mList = mCourBook;
				mAdapter = new ClassBookListAdapter(getActivity(), mList);
				mPullToRefreshListView.setAdapter(mAdapter);
				mPullToRefreshListView.onRefreshComplete();
			}
		});
		
	}

}
