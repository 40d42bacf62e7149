/*
 * Shows a paged, pull-to-refresh list of courses fetched ten at a time, and opens a lesson screen
 * for the tapped row. ctreateListView sends one GET for the current pageno and type. Its callback
 * replaces richCourses on page 1 or appends to it on later pages, and the adapter shares that same
 * list. The refresh listener from initListView sets pageno back to 1 or forward by one, then calls
 * ctreateListView with the type it captured. An EventBus message tagged with this class name
 * restarts paging with a new type, and the fragment stays registered from initView until
 * onDestroy.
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

public class CourseTotalFragment extends BaseFragment {
    @ViewInject(R.id.listView)
    PullToRefreshListView listview;
    CourseTotalAdpter adapter;
    /**
     * Page number sent to the server, starting at 1. A pull-down sets it to 1, and a pull-up
     * increments it before the request is sent.
     */
    private int pageno = 1;
    View emptyView;
    /**
     * The adapter is built on this same list, so clearing or appending here changes the rows once
     * notifyDataSetChanged runs.
     */
    private List<CourseDetailBean.DataEntity.CourseBaseListEntity> richCourses;

    @Override
    protected int setResource() {
        return R.layout.fragment_coursetital;
    }

    @Override
    protected void initView() {
        super.initView();
        // The check stops a repeated initView from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        richCourses = new ArrayList();
        // Inflated with no parent and handed to the list as its empty view when page 1 arrives.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.none_data, null);
        // Type 1 is the initial value of the request's best parameter.
        ctreateListView(1);
        initListView(1);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the pull-to-refresh header row, so position 1 maps to
                // richCourses index 0. Tapping a row clears its new mark before the row is opened.
                richCourses.get(position - 1).getCourseBase().setIs_new(0);
                adapter.notifyDataSetChanged();
                int pos = position - 1;
                final CourseDetailBean.DataEntity.CourseBaseListEntity item = richCourses.get(pos);
                String assemble_type = item.getCourseLesson().getAssemble_type();
                // assemble_type picks the screen: 1 or 2 opens the weekly lesson screen with the
                // course url. 4 opens the visualization screen with media_url. Any other value,
                // null included, shows an error toast.
                if (TextUtils.equals(assemble_type, "1")||TextUtils.equals(assemble_type, "2")){
                    Intent intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",item.getCourseBase().getId());
                    bundle.putString("uri", item.getCourseBase().getUrl());
                    bundle.putString("title", item.getCourseBase().getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (TextUtils.equals(assemble_type, "4")) {
                    Intent intent = new Intent(getActivity(), VisualizationCourseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",item.getCourseBase().getId());
                    bundle.putString("uri", item.getCourseBase().getMedia_url());
                    bundle.putString("title", item.getCourseBase().getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    App.showToast("课程类型错误");
                }
            }
        });

    }

    private void initListView(final int type) {
        // BOTH allows both pull-down and pull-up.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // Each call replaces the previous listener, and type is fixed when the listener is
        // created. onMessageEvent relies on this to change the type for later pulls.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            // Read once when the listener is made, so every pull shows that same last-updated
            // time.
            String str = Util.getCurrentTime();

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
                pageno = 1;
                ctreateListView(type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
                pageno++;
                ctreateListView(type);
            }
        });
    }

    public void ctreateListView(int type) {
        // One dialog is shown per request and dismissed in both callbacks.
        final MyProgressDialog progressDialog = AlertDialogUtil.showProgressDialog(getActivity());
        progressDialog.show();
      // Studentid falls back to 0 when the login preferences lack it.
      SharedPreferences sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
        HttpUtils http = new HttpUtils();
        // Example: pageno 2 and type 3 ask for pageNumber=2&pageSize=10&best=3.
        String url = "http://203.0.113.10:8089/xxgz/api/course/filterCourseNew?studentId="
                +sp.getInt("Studentid", 0) + "&pageNumber=" + pageno + "&pageSize=10&best=" + type;
        LogUtil.e("综合=" + url);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (progressDialog != null) progressDialog.dismiss();
                if (getActivity() == null) return; // the list was left before the answer came
                LogUtil.e(responseInfo.result);
                Gson gson = new Gson();
                CourseDetailBean bean = gson.fromJson(responseInfo.result, CourseDetailBean.class);
                // An error_code of "0" marks success. Any other code toasts the server's msg and
                // leaves the list as it was.
                if ("0".equals(bean.getError_code())) {
                    // pageno is read when the response arrives, not when the request was sent.
                    if (pageno == 1) {
                        richCourses.clear();
                    }
                    // After the clear, page 1 holds only this response's rows.
                    richCourses.addAll(bean.getData().getCourseBaseList());
                    // An empty page only shows a toast, so paging past the end leaves existing rows
                    // in place.
                    if (richCourses.size() == 0 || bean.getData().getCourseBaseList().size() == 0) {
                        App.showToast(getResources().getString(R.string.none_data));
                    }
                    // Page 1 gets a new adapter and the empty view; later pages notify the adapter
                    // that the list uses.
                    if (pageno == 1) {
                        adapter = new CourseTotalAdpter(getActivity(), R.layout.home_item, richCourses);
                        listview.setEmptyView(emptyView);
                        listview.setAdapter(adapter);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    App.showToast(bean.getMsg());
                }
                // Ends the pull indicator whatever the error code was; the failure path does the
                // same.
                listview.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure richCourses stays as it was, and only the dialog and the pull
                // indicator are closed.
                if (progressDialog != null) progressDialog.dismiss();
                LogUtil.e(s);
                listview.onRefreshComplete();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        switch (event.getDataTag()) {
            case "CourseTotalFragment":
                // Empties the list the adapter shows and goes back to page 1. A new refresh
                // listener is set so later pulls use the new type.
                richCourses.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                pageno = 1;
                // obj must be an Integer. Example: obj 0 gives type 1, the same as the initial
                // load.
                int position = (int) event.getObj();
                position= position+1;
                ctreateListView(position);
                initListView(position);
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
