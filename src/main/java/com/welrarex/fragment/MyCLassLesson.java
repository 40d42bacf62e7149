/*
 * Shows one class's courses for the stored student as a pull-to-refresh list, fetched five at a
 * time and added to the shared cours list. Pulling down resets pageno to 1 and empties cours
 * before it asks again, while pulling up raises pageno and asks for the next page. Each response
 * reaches the listener set in ctreateListView, which appends the rows and builds the adapter on
 * page 1 only. FinishRefresh runs after a fixed delay and ends the refresh animation, showing a
 * toast when the latest response held in course is null. Tapping a row opens the lesson screen
 * with that course's id and url.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welrarex.adapter.ListAdapter;
import com.welrarex.bean.FilterCourses;
import com.welrarex.inteface.OnInitFilterCourseListener;
import com.welrarex.net.NetWork;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyCLassLesson extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Last list handed to the listener, kept even when null so FinishRefresh can tell an empty
	 * page from a loaded one.
	 */
	private List<FilterCourses> course;
	public ListAdapter listAdapter;
	public Button Delete, SelectAll;
	public CheckBox checkBox;
	public LinearLayout mbottom_LL;
	public RelativeLayout download_state;
	public PullToRefreshListView listview;
	private String URL;
	/**
	 * Rows from every page loaded so far; the adapter is built over this same list object, so
	 * adding to it or clearing it is what changes the display.
	 */
	private List<FilterCourses> cours = new ArrayList<FilterCourses>();
	private boolean isall = false;

	private List<String> positions = new ArrayList<String>();
	private List<Integer> courseid = new ArrayList<Integer>();
	private HashSet<Integer> deleteCourseIds = new HashSet<Integer>();
	private HashSet<Integer> deletePositions = new HashSet<Integer>();

	private String courseids = "";

	private SharedPreferences sp;
	/**
	 * One-based page sent as pageNumber with a fixed pageSize of 5.
	 */
	private int pageno = 1;
	/**
	 * Posts FinishRefresh after a delay rather than waiting for the network reply.
	 */
	private Handler handler = new Handler();

	public MyCLassLesson() {

	}

	/**
	 * Takes the given list itself as cours, so later pages are appended to the caller's list.
	 */
	@SuppressLint("ValidFragment")
	public MyCLassLesson(List<FilterCourses> filterCourseses) {

			this.cours = filterCourseses;
	
	}

	@SuppressLint("ValidFragment")
	public MyCLassLesson(String URL) {

		this.URL = URL;
	}


	@Override
	protected int setResource() {
		return R.layout.mycollect;
	}

	@Override
	protected void initView() {
		super.initView();
		// Holds the Studentid that ctreateListView reads, so it must be set before the first load
		// at the end of this method.
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		checkBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
		listview = (PullToRefreshListView) view
				.findViewById(R.id.collectionlist);
		// BOTH allows pull-down (reload) and pull-up (next page).
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置监听（动态文字以及刷新、加载的监听）
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 监听创建时的时间，刷新和加载共用
			String updateTime = DateUtils.formatDateTime(getActivity(),
					System.currentTimeMillis(), 131584);

			// 刷新操作
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");//刷新时
				listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
				listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+updateTime);		


				// Reset before the request so the reply is treated as page 1 and rebuilds the
				// adapter; notifying now empties the visible list straight away.
				pageno=1;
				cours.clear();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
				ctreateListView();
				// The spinner stops on a 500 ms timer, whether or not the reply has arrived by
				// then.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						new FinishRefresh().execute();

					}
				}, 500);
			}

			// 加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");// 刚下拉时，显示的提示
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");// 下来达到一定距离时，显示的提示
				listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+updateTime);	
				// Incremented before the request, so the first pull-up after the initial load asks
				// for page 2.
				pageno++;
				ctreateListView();						
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						new FinishRefresh().execute();

					}
				}, 400);
				
				Log.i("==================", "pageno=" + pageno);
			}

		});
		SelectAll = (Button) view.findViewById(R.id.down_load_selectAll);
		Delete = (Button) view.findViewById(R.id.down_load_delecte);
		mbottom_LL = (LinearLayout) view
				.findViewById(R.id.down_load_bottom_LinearLayout);
		SelectAll.setOnClickListener(this);
		Delete.setOnClickListener(this);
		// Item positions count one leading row before the first course, which onItemClick
		// subtracts.
		listview.setOnItemClickListener(this);

		ctreateListView();
	}
	
	
	/**
	 * The background step is empty; the task only gets onPostExecute to run on the UI thread to
	 * close the refresh.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (course!=null) {
				Log.i("", "pageno=" + pageno);
				if (listAdapter != null) {
					listAdapter.notifyDataSetInvalidated();
				}
				listview.onRefreshComplete();
			} else {
				
				listview.onRefreshComplete();		
				Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
			}
			
		}
	}

	/*
	 * 开启异步加载第几第数据
	 */

	private void ctreateListView() {

		Log.i("MyCollect",
				"MyCollect=http://203.0.113.10:8089/xxgz/api/clazz/myClazzCourse?studentId="
						+ sp.getInt("Studentid", 0) + "&classId="+getActivity().getIntent().getExtras().getString("class_id")+"&pageNumber="
						+ pageno + "&pageSize=5");

		// The launching Intent must carry extras with a class_id string; a missing student id is
		// sent as 0.
		NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/clazz/myClazzCourse?", "studentId="
				+ sp.getInt("Studentid", 0),"&classId="+getActivity().getIntent().getExtras().getString("class_id"), "&pageNumber="
				+ pageno + "&pageSize=5");
		netWork.setOnInitFilterCourseListener(new OnInitFilterCourseListener() {

			

			@Override
			public void getFilterCourse(List<FilterCourses> filterCourses) {

				// Assigned before the null check so FinishRefresh sees a null reply too.
				course = filterCourses;
				if (filterCourses != null) {
					Log.i("", "------------333");
					cours.addAll(filterCourses);					
					if (listAdapter != null) {
						listAdapter.notifyDataSetChanged();
					}
					// Only page 1 builds the adapter. Later pages add to the same cours list the
					// adapter already holds, and the notify above shows them.
					if (pageno == 1) {	
						Log.i("", "------------");
						listAdapter = new ListAdapter(getActivity(), cours);
						listview.setAdapter(listAdapter);
					} 
				}
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
		Bundle bundle = new Bundle();
		// position minus one skips the leading row, so a tap arriving as position 1 opens
		// cours.get(0).
		bundle.putInt("id", cours.get(position-1).getCourseLesson().getCourse_id());
		bundle.putString("uri", cours.get(position-1).getCourseBase().getUrl());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void setGetBoolean(GetBoolean getBoolean) {
		this.getBoolean = getBoolean;
	}

	public GetBoolean getBoolean;

	public interface GetBoolean {
		public void getboolean(Boolean bool);
	}
}
