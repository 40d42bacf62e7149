/*
 * Shows a paged course list with pull-to-refresh in both directions, a slideshow header and a
 * three-tab bar (newest, good reviews, recommended). Once that tab bar scrolls off screen it is
 * swapped for a pinned copy in frameLayout. Data comes from one of two requests: getdata2 filters
 * by the tab code in best, and getdata filters by categoryid; show picks between them by whether
 * categoryid is set. Both use pagenumber and record the path taken in what, so pull gestures
 * repeat it; page 1 rebuilds the adapter and later pages append to courseList. Item clicks
 * subtract the rows before the data and open an activity chosen by the lesson's assemble type.
 */
package com.welrarex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.adapter.HomelessonAdapter;
import com.welrarex.application.App;
import com.welrarex.bean.CourseList;
import com.welrarex.bean.CourseListInfo;
import com.welrarex.inteface.CourseListInfoListener;
import com.welrarex.net.NetWork;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.widget.SlideShowView;
import com.welrarex.xxgz.R;

import java.util.List;

public class HomeLesson extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	TopListener topListener;

	public void setTopListener(TopListener topListener) {
		this.topListener = topListener;
	}

	/**
	 * Lets a host take over pinned-tab clicks; it receives the tab index 0 to 2 and true for
	 * is_jump.
	 */
	public interface TopListener {
		void click(int position, boolean is_jump);
	}

	View header_view_one;
	View header_view_two;
	private SlideShowView slideshowView;
	private TextView newest;
	private TextView hotest;
	private TextView tuijian;
	private View view1;
	private View view2;
	private View view3;
	private HomelessonAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Rows behind the adapter; null until the first page arrives, replaced on each page-1 load and
	 * appended to on later pages.
	 */
	private List<CourseList> courseList = null;
	/**
	 * Read in initSp; -1 when the Login preferences hold no studentId; sent with both requests.
	 */
	private int mStudentId;
	private SharedPreferences mSp;
	/**
	 * Null selects the tab-based request in show; any value selects the category request.
	 */
	public String categoryid;
	/**
	 * Bound to the looper of the thread that constructs the fragment; delayed dialog dismissals
	 * and refresh completions are posted here.
	 */
	Handler handler = new Handler();
	private Dialog dialog;
	private TextView newest_top;
	private TextView hotest_top;
	private TextView tuijian_top;
	private View view1_top;
	private View view2_top;
	private View view3_top;
	FrameLayout frameLayout;

	/**
	 * Next page to request, starting at 1; reset by show and pull-down, incremented by pull-up.
	 */
	private int pagenumber = 1;
	private boolean up = true;// true为上拉加载更多，false为下拉刷新
	/**
	 * When true no headers or scroll listener are added, and onItemClick subtracts one row instead
	 * of three.
	 */
	public boolean is_right = false;
	/**
	 * 1 after getdata2, 2 after getdata; pull gestures repeat the path it names, and while it is
	 * still 0 they take getdata.
	 */
	private int what;
	/**
	 * True while header_view_two is in the list; stops the scroll listener from removing or
	 * re-adding it on every scroll event.
	 */
	private boolean run = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.home_lesson, null);
		
		header_view_one = inflater.inflate(R.layout.header_one, null);
		slideshowView = (SlideShowView) header_view_one
				.findViewById(R.id.slideshowView); // 轮播图
		header_view_two = inflater.inflate(R.layout.header_two, null);
		newest = (TextView) header_view_two.findViewById(R.id.newest);
		hotest = (TextView) header_view_two.findViewById(R.id.hotest);
		tuijian = (TextView) header_view_two.findViewById(R.id.tuijian);
		view1 = header_view_two.findViewById(R.id.newest_line);
		view2 = header_view_two.findViewById(R.id.hotest_line);
		view3 = header_view_two.findViewById(R.id.tuijian_line);
		listView = (PullToRefreshListView) view.findViewById(R.id.lesson_list);
		frameLayout = (FrameLayout) view.findViewById(R.id.frame_view);
		newest_top = (TextView) view.findViewById(R.id.newest_top);
		hotest_top = (TextView) view.findViewById(R.id.hotest_top);
		tuijian_top = (TextView) view.findViewById(R.id.tuijian_top);

		view1_top = view.findViewById(R.id.newest_line_top);
		view2_top = view.findViewById(R.id.hotest_line_top);
		view3_top = view.findViewById(R.id.tuijian_line_top);

		
		// mStudentId must be read before show sends the first request, and the headers are added
		// before any adapter is set, which older ListView versions require.
		initSp();
		
		initHeaderView(); // 头部
		
		initListener();
		
		initListview();
		
		show();
		
		
		return view;
	}

	private void initSp() {
		mSp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
		mStudentId = mSp.getInt("studentId", -1);
	}

	private void initHeaderView() {
		if (!is_right) {
			listView.getRefreshableView().addHeaderView(header_view_one);
			listView.getRefreshableView().addHeaderView(header_view_two);
			// 标签栏滚出屏幕时改用置顶的标签栏，滚回时恢复
			listView.getRefreshableView().setOnScrollListener(
					new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {

						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							Log.e("", "firstVisibleItem=" + firstVisibleItem
									+ "-- Math.abs(header_view_two.getTop())="
									+ Math.abs(header_view_two.getTop()));

							// Once the first visible row is past both headers, the in-list tab bar
							// is removed and the pinned copy is shown instead.
							if (firstVisibleItem >= 2
									&& Math.abs(header_view_two.getTop()) >= 0) {
								Log.e("", "运行了");
								if (run) {
									listView.getRefreshableView()
											.removeHeaderView(header_view_two);
									frameLayout.setVisibility(View.VISIBLE);
									run = false;
								}
							}
							// Scrolling back to position 1 with header_view_two's top within 350
							// px re-adds the in-list bar and hides the pinned one.
							if (firstVisibleItem == 1
									&& Math.abs(header_view_two.getTop()) <= 350
									&& run == false) {
								Log.e("", "运行了<=200");
								listView.getRefreshableView()
										.addHeaderView(header_view_two);
								frameLayout.setVisibility(View.GONE);
								run = true;
							}
						}
					});
		}

	}

	private void initListview() {

		listView.getRefreshableView().setDividerHeight(0);
		// BOTH enables pull-down (reload page 1) and pull-up (next page).
		listView.setMode(PullToRefreshBase.Mode.BOTH);// 设置模式
		listView.setOnItemClickListener(this);
		// 下拉刷新，上拉加载更多
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				up = false;// 下拉刷新

				pagenumber = 1;
				// Repeats whichever request ran last, so a category list stays in category mode.
				if (what == 1) {
					getdata2();
				} else {
					getdata();
				}

				// The spinner is ended by a fixed 400 ms delay, not by the response; the page-1
				// callback only replaces the adapter.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						new FinishRefresh().execute();
					}
				}, 400);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				up = true;// 上拉加载更多
				// The append branch of the response callback finishes this refresh through
				// FinishRefresh.
				pagenumber++;
				if (what == 1) {
					getdata2();
				} else {
					getdata();
				}
			}
		});

	}

	/**
	 * Empty background work, used only so that onPostExecute runs on the UI thread; it redraws
	 * appended rows after a pull-up and ends the spinner in both cases.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (up) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();

			} else {

				listView.onRefreshComplete();
			}

		}

	}

	/**
	 * Both tab bars share onClick, where the top ids behave differently.
	 */
	public void initListener() {
		newest.setOnClickListener(this);
		hotest.setOnClickListener(this);
		tuijian.setOnClickListener(this);
		newest_top.setOnClickListener(this);
		hotest_top.setOnClickListener(this);
		tuijian_top.setOnClickListener(this);
	}

	/**
	 * Tab code sent as the first argument of getCourseListDatas: 0 newest, 1 good reviews, 2
	 * recommended.
	 */
	public int best;
	/**
	 * Tab label passed to WeeklyOneLessonActivity as the "type" extra.
	 */
	public String type;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 0 is View.VISIBLE, so this loads only when the list is not visible.
		if (getUserVisibleHint()) {
			if (listView.getVisibility() != 0) {
				getdata2();
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the fragment is added with its view attached, so listView
		// exists whenever the second check is reached.
		if (isVisibleToUser && isVisible()) {
			if (listView.getVisibility() != 0) {
				getdata2();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void getdata2() {
		Log.e("", "运行了！getdata2------------------" + what_type);
		what = 1;

		// Re-highlights the tab matching what_type and sets best before it is sent; a value
		// outside 0 to 2 leaves best unchanged.
		switch (what_type) {
		case 0:
			show_newest();
			break;
		case 1:
			show_good();
			break;
		case 2:
			show_tuijian();
			break;
		}

		NetWork netWork = new NetWork();
		// Page size is fixed at 10.
		netWork.getCourseListDatas("" + best, "" + pagenumber, "10",mStudentId);
		netWork.setCourseListInfoListener(new CourseListInfoListener() {
			@Override
			public void getCourseListinfo(final CourseListInfo courseListInfo) {
				// Page 1 replaces the data: the previous list is cleared, the response's list
				// becomes courseList and a new adapter is set.
				if (pagenumber == 1) {
					if (courseList != null) {
						courseList.clear();
					}
					courseList = courseListInfo.getCourseList();

					adapter = new HomelessonAdapter(getActivity(), courseList);

					listView.setAdapter(adapter);
					// Set by a pinned-tab click; scrolls to list position 2, just past the two
					// header rows when both are present.
					if (is_jump) {
						listView.getRefreshableView()
								.setSelection(2);
						is_jump = false;
					}

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 1000);
				} else {
					// Later pages append to the same list; FinishRefresh then notifies the adapter
					// and ends the pull-up.
					courseList.addAll(courseListInfo.getCourseList());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							new FinishRefresh().execute();
						}
					}, 400);
				}

			}

			@Override
			public void getCourseListinfo(List<CourseList> courseList) {

			}
		});

	}

	public void getdata() {
		what = 2;
		NetWork netWork = new NetWork();
		netWork.getCourseListData(categoryid, "" + pagenumber, "10",mStudentId);
		netWork.setCourseListInfoListener(new CourseListInfoListener() {
			@Override
			public void getCourseListinfo(final CourseListInfo courseListInfo) {
				if (pagenumber == 1) {
					// The category response nests its rows under getData(), unlike the tab
					// response.
					courseList = courseListInfo.getData().getCourseBaseList();
					adapter = new HomelessonAdapter(getActivity(), courseList);
					listView.setAdapter(adapter);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 1000);
				} else {
					courseList.addAll(courseListInfo.getData()
							.getCourseBaseList());
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							new FinishRefresh().execute();
						}
					}, 400);
					// Unlike getdata2, later pages here also dismiss the dialog at once.
					dialog.dismiss();
				}
			}

			@Override
			public void getCourseListinfo(List<CourseList> courseList) {

			}
		});
	}

	/**
	 * A set categoryid (FenLeiActivity, a category chosen in the menu) sends the category request;
	 * without one the tab-based request is sent. Either starts again from the first page.
	 */
	public void show() {
		// A new dialog is created on each call; a dismiss still pending from an earlier call reads
		// the field when it runs, so it closes this newest dialog.
		pagenumber = 1;
		dialog = MyProgressDialog.createLoadingDialog(getActivity(), "");
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
			if (categoryid != null) {
				dialog.show();
				getdata();
			} else {
				dialog.show();
				getdata2();
				// Always true right after show(), so the dialog closes after one second whether or
				// not data has arrived.
				if (dialog.isShowing()) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 1000);
				}
			}
		}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int pos = 0;
		Log.e("frameLayout", "frameLayout="
				+ (frameLayout.getVisibility() == View.VISIBLE));
		// The subtracted count is the number of rows before the first course: one fewer while the
		// pinned bar shows, because header_view_two is then removed. For example, position 3 maps
		// to index 0 normally but to index 1 while the bar is pinned.
		if (frameLayout.getVisibility() == View.VISIBLE) { // 置顶标签栏显示时
			Log.e("", "position=" + position);
			pos = position - 2;
			Log.e("", "pos=" + pos);
		} else if (is_right) {
			pos = position - 1; // 未添加头部
		} else {
			pos = position - 3; // 其他
		}

		// A negative index means a header row was tapped, which is ignored.
		if (pos >= 0) {
			// Type "4" opens VisualizationCourseActivity, "1" or "2" open WeeklyOneLessonActivity
			// with the tab label as well, and any other type shows a toast. A course id that is
			// not numeric makes Integer.parseInt throw NumberFormatException.
			if (courseList.get(pos).getCourseLesson().getAssemble_type()
					.equals("4")) {
				Intent intent = new Intent(getActivity(),
						VisualizationCourseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", Integer.parseInt((courseList.get(pos)
						.getCourseLesson().getCourse_id())));
				bundle.putString("uri", courseList.get(pos).getCourseBase()
						.getUrl());
				bundle.putString("title", courseList.get(pos).getCourseBase()
						.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(courseList.get(pos).getCourseLesson().getAssemble_type()
					.equals("1")||courseList.get(pos).getCourseLesson().getAssemble_type()
					.equals("2")){
				Intent intent = new Intent(getActivity(),
						WeeklyOneLessonActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putInt("id", Integer.parseInt((courseList.get(pos)
						.getCourseLesson().getCourse_id())));
				bundle.putString("uri", courseList.get(pos).getCourseBase()
						.getUrl());
				bundle.putString("title", courseList.get(pos).getCourseBase()
						.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			}else {
			   App.showToast("无法识别课程类型");
			}
		}

		
	}

	/**
	 * Selected tab 0 to 2, read by getdata2 to pick the highlight and best.
	 */
	public int what_type = 0;

	/**
	 * Each show_ method sets type and best and highlights the same tab in both bars, so the pinned
	 * and in-list bars match.
	 */
	public void show_newest() {
		type = "最新";
		Log.i("", "推荐");
		best = 0;
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		newest.setTextColor(getResources().getColor(R.color.red));
		hotest.setTextColor(getResources().getColor(R.color.black3));
		tuijian.setTextColor(getResources().getColor(R.color.black3));

		view1_top.setVisibility(View.VISIBLE);
		view2_top.setVisibility(View.GONE);
		view3_top.setVisibility(View.GONE);
		newest_top.setTextColor(getResources().getColor(R.color.red));
		hotest_top.setTextColor(getResources().getColor(R.color.black3));
		tuijian_top.setTextColor(getResources().getColor(R.color.black3));
	}

	public void show_good() {
		type = "好评";
		Log.i("", "好评");
		best = 1;
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.VISIBLE);
		view3.setVisibility(View.GONE);
		newest.setTextColor(getResources().getColor(R.color.black3));
		hotest.setTextColor(getResources().getColor(R.color.red));
		tuijian.setTextColor(getResources().getColor(R.color.black3));

		view1_top.setVisibility(View.GONE);
		view2_top.setVisibility(View.VISIBLE);
		view3_top.setVisibility(View.GONE);
		newest_top.setTextColor(getResources().getColor(R.color.black3));
		hotest_top.setTextColor(getResources().getColor(R.color.red));
		tuijian_top.setTextColor(getResources().getColor(R.color.black3));
	}

	public void show_tuijian() {
		type = "推荐";
		Log.i("", "推荐");
		best = 2;
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.VISIBLE);
		newest.setTextColor(getResources().getColor(R.color.black3));
		hotest.setTextColor(getResources().getColor(R.color.black3));
		tuijian.setTextColor(getResources().getColor(R.color.red));

		view1_top.setVisibility(View.GONE);
		view2_top.setVisibility(View.GONE);
		view3_top.setVisibility(View.VISIBLE);
		newest_top.setTextColor(getResources().getColor(R.color.black3));
		hotest_top.setTextColor(getResources().getColor(R.color.black3));
		tuijian_top.setTextColor(getResources().getColor(R.color.red));
	}

	/**
	 * Set by pinned-tab clicks; the next page-1 getdata2 response scrolls to position 2 and clears
	 * it.
	 */
	public boolean is_jump = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Lower-bar tabs reload here directly; show resets pagenumber to 1 in every case.
		case R.id.newest:
			what_type = 0;
			show_newest();
			this.pagenumber = 1;
			show();
			break;
		case R.id.tuijian:
			what_type = 2;
			show_tuijian();
			show();
			break;
		case R.id.hotest:
			what_type = 1;
			show_good();
			show();
			break;
		// Pinned tabs also set is_jump. With a topListener, the host is told the tab index and no
		// load starts here; otherwise show reloads as for the lower bar.
		case R.id.newest_top:
			what_type = 0;
			this.pagenumber = 1;
			is_jump = true;
			what_type = 0;
			show_newest();
			if (topListener != null) {
				topListener.click(0, true);
			} else {
				show();
			}
			break;
		case R.id.hotest_top:
			what_type = 1;
			this.pagenumber = 1;

			is_jump = true;
			what_type = 1;
			show_good();
			if (topListener != null) {
				topListener.click(1, true);
			} else {
				show();
			}
			break;
		case R.id.tuijian_top:
			what_type = 2;
			this.pagenumber = 1;
			is_jump = true;

			what_type = 2;
			show_tuijian();
			if (topListener != null) {
				topListener.click(2, true);
			} else {
				show();
			}

			break;
		}

	}
}
