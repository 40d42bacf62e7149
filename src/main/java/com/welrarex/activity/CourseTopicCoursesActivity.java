/*
 * Shows a paged list of courses for one course category, fetched as JSON over HTTP, and opens each
 * course in a different screen depending on its assemble type. onCreate injects the views,
 * initView sets the header and issues a request, initData reads the Login preferences and the
 * categoryId extra, and initListener wires the back button. ctreateListView builds the request
 * from pageno, categoryId and the stored student id, and its callback appends the results to
 * richCourses and rebuilds the adapter. richCourses is shared by the refresh callbacks, the
 * request callback and the item click handler.
 */
package com.welrarex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welrarex.adapter.ListAdapter2;
import com.welrarex.application.App;
import com.welrarex.base.BaseActivity;
import com.welrarex.bean.CourseTopicCourseParseBean;
import com.welrarex.bean.FilterCourses;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程专题下的课程
 */

public class CourseTopicCoursesActivity extends BaseActivity {
    @ViewInject(R.id.search_result_l)
    private PullToRefreshListView listview;

    /**
     * Starts at 1. Pull-down resets it to 1 and pull-up increments it, and each request sends it
     * as pageNumber with a page size of 10, so page 3 asks for items 21 to 30.
     */
    private int pageno=1;// 当前页码
    private SharedPreferences sp;
    /**
     * Accumulates every page received and is cleared only on pull-down, so pull-up pages are
     * appended after earlier ones; the click handler indexes into it.
     */
    private List<FilterCourses> richCourses = new ArrayList<>();
    /**
     * Replaced with a new instance after each successful response rather than updated in place.
     */
    public ListAdapter2 ListAdapter2;
    private List<FilterCourses> cours2;

    @ViewInject(R.id.show_lesson_goback)// 返回
    private LinearLayout back;

    @ViewInject(R.id.show_lesson_right_text)
    private TextView tv_right;

    @ViewInject(R.id.show_lesson_title)
    private TextView title;
    @ViewInject(R.id.search_listView)
    private ListView search_listView;
    @ViewInject(R.id.text)
    private TextView text;
    /**
     * Stays 0, the field default, when the intent has no categoryId extra, and is sent unchanged
     * as the categoryId query parameter.
     */
    private int categoryId;//课程分类Id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_richmedia);
        // 将view和Aintivity进行绑定
        ViewUtils.inject(this);
        View top_view=findViewById(R.id.view);
        Util.setStatus(this,top_view);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        title.setText(getResources().getString(R.string.SHIJIUDA_ZHUANTI_KECHENG));
        tv_right.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
        search_listView.setVisibility(View.GONE);
        ctreateListView();


        listview.setMode(PullToRefreshBase.Mode.DISABLED);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            // Captured once when the listener is created, so every refresh shows the same
            // last-updated time.
            String str=Util.getCurrentTime();

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase refreshView) {

                listview.getLoadingLayoutProxy()
                        .setRefreshingLabel("正在刷新");
                listview.getLoadingLayoutProxy()
                        .setPullLabel("下拉刷新");
                listview.getLoadingLayoutProxy()
                        .setReleaseLabel("释放开始刷新");
                listview.getLoadingLayoutProxy()
                        .setLastUpdatedLabel("最后更新时间:"+str);
                // Reset together with clearing the list so the next response starts again from the
                // first page instead of being appended.
                pageno = 1;
                // 刷新时清空集合
                richCourses.clear();
                ctreateListView();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase refreshView) {
                refreshView.getLoadingLayoutProxy()
                        .setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy()
                        .setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy()
                        .setReleaseLabel("释放开始加载");
                listview.getLoadingLayoutProxy()
                        .setLastUpdatedLabel("最后更新时间:"+str);
                // Only advances the page without clearing the list, so the next response is
                // appended to what is already shown.
                pageno = pageno + 1;
                ctreateListView();
            }
        });
        listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view, int position, long id) {
                        // The refreshable list's header takes position 0, so course rows are
                        // offset by one into richCourses. The new flag is cleared and the adapter
                        // refreshed before navigating, so the marker is gone on return.
                        richCourses.get(position - 1).getCourseBase().setIs_new(0);
                        ListAdapter2.notifyDataSetChanged();
                        FilterCourses ic = richCourses.get(position - 1);
                        String assemble_type = ic.getCourseLesson().getAssemble_type();
                        // Types 1 and 2 open the lesson screen with the course URL, type 4 opens
                        // the visualization screen with the media URL instead, and any other
                        // value, including null, only shows an error toast.
                        if (TextUtils.equals(assemble_type, "1") || TextUtils.equals(assemble_type,
                                "2")) {
                            Intent intent = new Intent(
                                    CourseTopicCoursesActivity.this,
                                    WeeklyOneLessonActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", ic.getCourseBase().getId());
                            bundle.putString("uri", ic.getCourseBase().getUrl());
                            bundle.putString("title", ic.getCourseBase().getName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (TextUtils.equals(assemble_type, "4")) {
                            Intent intent = new Intent(CourseTopicCoursesActivity.this,
                                    VisualizationCourseActivity.class);// 课程可视化
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", ic.getCourseBase().getId());
                            bundle.putString("uri", ic.getCourseBase().getMedia_url());
                            bundle.putString("title", ic.getCourseBase().getName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            App.showToast("课程类型错误");
                        }
                    }

                });
    }

    @Override
    public void initData() {
        sp = getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Because the key is known to exist, the -1 fallback applies only when the stored value is
        // not an int.
        if(getIntent().hasExtra("categoryId")){
            categoryId=getIntent().getIntExtra("categoryId",-1);
        }
    }

    public void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void interfaceControlRoom() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_lesson_goback://  返回
                finish();
                break;
        }
    }

    /**
     * 列表显示
     */
    private void ctreateListView() {
        //请求路径
        HttpUtils http = new HttpUtils();
        // The student id comes from the Login preferences and is 0 when not stored; for page 2 of
        // category 5 the query ends in categoryId=5&pageNumber=2&pageSize=10.
        String url="http://203.0.113.10:8089/xxgz/api/wsdx/topicCourseList?studentId="+sp.getInt("Studentid", 0)+"&categoryId="+categoryId+"&pageNumber="+pageno+"&pageSize=10";
        http.send(HttpRequest.HttpMethod.GET,url , new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e(responseInfo.result);
                Gson gson = new Gson();
                CourseTopicCourseParseBean bean = gson.fromJson(responseInfo.result, CourseTopicCourseParseBean.class);
                // An error_code of "0" marks success; any other code shows the server's msg and
                // leaves the list as it was.
                if ("0".equals(bean.getError_code())) {
                    // Appends rather than replaces, relying on pull-down having cleared the list
                    // beforehand.
                    richCourses.addAll(bean.getData().getResultList());
                    if (richCourses.size() == 0 && pageno > 1) {
                        App.showToast("暂无更多数据！");
                    } else {
                        ListAdapter2 = new ListAdapter2(
                                CourseTopicCoursesActivity.this, richCourses,3);
                    }
                    listview.setAdapter(ListAdapter2);
                } else {
                    App.showToast(bean.getMsg());
                }
                // Called on both the success and the failure path, so the pull indicator stops
                // once a response or an error arrives.
                listview.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.e(msg);
                listview.onRefreshComplete();
            }

        });
    }
}
