/*
 * Loads a paged, filtered course list from a remote API into a pull-to-refresh list and opens a
 * course screen chosen by the tapped item's assemble type. initView registers with EventBus,
 * requests page 1 with the default filter "0-0-0" and an empty label, then installs the refresh
 * listener that reuses that filter. Pull-down resets pageno to 1 and pull-up increments it;
 * ctreateListView sends a GET with pageno, yms and label, and its callback either rebuilds the
 * adapter (page 1) or appends to the shared richCourses list. A filter event clears the list,
 * resets the page, reloads and re-installs the refresh listener with the new filter.
 */
package com.welrarex.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.adapter.CourseTotalAdpter;
import com.welrarex.application.App;
import com.welrarex.bean.CourseDetailBean;
import com.welrarex.bean.EventBusBean;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.util.AlertDialogUtil;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFilterFragment extends BaseFragment{
	/**
	 * Backing list shared by the adapter, the click handler and the network callback; it is
	 * cleared only when page 1 arrives or a filter event comes in.
	 */
	private List<CourseDetailBean.DataEntity.CourseBaseListEntity> richCourses;
	@ViewInject(R.id.listView)
	PullToRefreshListView listview;
	CourseTotalAdpter adapter;
	View emptyView;
	/**
	 * One-based page counter; the callback reads it when the response arrives, not when the
	 * request was sent.
	 */
	private int pageno=1;
	@Override
	protected int setResource() {
		return R.layout.fragment_coursetital;
	}

	@Override
	protected void initView() {
		super.initView();
		// EventBus rejects registering the same subscriber twice, so a repeated initView must not
		// register again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		richCourses=new ArrayList<CourseDetailBean.DataEntity.CourseBaseListEntity>();
		emptyView= LayoutInflater.from(getActivity()).inflate(R.layout.none_data, null);
		ctreateListView("0-0-0","");
		initListView("0-0-0","");
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the item's new marker and redraws before navigating, so the badge is gone
				// on return.
				richCourses.get(position-1).getCourseBase().setIs_new(0);
				adapter.notifyDataSetChanged();
				CourseDetailBean.DataEntity.CourseBaseListEntity coursesEntity=richCourses.get(position-1);
				String type = coursesEntity.getCourseLesson().getAssemble_type();
				// Types "1" and "2" open the weekly lesson with the page URL, type "4" opens the
				// visualization screen with the media URL, and any other type only shows a toast.
				if (TextUtils.equals(type, "1") || TextUtils.equals(type, "2")) {
					Intent intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", coursesEntity.getCourseBase().getId());
					bundle.putString("uri", coursesEntity.getCourseBase().getUrl());
					bundle.putString("title", coursesEntity.getCourseBase().getName());
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (TextUtils.equals(type, "4")) {
					Intent intent = new Intent(getActivity(), VisualizationCourseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", coursesEntity.getCourseBase().getId());
					bundle.putString("uri", coursesEntity.getCourseBase().getMedia_url());
					bundle.putString("title", coursesEntity.getCourseBase().getName());
					intent.putExtras(bundle);
					startActivity(intent);
				}else {
					App.showToast("课程类型错误");
				}
			}
		});
	}

	private void initListView(String time,String label) {
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// Captured once when the listener is created, so the last-updated label shows that
			// moment on every pull rather than the time of the previous refresh.
			String currentTime = Util.getCurrentTime();
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 下拉刷新
				listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + currentTime);

				// Resetting to page 1 makes the callback clear the list and build a fresh adapter.
				pageno = 1;
				ctreateListView(time,label);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 上拉加载更多
				refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				listview.getLoadingLayoutProxy().setLastUpdatedLabel(
						"最后更新时间:" + currentTime);
				// Incremented before the request, so the callback appends; for example, page 2
				// adds its up to 10 items after page 1's.
				pageno=pageno+1;
				ctreateListView(time,label);
			}
		});
	}

	public void ctreateListView(final String time,final String label) {
		final MyProgressDialog progressDialog = AlertDialogUtil.showProgressDialog(getActivity());
		progressDialog.show();
		SharedPreferences sp = getActivity().getSharedPreferences("Login",getActivity().MODE_PRIVATE);
		String yms ="";
		// A time containing "-", such as the default "0-0-0", sends an empty yms meaning no time
		// filter; any other value is passed through unchanged.
		if (!time.contains("-")){
			yms=time;
		}

		   // The student id comes from the "Login" preferences, defaulting to 0 when missing; the
		   // page size is fixed at 10.
		   String url ="http://203.0.113.10:8089/xxgz/api/course/filterCourseNew?studentId=" + sp.getInt("Studentid", 0)
				   + "&pageNumber=" + pageno + "&pageSize=10&yms=" + yms + "&label=" + label;
			HttpUtils http = new HttpUtils();
		LogUtil.e("筛选="+url);
		http.send( HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						// The dialog is dismissed first, and a detached fragment then skips all
						// list and resource work.
						if (getActivity() == null) {// 回复到达前已离开该列表
							return;
						}
						LogUtil.e(responseInfo.result);
						Gson gson = new Gson();
						CourseDetailBean bean= gson.fromJson(responseInfo.result, CourseDetailBean.class);
						if ("0".equals(bean.getError_code())) {
							if (pageno==1){
								richCourses.clear();
							}
							richCourses.addAll(bean.getData().getCourseBaseList());
							// Warns both when the whole list is empty and when only this page
							// returned nothing, for example a pull-up past the last page.
							if (richCourses.size()==0||bean.getData().getCourseBaseList().size()==0){
								App.showToast(getResources().getString(R.string.none_data));
							}
							if (pageno==1){
								adapter = new CourseTotalAdpter(getActivity(),R.layout.home_item, richCourses);
								// Only page 1 installs a new adapter and the empty view; later
								// pages just notify the existing adapter.
								listview.setEmptyView(emptyView);
								listview.setAdapter(adapter);
							}else if (adapter != null) {
								adapter.notifyDataSetChanged();
							}

						}else {
							App.showToast(bean.getMsg());
						}
						// Reached on success and on a server error code alike, so the refresh
						// indicator always stops.
						listview.onRefreshComplete();

					}

					public void onFailure(HttpException error, String msg) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						LogUtil.e(msg);
						listview.onRefreshComplete();
					}
				});
	}



	@Override
	public void onResume() {
		super.onResume();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventBusBean event) { // 接收Event的关键方法
		// Only the "CourseFilterFragment" tag is handled; events with other tags are ignored.
		switch (event.getDataTag()) {
		 case "CourseFilterFragment":
			 richCourses.clear();
			 if (adapter != null) {
				 adapter.notifyDataSetChanged();
			 }
			 pageno=1;
			 EventBusBean.MessageBean bean = (EventBusBean.MessageBean) event.getObj();
			 String temp="";
			 // Joins the selected labels with commas, so ["a","b","c"] becomes "a,b,c" and an
			 // empty list gives "".
			 for (int i=0;i<bean.getList().size();i++){
				 if (i==bean.getList().size()-1){
					 temp=temp+bean.getList().get(i);
				 }else {
					 temp=temp+bean.getList().get(i)+",";
				 }
			 }
			 LogUtil.e(bean.getTitle()+"===="+temp);
			 // The listener is replaced after the reload so that later pulls keep using the new
			 // time and label instead of the default filter.
			 ctreateListView(bean.getTitle(),temp);
			 initListView(bean.getTitle(),temp);
		 break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView so the event bus stops delivering to this
		// fragment.
		EventBus.getDefault().unregister(this);
	}
}
