/*
 * Shows one special push: its intro text in a list header and its courses as list rows, with
 * pull-up to load more. onCreate reads pushId and runs initView, initData and initListener in that
 * order. initData reads the student id, creates the handler and calls getPushata, whose success
 * callback stores the parsed response in mSpecialData and posts UPDATE_UI to build the adapter.
 * Pulling up from the end increments pageNumber and runs GetDataTask. Its request callback appends
 * courses to the list inside mSpecialData, then UPDATE_MORE refreshes the list. Tapping a course
 * row opens a course screen chosen by the course's assemble_type.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.application.App;
import com.welrarex.sxln.adapter.SpecialAdapter;
import com.welrarex.sxln.bean.PushBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.xxgz.R;

public class SpecialActivity extends Activity {

    private SharedPreferences mSp;
    public ImageView mBackBtn;
    private TextView mTitleTv;
    public TextView intro;
    private int mStudentId;
    private PullToRefreshListView mListview;
    /**
     * Message codes for mHandle: UPDATE_UI builds the list from a full load, and UPDATE_MORE
     * refreshes it after appending.
     */
    public final static int UPDATE_UI = 0;
    public final static int UPDATE_MORE = 1;
    /**
     * Starts at 1 and is incremented before each load-more request.
     */
    private int pageNumber = 1;
    private int pushId;

    /**
     * Shared by both loads: getPushata replaces it wholesale, while GetDataTask appends courses to
     * its course list. The adapter and the item-click mapping both read from it.
     */
    public PushBean mSpecialData = new PushBean();
    private SpecialAdapter mSpecialAdapter;
    /**
     * Null until uiHandler runs from initData; sendMsg dereferences it, so no message may be sent
     * earlier.
     */
    public Handler mHandle;
    private MyProgressDialog mLoadingDialog;
    private View mHeadView;

    /**
     * UI线程处理
     */
    public void uiHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it. Because
        // uiHandler is called from onCreate through initData, every message is handled on the main
        // thread.
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_UI:

                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // A new adapter is built on every full load. The intro is prefixed with
                        // eight spaces to indent it inside the header view.
                        mSpecialAdapter = new SpecialAdapter(SpecialActivity.this, mSpecialData);
                        mListview.setAdapter(mSpecialAdapter);
                        intro.setText("        " + mSpecialData.getData().getPushVO().getPush().getIntro());
                        break;
                    case UPDATE_MORE:
                        // Only refreshes when a full load has already created the adapter;
                        // otherwise the message is ignored.
                        if (mSpecialAdapter != null) {
                            mSpecialAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };
    }


    /**
     * 向UI线程发送消息
     *
     * @param what 消息标记
     */
    void sendMsg(int what) {
        // Lets code on any thread hand UI work to the main thread, identified only by the what
        // code.
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    /**
     * The extra key must match getIntExtra in onCreate, which falls back to 0 when the extra is
     * absent.
     */
    public static void actionStart(Context context, int pushId) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("pushId", pushId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_special);
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        View top_view = findViewById(R.id.view);
        Util.setStatus(this, top_view);
        pushId = getIntent().getIntExtra("pushId", 0);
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

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("********   ==" + position);
                // The first two positions are the pull-to-refresh header and the intro header
                if (position > 1) {
                    // Subtracting the two header rows turns a list position into a course index.
                    // For example, position 2 maps to courses[0] and position 5 to courses[3].
                    PushBean.DataEntity.PushVOEntity.CoursesEntity coursesEntity = mSpecialData.getData().getPushVO().getCourses().get(position - 2);

                    // Exact string compare on assemble_type. "4" opens
                    // VisualizationCourseActivity, while "1" or "2" open WeeklyOneLessonActivity,
                    // both receiving the same id, uri and title extras. Any other value only shows
                    // a toast.
                    if (coursesEntity.getCourseLesson().getAssemble_type().equals("4")) {
                        Intent intent = new Intent(SpecialActivity.this, VisualizationCourseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", coursesEntity.getCourseLesson().getCourse_id());
                        bundle.putString("uri", coursesEntity.getCourseBase().getUrl());
                        bundle.putString("title", coursesEntity.getCourseBase().getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (coursesEntity.getCourseLesson().getAssemble_type().equals("1") ||
                            coursesEntity.getCourseLesson().getAssemble_type().equals("2")) {
                        Intent intent = new Intent(SpecialActivity.this, WeeklyOneLessonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", coursesEntity.getCourseLesson().getCourse_id());
                        bundle.putString("uri", coursesEntity.getCourseBase().getUrl());
                        bundle.putString("title", coursesEntity.getCourseBase().getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        App.showToast("课程无法识别！");
                    }


                }


            }
        });


    }


    private void initData() {
        // Order matters: the student id must be read before the request URL is built, and the
        // handler must exist before the request's success callback posts to it.
        initSp();
        uiHandler();
        getPushata();


    }

    private void initSp() {
        mSp = getSharedPreferences("Login", MODE_PRIVATE);
        // -1 is used when no value is stored, and it is sent in request URLs as-is.
        mStudentId = mSp.getInt("studentId", -1);
    }


    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.sec_title);
        mTitleTv.setText("特别推送");
        mBackBtn = (ImageView) findViewById(R.id.sec_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflated without a parent and added to the inner ListView here, before any adapter is
        // set; UPDATE_UI sets the adapter later.
        mHeadView = View.inflate(this, R.layout.activity_special_header, null);
        intro = (TextView) mHeadView.findViewById(R.id.special_intro);
        mListview = (PullToRefreshListView) findViewById(R.id.sec_lv);
        mListview.getRefreshableView().addHeaderView(mHeadView);
        // Only pulling up from the bottom triggers a refresh. The labels are therefore set on the
        // end loading layout only (includeStart false, includeEnd true).
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(SpecialActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Incremented before each load-more and never decremented, even when the request
                // fails or returns nothing.
                pageNumber++;

                new GetDataTask().execute();

            }
        });

        // Created here and shown by getPushata. It is cancelable by the back key or an outside
        // touch, so the user can dismiss it while a request is pending.
        mLoadingDialog = MyProgressDialog.createLoadingDialog(SpecialActivity.this, "");
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);





    }

    public void getPushata() {

        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        final HttpUtils httpUtils = new HttpUtils();
        // Sets the HttpUtils cache expiry to 1000 ms, so a repeated identical GET within a second
        // may be served from cache.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 1);
        Log.e("SpecialActivity", "http://203.0.113.10:8089/xxgz/api/wsdx/pushDetail?studentId=" + mStudentId + "&pushId=" + pushId);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/pushDetail?studentId=" + mStudentId + "&pushId=" + pushId, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (SpecialActivity.this != null) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // mSpecialData is replaced before the pushVO check, so it holds the latest
                // response even when UPDATE_UI is not sent.
                PushBean pushBean = gson.fromJson(responseInfo.result, PushBean.class);
                mSpecialData = pushBean;
                if (pushBean.getData().getPushVO() != null) {
                    sendMsg(UPDATE_UI);
                }
            }
        });

    }


    /**
     * doInBackground pauses and then starts an asynchronous request, returning the current
     * mSpecialData without waiting for it. The new courses are appended later by the request
     * callback, which also notifies the adapter. onPostExecute separately posts UPDATE_MORE and
     * ends the pull-to-refresh state.
     */
    private class GetDataTask extends AsyncTask<Void, Void, PushBean> {


        @Override
        protected PushBean doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // A 500 ms pause on the background thread; an interruption is ignored and the task
                // simply continues.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            final HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(1000 * 1);
            Log.e("SpecialActivity", "http://203.0.113.10:8089/xxgz/api/wsdx/pushList?studentId=" + mStudentId + "&pageNumber=" + pageNumber);
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/pushList?studentId=" + mStudentId + "&pushId=" + pushId, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (SpecialActivity.this != null) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    PushBean pushBean = gson.fromJson(responseInfo.result, PushBean.class);
                    // A response with no pushVO is treated as the end of the content: a toast is
                    // shown and nothing is appended.
                    if (pushBean.getData().getPushVO() == null) {
                        Toast.makeText(SpecialActivity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // addAll grows the same course list across pages, so positions computed in
                        // the item-click listener stay aligned with the rows. This relies on a
                        // completed first load, because both mSpecialData's list and
                        // mSpecialAdapter must already exist.
                        mSpecialData.getData().getPushVO().getCourses().addAll(pushBean.getData().getPushVO().getCourses());
                        mSpecialAdapter.notifyDataSetChanged();

                    }
                }
            });

            return mSpecialData;
        }


        @Override
        protected void onPostExecute(PushBean result) {
            // Runs on the main thread after doInBackground returns. onRefreshComplete hides the
            // footer spinner so another pull can start.
            sendMsg(UPDATE_MORE);
            mListview.onRefreshComplete();
            super.onPostExecute(result);
        }
    }


}
