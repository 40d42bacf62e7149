/*
 * Shows the student's collected courses in a pull-to-refresh list and lets them select and delete
 * entries. initView wires the list and buttons and requests page 1. ctreateListView fetches one
 * page of six and appends the reply to cours, which the ListAdapter2 instance shares, while
 * FinishRefresh ends the pull animation on the main thread. A long press enters edit mode, and the
 * check listener set in ischeck keeps the selection sets and button labels in step. The delete
 * dialog removes the checked courses locally before deletecollection tells the server, and the
 * student id is read from the Login preferences on every request.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.activity.MyCollectActivity;
import com.welrarex.adapter.ListAdapter2;
import com.welrarex.bean.CollectionButton;
import com.welrarex.bean.FilterCourses;
import com.welrarex.inteface.OnInitCollectionButtonCompleteListener;
import com.welrarex.inteface.OnInitFilterCourseListener;
import com.welrarex.net.NetWork;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 我的收藏
 */
@SuppressLint("ValidFragment")
public class MyCollect extends BaseFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public Button SelectAll, Delete;
	public ListAdapter2 ListAdapter2;
	public RelativeLayout download_state;
	public LinearLayout mbottom_LL;
	public PullToRefreshListView listview;
	public GetBooleanc getBoolean;
	/**
	 * Last page returned by the server; FinishRefresh treats null as no more data.
	 */
	private List<FilterCourses> cours2;
	/**
	 * Set by select-all so later check events and loaded pages keep every row selected; unchecking
	 * any row clears it.
	 */
	private boolean isall = false;
	/**
	 * Accumulated rows of all loaded pages. The same list object is handed to ListAdapter2, so
	 * adding or removing here changes what the adapter shows after notifyDataSetChanged.
	 */
	private List<FilterCourses> cours = new ArrayList<>();
	/**
	 * Checked positions stored as strings; its size is compared with the adapter's selection map
	 * to decide whether every row is checked.
	 */
	private List<String> positions = new ArrayList<>();
	private List<Integer> courseid = new ArrayList<>();
	/**
	 * Course ids sent to the server on delete and used to filter cours after confirmation.
	 */
	private HashSet<Integer> deleteCourseIds = new HashSet<>();
	private HashSet<Integer> deletePositions = new HashSet<>();
	/**
	 * Comma-terminated id list, e.g. "12,15,", rebuilt from all rows on select-all.
	 */
	private String courseids = "";
	/**
	 * One-based page number; pull-down resets it to 1 and pull-up increments it.
	 */
	private int pageno = 1;
	private String URL;
	private SharedPreferences sp;
	private MyCollectActivity activity = (MyCollectActivity) getActivity();
	private Handler handler = new Handler();
	private RelativeLayout mRvNoCollect;
	private TextView text;

	@SuppressLint("ValidFragment")
    public MyCollect(String URL) {
		super();
		this.URL = URL;
	}

	public MyCollect() {
		super();
	}

	@SuppressLint("ValidFragment")
    public MyCollect(List<FilterCourses> courseses) {
		// Uses the caller's list as the backing list, so later loads append to it and a pull-down
		// clears it.
		this.cours = courseses;
	}

	@Override
	protected int setResource() {
		return R.layout.mycollect;
	}

	@Override
	protected void initView() {
		super.initView();
		// The Login preferences supply Studentid, or 0 if absent, for both the list request and
		// the delete request.
		sp = getActivity().getSharedPreferences("Login",
				getActivity().MODE_PRIVATE);
		mRvNoCollect = (RelativeLayout) view.findViewById(R.id.collect_rl_null);
		listview = (PullToRefreshListView) view.findViewById(R.id.collectionlist);
		// Looked up through the hosting activity rather than the fragment view, since this label
		// lives in the activity's layout.
		text = (TextView) getActivity().findViewById(R.id.show_lesson_right_text);
		// 设置刷新模式，上下拉都行
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置监听器，实现各种监听事件
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			private String str = DateUtils.formatDateTime(
					getActivity(),
					System.currentTimeMillis(),
					131584);

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + str);
				// Resetting to page 1 and clearing cours before the request makes the reply
				// replace the list instead of appending to it.
				pageno = 1;
				cours.clear();
				ctreateListView();

				// A refresh also leaves edit mode: the header label goes back to 编辑 and the delete
				// bar is hidden.
				MyCollectActivity activity1 = (MyCollectActivity) getActivity();
				activity1.getmHead().right_text.setText("编辑");
				mbottom_LL.setVisibility(View.GONE);
				// Runs at once, before the page-1 reply arrives, so it ends the animation using
				// whatever cours2 holds from the previous request.
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉加载
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + str);

				// The next page's reply is appended to cours in the request callback, and
				// FinishRefresh is started there.
				pageno++;
				ctreateListView();
				// A failed request never replies, so the refresh is ended after a while anyway.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						listview.onRefreshComplete();
					}
				}, 10000);
			}
		});
		SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
		Delete = (Button) view.findViewById(R.id.down_load_delecte);
		mbottom_LL = (LinearLayout) view
				.findViewById(R.id.down_load_bottom_LinearLayout);

		// Both buttons route to onClick below.
		SelectAll.setOnClickListener(this);
		Delete.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		// The long-click listener goes on the inner ListView returned by getRefreshableView, while
		// item clicks are set on the wrapper.
		listview.getRefreshableView().setOnItemLongClickListener(this);
		ctreateListView();
	}

	/**
	 * 复选框监听：更新删除和全选按钮的状态
	 */
	public void ischeck() {
		// Registered again after every select-all and row toggle; the listener keeps
		// deleteCourseIds, deletePositions, positions and courseids in step with each checkbox
		// change.
		ListAdapter2.setChecklistener(new ListAdapter2.Checklistener() {

			@Override
			public void onCheckClick(CompoundButton button, boolean checked,
					int position) {
				LogUtil.i("执行了自定义   onCheckClick 方法    position=" + position);
				ListAdapter2.getIsSelects().put(position, checked);
				if (checked) {
					// A checked row adds its course id, its position, and its position as a
					// string; positions drives the all-selected test below.
					deleteCourseIds.add(cours.get(position).getCourseBase().getId());
					deletePositions.add(position);
					positions.add(position + "");
					Log.i("", "------------" + position);

					// After select-all, courseids already lists every id, so appending here would
					// repeat it.
					if (!isall) {
						courseids += cours.get(position).getCourseBase().getId()+ ",";
					}


					Log.i("", "ListAdapter2.getIsSelects().size()=" + ListAdapter2.getIsSelects().size());
					Log.i("", "ListAdapter2.getCheckNum()=" + ListAdapter2.getCheckNum());
					// Every row is checked when the selection map holds as many entries as
					// positions; for example, 6 rows with 6 checked switches the button to 取消全选.
					if (ListAdapter2.getIsSelects().size() == positions.size()) {
						Log.i("", "全都点上了");
						SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
						SelectAll.setText("取消全选");
					}

					Log.i("", "------------" + courseids);
					Delete.setBackgroundResource(R.drawable.round_bg_red_style);
					Delete.setText("删除" + "(" + ListAdapter2.getDeleteNums()+ ")");

				} else {
					deleteCourseIds.remove(cours.get(position).getCourseBase().getId());
					deletePositions.remove(position);
					// Passing a String picks List.remove(Object), which removes the matching entry
					// rather than an index.
					positions.remove(position + "");
					Log.i("", "------------>>>" + position);
					isall = false;
					// Removes this id and its trailing comma from the comma-terminated list.
					courseids = courseids.replace(cours.get(position).getCourseBase().getId() + ",", "");
					Log.i("", "------------" + courseids);
					// With nothing left checked, the delete button goes gray and loses its count.
					if (positions.size() == 0) {
						Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
						Delete.setText("删除");
					} else {
						Delete.setText("删除" + "(" + ListAdapter2.getDeleteNums()+ ")");
					}
					if (ListAdapter2.getIsSelects().size() != positions.size()) {

						SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
						SelectAll.setText("全选");
					}
				}

			}
		});
	}

	/**
	 * 请求当前页的收藏列表数据
	 */
	private void ctreateListView() {
		Log.i("MyCollect", "MyCollect="
				+ "http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?"
				+ "studentId=" + sp.getInt("Studentid", 0) + "&type=3"
				+ "&pageNumber=" + pageno + "&pageSize=6");
		// Requests one page of six collections of type 3 for the stored student; the reply comes
		// back through the listener below.
		NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?",
				"studentId=" + sp.getInt("Studentid", 0), "&type=3"+ "&pageNumber=" + pageno + "&pageSize=6", "");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			@Override
			public void getFilterCourse(List<FilterCourses> cours2) {
				MyCollect.this.cours2 = cours2;
				if (cours2 != null) {
					// Appended, not replaced: pull-down has already cleared cours for page 1, and
					// later pages extend it.
					cours.addAll(cours2);
					for (int j = 0; j < cours.size(); j++) {
						Log.i("MyCollect", "MyCollect=" + cours.get(j).getLessontype());
					}
					// Only the first page builds the adapter and attaches the check listener;
					// later pages are merged by FinishRefresh.
					if (pageno == 1) {
						ListAdapter2 = new ListAdapter2(getActivity(),cours, 3);
						ischeck();
						listview.setAdapter(ListAdapter2);
						if (ListAdapter2.getCount() == 0) {
							mRvNoCollect.setVisibility(View.VISIBLE);
						}
					}
				}
				// For later pages, the pull-up animation is ended here once the reply is in, and
				// FinishRefresh reports a null cours2 as no more data.
				if (pageno > 1) {
					new FinishRefresh().execute();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.down_load_selectAll:
				if (ListAdapter2 != null) {
					if (ListAdapter2.getIsEdit()) {
						// Fewer checked rows than rows means select all; all rows checked means
						// clear the selection.
						if (ListAdapter2.getIsSelects().size() > ListAdapter2.getCheckNum()) { // 全选
							ListAdapter2.setSelectAllState();
							if (courseids.length() > 0) {
								courseids = "";
							}
							isall = true;
							for (int i = 0; i < cours.size(); i++) {
								// Builds a comma-terminated list of every loaded id; for example,
								// ids 12 and 15 give "12,15,".
								courseids += (cours.get(i).getCourseBase().getId() + ",");
							}
							Log.i("", "courseids:" + courseids);
						}
						else if (ListAdapter2.getIsSelects().size() == ListAdapter2.getCheckNum() || ListAdapter2.getIsSelects().size() == positions.size()) {
							Log.i("", ">>>>>>>>>>>>>>>>>>>>>>>>");
							ListAdapter2.setSelectNoThingState();
						}
						// The check listener is set again after the adapter's selection changes.
						ischeck();
						ListAdapter2.notifyDataSetChanged();
					}
				}
				break;
			case R.id.down_load_delecte:
				LogUtil.i("删除的id集合   deletePositions=" + deleteCourseIds.toString());
				if (ListAdapter2 != null) {
					// Returning here also skips the refreshState call at the end of onClick.
					if (ListAdapter2.getCheckNum() == 0) {
						Toast.makeText(getActivity(), "请选择要删除的课程", Toast.LENGTH_SHORT).show();
						return;
					}

					/**
					 * 删除确认对话框
					 */

					CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
					builder.setMessage("确定要删除收藏课程么？");
					builder.setTitle("提示");
					// The positive button, labelled 取消, only leaves edit mode: the header goes
					// back to 编辑, the delete bar is hidden and the adapter leaves its edit state.
					builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							MyCollectActivity activity1 =
									(MyCollectActivity) getActivity();
							activity1.getmHead().right_text.setText("编辑");
							mbottom_LL.setVisibility(View.GONE);
							ListAdapter2.setSelectNoEdit();
							refreshState();
						}
					});
					// The negative button, labelled 确定, performs the deletion.
					builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							String str = "";
							LogUtil.i("这是   positions:" + positions.toString());
							// Joins the selected ids into a comma-terminated string, the form
							// deletecollection expects.
							for (Integer item : deleteCourseIds) {
								str += item + ",";
							}
							LogUtil.i("哈哈哈   deleteIdsCache=" + str);
							refreshDeleteState();
							HashSet<String> set = new HashSet<String>(positions);
							List<FilterCourses> list = new ArrayList<FilterCourses>();
							// Removes the matching courses from cours before the server replies,
							// so the new adapter built below shows the shortened list straight
							// away.
							for (FilterCourses c : cours) {
								if (deleteCourseIds.contains(c.getCourseBase().getId())) {
									list.add(c);
								}
							}
							cours.removeAll(list);
							positions.clear();
							deletecollection(str);


							ListAdapter2 = new ListAdapter2(getActivity(), cours, 3);
							listview.setAdapter(ListAdapter2);
						}
					});
					builder.create().show();
				}
				break;
			default:
				break;
		}
		// Runs after each click; the dialog callbacks run later and update the state themselves.
		refreshState();
	}

	/**
	 * 删除收藏
	 */
	public void deletecollection(final String courseid) {
		// Expects a comma-terminated list and drops its last character, so "12,15," is sent as
		// courseIds=12,15.
		NetWork netWork = new NetWork(
				"http://203.0.113.10:8089/xxgz/api/courseStudent/delCollectionCourse?",
				"studentId=" + sp.getInt("Studentid", 0),
				"&courseIds=" + courseid.substring(0,courseid.length() - 1), "&type=3");
		Log.i("","http://203.0.113.10:8089/xxgz/api/courseStudent/delCollectionCourse?studentId="+ sp.getInt("Studentid", 0) + "&courseId=" + courseid);
		netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
			@Override
			public void getCollectionBtn(CollectionButton cour) {
				// The success toast needs error_code 0; leaving edit mode and notifying getBoolean
				// also need the message success.
				if (cour.getError_code().equals("0")) {
					Log.i("", "+++++++++++++++++++++++++++++++++++");
					if ("success".equals(cour.getMsg())) {
						mbottom_LL.setVisibility(View.GONE);
						// setGetBooleanc must have been called before a delete succeeds.
						getBoolean.getboolean(true);
						ListAdapter2.setIsEdit(false);
					}

					Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT)
							.show();

				}

			}
		});
	}

	/**
	 * 刷新全选、删除按钮的状态和列表
	 */
	private void refreshState() {
		refreshSelectAllState();
		refreshDeleteState();
		if (ListAdapter2 != null) {
			// The empty view is shown when the adapter has no rows, e.g. after deleting every
			// course.
			if (ListAdapter2.getCount() == 0) {
				mRvNoCollect.setVisibility(View.VISIBLE);
			}
			ListAdapter2.notifyDataSetChanged();
		}
	}

	/**
	 * 改变删除按钮的状态
	 */
	private void refreshDeleteState() {
		if (ListAdapter2 != null) {
			// Red when at least one row is checked; otherwise gray with its plain label.
			if (ListAdapter2.getCheckNum() > 0) {
				Delete.setBackgroundResource(R.drawable.round_bg_red_style);
			} else {
				Delete.setBackgroundResource(R.drawable.round_bg_gray_style);
				Delete.setText("删除");
			}
		}
	}

	/**
	 * 改变全选按钮的状态
	 */
	private void refreshSelectAllState() {
		if (ListAdapter2 != null) {
			// Compares the selection map size with the checked count: 6 rows with 6 checked shows
			// 取消全选, and 6 rows with 4 checked shows 全选.
			if (ListAdapter2.getIsSelects().size() == ListAdapter2
					.getCheckNum()) {
				// 相等时表示是全选的时候
				SelectAll.setText("取消全选");
				SelectAll.setBackgroundResource(R.drawable.round_bg_red_style);
			} else if (ListAdapter2.getIsSelects().size() > ListAdapter2
					.getCheckNum()) {
				// 大于的时候表示做了选项操作
				SelectAll.setBackgroundResource(R.drawable.round_bg_gray_style);
				SelectAll.setText("全选");
			}
		}
	}

	/**
	 * 内部异步任务类
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		/**
		 * Does nothing in the background, so onPostExecute runs on the main thread right after
		 * execute and can touch views and end the list's refresh.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null last reply means the request returned no data, so only a toast is shown.
			if (cours2 == null) {
				Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
			} else {
				// Hands the whole accumulated list to the adapter.
				ListAdapter2.addData(cours);
				/**
				 * 刷新后处于全选状态时，重新设置全选并强制刷新列表
				 */
				if (isall) {
					// With select-all active, rows of the newly loaded page are selected too, and
					// courseids is rebuilt from every row.
					if (ListAdapter2.getIsEdit()) {
						if (ListAdapter2.getIsSelects().size() > ListAdapter2.getCheckNum()) { // 全选
							ListAdapter2.setSelectAllState();
							if (courseids.length() > 0) {
								courseids = "";
							}
							isall = true;
							for (int i = 0; i < cours.size(); i++) {
								courseids += (cours.get(i).getCourseBase().getId() + ",");
								Log.i("MyCollect", "MyCollect="+ cours.get(i).getLessontype());
							}

						}
						ischeck();
						ListAdapter2.notifyDataSetChanged();
					}
				} else {
					ListAdapter2.notifyDataSetChanged();
				}


				Log.i("", "运行了这句代码");
			}
			// Always ends the pull animation, whether or not data came back.
			listview.onRefreshComplete();

		}
	}

	// 列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.i(getClass().getName() + "---onItemClick()   position="+position);
		// A visible delete bar marks edit mode, where a tap toggles the row's check state instead
		// of opening the course.
		if (mbottom_LL.getVisibility() == View.VISIBLE) {
			LogUtil.i("执行点击事件-====");
			isall = false;
			// List positions are one ahead of cours indexes, so position 1 is cours.get(0).
			Boolean flag = ListAdapter2.getIsSelects().get(position - 1);
			if (flag == true) {
				ListAdapter2.getIsSelects().put(position - 1, false);
			} else {
				ListAdapter2.getIsSelects().put(position - 1, true);
			}
			ischeck();
			ListAdapter2.notifyDataSetChanged();
		} else {

			// Outside edit mode, a tap opens WeeklyOneLessonActivity with the course id and url.
			Intent intent = new Intent(getActivity().getApplicationContext(),
					WeeklyOneLessonActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", cours.get(position - 1).getCourseBase().getId());
			bundle.putString("uri", cours.get(position - 1).getCourseBase().getUrl());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Told true after the server confirms a deletion.
	 */
	public interface GetBooleanc {
		void getboolean(Boolean b);
	}

	public void setGetBooleanc(GetBooleanc getBoolean) {
		this.getBoolean = getBoolean;

	}

	// 长按进入编辑状态
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Enters edit mode: the header label becomes 取消 and the delete bar appears, and returning
		// true consumes the long press.
		ListAdapter2.setIsEdit(true);
		text.setText("取消");
		mbottom_LL.setVisibility(View.VISIBLE);
		ListAdapter2.notifyDataSetChanged();
		return true;
	}

}
