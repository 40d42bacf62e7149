/*
 * Lists the signed-in student's own comments, ten per page, in a pull-up-to-load list. onCreate
 * reads studentId from the "Login" preferences and builds the views. initData then creates the
 * main-thread Handler, attaches the adapter to mData and loads page one through getLikeData. Each
 * pull raises pageNumber and runs GetDataTask, which appends the next page to mData. Every network
 * result posts UPDATE_LIKE so the Handler calls notifyDataSetChanged, and mData is the one list
 * used by the adapter, the first load and each appended page.
 */
package com.welrarex.sxln.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.sxln.adapter.CommentAdapter;
import com.welrarex.sxln.bean.CommentListBean;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.ArrayList;

public class CommentActivity extends FragmentActivity {
    public ImageView mBackBtn;
    private TextView mTitleTv;
    /**
     * One-based page asked of the server: it starts at 1, is raised before each pull-up load and
     * lowered again when that request fails.
     */
    public int pageNumber = 1;
    private int studentId;
    private PullToRefreshListView mListview;
    /**
     * Passed to the adapter in initData; here it is only cleared or appended to, never reassigned.
     */
    public ArrayList<CommentListBean.DataEntity.MyCommentListEntity> mData = new ArrayList<>();
    private CommentAdapter adapter;

    public Handler mHandle;
    public static final int UPDATE_LIKE = 0;
    /**
     * Builds the Handler on the calling thread; initData calls it from onCreate, so messages are
     * handled on the main thread where the adapter may be notified. It must run before any
     * sendMsg, which would otherwise hit a null mHandle.
     */
    public void uiHandler(){

        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case UPDATE_LIKE:
                        adapter.notifyDataSetChanged();
                        break;

                    default:
                        break;

                }
            }
        };
    }

    void sendMsg(int what){
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_like);

        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);

        View top_view = findViewById(R.id.view);
        Util.setStatus(this, top_view);

        SharedPreferences spf = getSharedPreferences("Login", MODE_PRIVATE);
        // Falls back to -1 when no student id was stored, and that value is then sent as the
        // studentId query parameter.
        studentId = spf.getInt("studentId", -1);

        // Order matters: initView creates mListview, which initData needs in order to attach the
        // adapter.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {

        }
    }

    private void initListener() {

    }

    private void initData() {
        uiHandler();
        adapter = new CommentAdapter(this, mData);
        mListview.setAdapter(adapter);
        getLikeData();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.sec_title);
        mTitleTv.setText("我的评论");

        mBackBtn = (ImageView) findViewById(R.id.sec_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListview = (PullToRefreshListView) findViewById(R.id.sec_lv);
        // Only pulling from the list's end is enabled, so the listener below serves load-more and
        // there is no pull-down refresh.
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(CommentActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Raised before the task starts so GetDataTask asks for the next page; the first
                // pull asks for page 2, items 11 to 20 at ten per page.
                pageNumber++;
                new CommentActivity.GetDataTask().execute();
            }

        });
    }

    /**
     * Loads the page for the current pageNumber and replaces mData with it, clearing earlier
     * items; onCreate calls it with pageNumber 1. A null comment list leaves mData empty, and the
     * list is redrawn either way through UPDATE_LIKE.
     */
    public void getLikeData() {
        HttpUtils httpUtils = new HttpUtils();
        // Cached GET responses are reused for at most 1000 ms.
        httpUtils.configCurrentHttpCacheExpiry(1000);
        Log.e("xjh","http://203.0.113.10:8089/xxgz/api/wsdx/myCommits"
                +"?studentId=" + studentId
                +"&pageNumber=" + pageNumber
                +"&pageSize=10");
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://203.0.113.10:8089/xxgz/api/wsdx/myCommits"
                        +"?studentId=" + studentId
                        +"&pageNumber=" + pageNumber
                        +"&pageSize=10",
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Gson gson = new Gson();
                        CommentListBean commentListBean = gson.fromJson(arg0.result, CommentListBean.class);
                        mData.clear();
                        if (commentListBean.getData().getMyCommentList() != null) {
                            mData.addAll(commentListBean.getData().getMyCommentList());
                        }
                        // Routed through the Handler so the adapter is notified on the main
                        // thread.
                        sendMsg(UPDATE_LIKE);
                    }
                });
    }

    /**
     * Appends one further page to mData: doInBackground waits 500 ms, starts the request and
     * returns mData without waiting for the reply, so onPostExecute stops the pull animation
     * regardless of when the page lands.
     */
    private class GetDataTask extends AsyncTask<Void, Void, ArrayList<CommentListBean.DataEntity.MyCommentListEntity>> {

        @Override
        protected ArrayList<CommentListBean.DataEntity.MyCommentListEntity> doInBackground(Void... voids) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(1000);
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    "http://203.0.113.10:8089/xxgz/api/wsdx/myCommits"
                            +"?studentId=" + studentId
                            +"&pageNumber=" + pageNumber
                            +"&pageSize=10",
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // Undoes the increment from the pull so the next pull asks for the
                            // same page again; a failed request for page 3 resets pageNumber to 2
                            // and the next pull retries 3.
                            pageNumber--;

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            Gson gson = new Gson();
                            CommentListBean commentListBean = gson.fromJson(arg0.result, CommentListBean.class);

                            // When the reply holds no comment list, a toast reports that there is
                            // no more content and mData is left unchanged.
                            if (commentListBean.getData().getMyCommentList() == null) {
                                Toast.makeText(CommentActivity.this,
                                        "暂无更多内容",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                mData.addAll(commentListBean.getData().getMyCommentList());
                                // The page arrives after onPostExecute, so the list must be refreshed here
                                sendMsg(UPDATE_LIKE);
                            }
                        }
                    });
            return mData;
        }

        @Override
        protected void onPostExecute(ArrayList<CommentListBean.DataEntity.MyCommentListEntity> result) {
            // Redraws with whatever mData holds now and stops the list's loading indicator so
            // another pull can start.
            sendMsg(UPDATE_LIKE);
            mListview.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
