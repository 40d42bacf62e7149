/*
 * Shows a pull-to-refresh list of rich-media courses loaded page by page from a JSON endpoint with
 * xUtils HttpUtils. Pages are parsed with Gson into RichMediaBean and collected in richCourses.
 * Pulling down resets to page 1 and clears the list. Pulling up asks for the next page. Tapping an
 * item opens VisualizationCourseActivity with the course id, URL and name, then clears the item's
 * new flag in the list.
 */
package com.welrarex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.welrarex.bean.FilterCourses;
import com.welrarex.bean.RichMediaBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class RichMediaActivity extends BaseActivity{

    @ViewInject(R.id.show_lesson_goback)
    private LinearLayout back;
    @ViewInject(R.id.show_lesson_title)
    private TextView title;
    @ViewInject(R.id.text)
    private TextView text;
    @ViewInject(R.id.show_lesson_right_text)
    private TextView tv_right;
    @ViewInject(R.id.search_result_l)
    private PullToRefreshListView listview;
    @ViewInject(R.id.search_listView)
    private ListView search_listView;
    /**
     * The page number sent with each request starts at 1. It goes back to 1 on pull-down and goes
     * up by one on pull-up.
     */
    private List<FilterCourses> cours2;
    private int pageno=1;
    private SharedPreferences sp;
    /**
     * Holds every page loaded since the last reset and is the list the adapter is built on, so
     * list positions index into it.
     */
    private List<FilterCourses> richCourses=new ArrayList<FilterCourses>();
    /**
     * Set only when a page brings data or the first page loads. It stays null until the first
     * successful response, which the item-click handler checks for.
     */
    public ListAdapter2 ListAdapter2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_richmedia);
        // Injection has to happen before initView, because initView uses the annotated views
        // straight away.
        ViewUtils.inject(this);
        View top_view = findViewById(R.id.view);
        Util.setStatus(this, top_view);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        title.setText(getResources().getString(R.string.fumeiti));
        tv_right.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
        search_listView.setVisibility(View.GONE);
        // The first page is requested as the view is set up, before any pull gesture.
        ctreateListView();
        // BOTH enables pull-down to refresh and pull-up to load more, which map to the two
        // callbacks below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            // Taken once when the listener is created, so every last-updated label shows that same
            // moment, not the time of each refresh.
            String currentTime = Util.getCurrentTime();

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                listview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                listview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                listview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + currentTime);
                pageno = 1;
                // The list is cleared before the request, so results from page 1 replace the old
                // list rather than being added to it.
                richCourses.clear();
                ctreateListView();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                listview.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + currentTime);
                // For example, after pages 1 and 2 have loaded, pageno becomes 3 and the next
                // response is appended to the same list.
                pageno += 1;
                ctreateListView();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //参数：1：当前适配器，2：当前点击的view，3：当前点击的条目下标，4：条目id
            public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
                //点击跳转到播放页面
                Intent intent=new Intent(RichMediaActivity.this, VisualizationCourseActivity.class);
                Bundle bundle=new Bundle();
                // Positions are offset by one relative to richCourses, so the row at position 1
                // reads index 0.
                bundle.putInt("id", richCourses.get(position-1).getCourseLesson().getCourse_id());
                bundle.putString("uri",richCourses.get(position-1).getCourseBase().getUrl());
                bundle.putString("title",richCourses.get(position-1).getCourseBase().getName());
                intent.putExtras(bundle);
                startActivity(intent);
                if (ListAdapter2!=null){
                    // Clearing is_new and redrawing updates that row's new marker in the list once
                    // the course has been opened.
                    richCourses.get(position-1).getCourseBase().setIs_new(0);
                    ListAdapter2.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The login preferences supply the student id used in every request URL.
        sp=getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    public void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.show_lesson_goback:
                finish();
                break;
        }
    }

    @Override
    protected void interfaceControlRoom() {

    }

    private void ctreateListView(){
        HttpUtils http=new HttpUtils();
        // The page size is fixed at 10. The student id falls back to 0 when none has been stored.
        String url="http://203.0.113.10:8089/xxgz/api/wsdx/richCourseList?studentId="+sp.getInt("Studentid",0)+"&pageNumber="+pageno+"&pageSize=10";

        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e(responseInfo.result);
                Gson gson = new Gson();
                RichMediaBean bean = gson.fromJson(responseInfo.result, RichMediaBean.class);
                // An error code of "0" marks success. Any other code only shows the server's
                // message and leaves the list unchanged.
                if ("0".equals(bean.getError_code())) {
                    List<FilterCourses> pageCourses = bean.getData().getRichCourses();
                    // The new page is appended before the empty-page check, so an empty page adds
                    // nothing but still reaches the toast branch.
                    richCourses.addAll(pageCourses);
                    // An empty page after page 1 means no more data. On page 1 an empty result
                    // still builds an adapter, which shows an empty list.
                    if (pageCourses.size()==0&&pageno>1){
                        App.showToast("暂无更多数据！");
                    }else {
                        ListAdapter2 = new ListAdapter2(RichMediaActivity.this,richCourses,3);
                    }
                    // The adapter is attached again after every success. When the toast branch
                    // runs, the earlier adapter is set again.
                    listview.setAdapter(ListAdapter2);
                }else {
                    App.showToast(bean.getMsg());
                }
                // The refresh indicator is closed on success, on an error code and on failure
                // alike, so the list never stays in the refreshing state.
                listview.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(s);
                listview.onRefreshComplete();
            }
        });
    }
}
