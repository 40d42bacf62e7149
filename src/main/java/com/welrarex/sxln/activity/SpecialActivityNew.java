/*
 * Shows a scrolling list of push entries for the logged-in student, loaded from the pushList
 * endpoint. onCreate reads the student id from the "Login" preferences and builds the views.
 * initData then creates the Handler and the adapter before the first request, so every later
 * sendMsg has a handler to post to. Both the first load and each pull-up load write into the
 * shared mSpecialData list, which the adapter reads directly. They then post UPDATE_SPECIAL, whose
 * handler dismisses the loading dialog and redraws the list. Tapping a row opens SpecialActivity
 * with that entry's id.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.welrarex.sxln.adapter.SpecialAdapterNew;
import com.welrarex.sxln.bean.PushSecBean;
import com.welrarex.util.Util;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;

public class SpecialActivityNew extends Activity {
    public ImageView mBackBtn;
    private TextView mTitleTv;
    private PullToRefreshListView mListview;
    private SpecialAdapterNew mAdapter;
    private MyProgressDialog mLoadingDialog;
    public PushSecBean mData = new PushSecBean();
    /**
     * Backing list handed to the adapter by reference; it is changed in place and never
     * reassigned, so notifyDataSetChanged is enough to show new rows.
     */
    public ArrayList<PushSecBean.DataEntity.PushListEntity> mSpecialData = new ArrayList<PushSecBean.DataEntity.PushListEntity>();
    public Handler mHandle;
    /**
     * Comes from preferences in onCreate and is -1 when nothing was stored; that value goes into
     * the query string unchanged.
     */
    private int studentId;

    public static final int UPDATE_SPECIAL = 0;

    /**
     * Must run before any sendMsg call, because mHandle stays null until it does; initData calls
     * it first for that reason.
     */
    public void uiHandler() {
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_SPECIAL:
                        // Both the success and failure paths of the first load post this message,
                        // so the dialog closes either way.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // The callbacks have already changed mSpecialData, so this only redraws
                        // from it.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_special_new);
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        View top_view = findViewById(R.id.view);
        Util.setStatus(this, top_view);
        SharedPreferences preferences = getSharedPreferences("Login",
                MODE_PRIVATE);
        studentId = preferences.getInt("studentId", -1);
        // Created before initData runs, so getLikeData can show it straight away.
        mLoadingDialog = MyProgressDialog.createLoadingDialog(this, "");
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);
        // The order matters: initView finds mListview, initData then sets its adapter, and
        // initListener attaches the click handler to it.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the shake feedback on every resume; any exception from the feedback calls
        // is swallowed so the resume still completes.
        try {
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");

        }catch(Exception e) {
        }
    }

    private void initData() {
        uiHandler();
        mAdapter = new SpecialAdapterNew(this, mSpecialData);
        mListview.setAdapter(mAdapter);
        getLikeData();
    }

    private void initView() {
        mTitleTv = (TextView) this.findViewById(R.id.sec_title);
        mTitleTv.setText("特别推送");
        mBackBtn = (ImageView) this.findViewById(R.id.sec_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SpecialActivityNew.this.finish();
            }
        });

        mListview = (PullToRefreshListView) this.findViewById(R.id.sec_lv);
        // Only a pull up from the bottom triggers a refresh, so the labels are set on the end
        // loading layout (start false, end true).
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        SpecialActivityNew.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Stamps the pull header with the current date and time before the reload starts.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // reload the push list
                new GetDataTask().execute();
            }
        });

    }

    public void getLikeData() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }

        HttpUtils httpUtils = new HttpUtils();
        // With a 1000 ms expiry, a repeat of the same GET within a second may be answered from the
        // cache.
        httpUtils.configCurrentHttpCacheExpiry(1000L);
        Log.e("xjh", "http://203.0.113.10:8089/xxgz/api/wsdx/pushList?studentId=" + studentId);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/pushList?studentId=" + studentId,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        sendMsg(UPDATE_SPECIAL);
                        Toast.makeText(SpecialActivityNew.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Gson gson = new Gson();
                        PushSecBean pushSecBean = gson.fromJson(arg0.result, PushSecBean.class);
                        // A missing body, data object or list leaves the rows as they are, but the
                        // message still posts so the dialog closes.
                        if (pushSecBean != null && pushSecBean.getData() != null && pushSecBean.getData().getPushList() != null) {
                            // Appends to whatever the list already holds.
                            mSpecialData.addAll(pushSecBean.getData().getPushList());
                        }
                        sendMsg(UPDATE_SPECIAL);
                    }
                });
    }

    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position includes the pull-to-refresh header row, so one is subtracted.
                // Tapping the first data row gives position 1 and index 0.
                SpecialActivity.actionStart(SpecialActivityNew.this, mSpecialData.get(position-1).getId());
            }

        });
    }


    // 当用户上拉加载更多才刷新数据
    private class GetDataTask extends
            AsyncTask<Void, Void, PushSecBean> {
        /**
         * send returns as soon as the request is queued, so this method ends after the 500 ms
         * pause without waiting for the response. The callback posts its own update when the reply
         * arrives.
         */
        @Override
        protected PushSecBean doInBackground(Void... params) {
            // short pause before requesting
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            HttpUtils httpUtils = new HttpUtils();
            //设置缓存策略
            httpUtils.configCurrentHttpCacheExpiry(1000L);
            Log.e("xjh", "http://203.0.113.10:8089/xxgz/api/wsdx/pushList?studentId=" + studentId);
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/pushList?studentId=" + studentId,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {

                        }
                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            Gson gson = new Gson();
                            PushSecBean pushSecBean = gson.fromJson(arg0.result, PushSecBean.class);
                            // A reply without a list shows a toast and keeps the current rows.
                            if (pushSecBean == null || pushSecBean.getData() == null || pushSecBean.getData().getPushList() == null) {
                                Toast.makeText(SpecialActivityNew.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                            } else {
                                // Replaces the whole list with the server's result instead of
                                // appending, because the request carries no page or offset, only
                                // the student id.
                                mSpecialData.clear();
                                mSpecialData.addAll(pushSecBean.getData().getPushList());
                                sendMsg(UPDATE_SPECIAL);
                            }
                        }
                    });
            // mData is returned as it stands; the callback above does not write to it.
            return mData;
        }

        @Override
        protected void onPostExecute(PushSecBean result) {
            // Runs once the pause is over, not when the reply arrives. It redraws the current list
            // and ends the pull animation.
            sendMsg(UPDATE_SPECIAL);
            // Call onRefreshComplete when the list has been refreshed.
            mListview.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

}
