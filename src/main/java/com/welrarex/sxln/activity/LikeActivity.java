/*
 * Shows a paged "guess you like" course list: on creation it reads the student id from the "Login"
 * preferences, loads page 1 into a pull-to-refresh list, and appends later pages when the user
 * pulls up from the end. Both request paths write into the shared mLikeData list, then post
 * UPDATE_LIKE to mHandle, whose main-thread handler calls notifyDataSetChanged. The pageNumber
 * field is shared state between the two loaders. Tapping a row opens a course screen chosen by the
 * lesson's assemble type and clears that course's new flag.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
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
import com.welrarex.sxln.adapter.LikeAdapter;
import com.welrarex.sxln.bean.GuessYouLikeBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.ArrayList;

public class LikeActivity extends Activity {
    private PullToRefreshListView mListview;
    public static final int UPDATE_LIKE = 0;
    /**
     * Created in uiHandler on the main thread during onCreate, so handleMessage runs where adapter
     * updates are allowed; sendMsg must not be called before it exists.
     */
    public Handler mHandle;
    private LikeAdapter mLikeAdapter;
    /**
     * Backing list handed to LikeAdapter by reference, so it is mutated in place (clear/addAll)
     * rather than replaced.
     */
    public ArrayList<GuessYouLikeBean.DataEntity.GuessLikeCoursesEntity> mLikeData = new ArrayList<GuessYouLikeBean.DataEntity.GuessLikeCoursesEntity>();
    /**
     * One-based page index sent with pageSize=10; raised before each load-more and lowered again
     * if that request fails, so the same page is asked for on the next pull.
     */
    public int pageNumber = 1;
    private int studentId;
    public ImageView mBackBtn;
    private TextView mTitleTv;

    public void uiHandler() {
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_LIKE:
                        mLikeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }

    /**
     * Posts a message with only what set; the handler reacts only to UPDATE_LIKE.
     */
    void sendMsg(int what) {
        Message msg = new Message();//创建message
        msg.what = what;//将常量传入
        mHandle.sendMessage(msg);//发送
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_like);
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        View top_View = findViewById(R.id.view);
        Util.setStatus(this, top_View);
        // Without a stored login the id falls back to 0, which is still sent in the request.
        SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
        studentId = sp.getInt("studentId", 0);
        // Order matters: initView must run first because initData sets the adapter on mListview
        // and starts the first request, which reads studentId.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Unregistering first keeps repeated resumes from stacking shake listeners; any
            // exception from the feedback SDK is swallowed.
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {
        }
    }

    /**
     * Builds the handler before the first request so its success callback can post to it.
     */
    private void initData() {
        uiHandler();
        mLikeAdapter = new LikeAdapter(this, mLikeData);
        mListview.setAdapter(mLikeAdapter);
        getLikeData();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.sec_title);
        mTitleTv.setText("猜你喜欢");
        mBackBtn = (ImageView) findViewById(R.id.sec_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListview = (PullToRefreshListView) findViewById(R.id.sec_lv);
        // Only pull-from-end is enabled, so the refresh listener is used purely for loading the
        // next page, never for reloading page 1.
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载..."); // 刷新时
        mListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载..."); // 下拉达到一定距离时，显示的提示
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(LikeActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新最后刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Incremented before the task reads it, e.g. the first pull requests page 2.
                pageNumber++;
                // Do work to refresh the list here.
                new GetDataTask().execute();

            }
        });
    }

    /**
     * 获取猜你喜欢接口数据
     */
    public void getLikeData() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        // Requests the current pageNumber with a 1000 ms cache expiry; used for the first load,
        // with pageNumber still 1.
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/guessYouLikeList?studentId=" + studentId + "&pageNumber=" + pageNumber + "&pageSize=10", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GuessYouLikeBean guessYouLikeBean = gson.fromJson(responseInfo.result, GuessYouLikeBean.class);
                // Replaces rather than appends, so this path always shows just the one page it
                // fetched.
                mLikeData.clear();
                if (guessYouLikeBean.getData().getGuessLikeCourses() != null) {
                    mLikeData.addAll(guessYouLikeBean.getData().getGuessLikeCourses());
                }
                sendMsg(UPDATE_LIKE);
            }
        });
    }

    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("********   ==" + position);
                // List positions here are one higher than data indexes: position 2 maps to index
                // 1, and positions 0 and 1 both map to index 0.
                int pos = 0;
                if (position > 1) {
                    pos = position - 1;
                }
                final GuessYouLikeBean.DataEntity.GuessLikeCoursesEntity entity = mLikeData.get(pos);
                // Assemble type "4" opens VisualizationCourseActivity, "1" or "2" opens
                // WeeklyOneLessonActivity, and any other value only shows a toast; all launch
                // paths pass the same id, uri and title extras.
                if (entity.getCourseLesson().getAssemble_type().equals("4")) {
                    Intent intent = new Intent(LikeActivity.this, VisualizationCourseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", entity.getCourseLesson().getCourse_id());
                    bundle.putString("uri", entity.getCourseBase().getUrl());
                    bundle.putString("title", entity.getCourseBase().getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (entity.getCourseLesson().getAssemble_type().equals("1") || entity.getCourseLesson().getAssemble_type().equals("2")) {
                    Intent intent = new Intent(LikeActivity.this, WeeklyOneLessonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", entity.getCourseLesson().getCourse_id());
                    bundle.putString("uri", entity.getCourseBase().getUrl());
                    bundle.putString("title", entity.getCourseBase().getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    App.showToast("课程无法识别！");
                }
                // Clears the course's new flag on the shared entity and redraws, so the row's new
                // marker disappears even when no screen was opened.
                if (mLikeAdapter != null) {
                    entity.getCourseBase().setIs_new(0);
                    mLikeAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Loads the next page for a pull-up; the HTTP call is asynchronous, so doInBackground only
     * starts it and the response is handled later in the callback.
     */
    private class GetDataTask extends AsyncTask<Void, Void, ArrayList<GuessYouLikeBean.DataEntity.GuessLikeCoursesEntity>> {

        @Override
        protected ArrayList<GuessYouLikeBean.DataEntity.GuessLikeCoursesEntity> doInBackground(Void... params) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(1000);
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/guessYouLikeList?studentId=" + studentId + "&pageNumber=" + pageNumber + "&pageSize=10", new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // Rolls back the earlier increment so a failed page is not skipped.
                    pageNumber--;
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    GuessYouLikeBean guessYouLikeBean = gson.fromJson(responseInfo.result, GuessYouLikeBean.class);
                    // A null course list is treated as the end of the data: a toast is shown and
                    // the list is left unchanged.
                    if (guessYouLikeBean.getData().getGuessLikeCourses() == null) {
                        Toast.makeText(LikeActivity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                    } else {
                        mLikeData.addAll(guessYouLikeBean.getData().getGuessLikeCourses());
                        // 请求是异步返回的，数据到达后再刷新列表
                        sendMsg(UPDATE_LIKE);
                    }
                }
            });
            // Returns right after starting the request, usually before its response has arrived.
            return mLikeData;
        }

        /**
         * Runs on the main thread when doInBackground returns, which happens before the request
         * completes; the later UPDATE_LIKE from onSuccess redraws the list once the new rows
         * arrive.
         */
        @Override
        protected void onPostExecute(ArrayList<GuessYouLikeBean.DataEntity.GuessLikeCoursesEntity> mLikeData) {
            // Call onRefreshComplete when the list has been refreshed.
            sendMsg(UPDATE_LIKE);
            // Hides the loading footer so the user can pull again.
            mListview.onRefreshComplete();
            super.onPostExecute(mLikeData);
        }
    }
}
