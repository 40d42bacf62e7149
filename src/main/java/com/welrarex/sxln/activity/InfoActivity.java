/*
 * Shows a paged list of articles for one category and article type, with three time tabs and a
 * keyword search, and opens an article's details on tap. onCreate reads the launch extras, picks
 * the row layout, binds views and listeners, then builds the UI handler and loads the first page.
 * Each load either fetches the selected tab's list by GET or a search result by POST; a first page
 * is stored in mInfoData and a message to the handler rebuilds the adapter from it. Pulling the
 * list runs GetDataTask, which uses mCourseShowType to choose between more list pages and more
 * search pages. pageNumber, mType, mCourseShowType and mInfoData are shared by all these paths.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.sxln.adapter.InfoAdapter;
import com.welrarex.sxln.bean.InfoBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.widget.ViewUtils;
import com.welrarex.xxgz.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class InfoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public ImageView mBackBtn;
    private TextView mTitleTv;
    private PullToRefreshListView mListview;
    private InfoAdapter mInfodapter;
    private LinearLayout mLlToolContainer;
    private TextView mEtSearch;
    private ImageView mIvDelete;
    private LinearLayout mLlSearch;
    /**
     * Category and article type come from the launch Intent and go into every request; articleType
     * also picks the row layout.
     */
    private int categoryId;
    private int articleType;
    private String name;


    private MyProgressDialog mLoadingDialog;
    private TextView mTvNewest;
    private TextView mTvThisMonth;
    private TextView mTvAll;
    private TextView mIvNewest;
    private TextView mIvThisMonth;
    private TextView mIvAll;
    private ArrayList<TextView> mTagList;
    private ArrayList<TextView> mTagIndicatorList;
    private TextWatcher mTextWatcher;
    private String mQueryString;
    public Handler mHandle;
    /**
     * Page to ask for next: reset to 1 by a tab change, the clear button or a new search, and
     * raised after each successful list load.
     */
    public int pageNumber = 1;
    /**
     * Data the list shows; replaced by a first page and grown in place when later pages are
     * appended.
     */
    public InfoBean mInfoData = new InfoBean();
    public static final int UPDATE_INFO = 0;
    private int mType = 1;//1   最新 2  本月 3 全部
    /**
     * Row layout handed to each new InfoAdapter, chosen once in initLayoutId.
     */
    private int mLayoutId;
    private String tagImg;
    /**
     * 0 while the list tab is the source and 1 after a search; GetDataTask reads it to decide what
     * a pull loads next.
     */
    private int mCourseShowType = 0;

    /**
     * The extra keys written here are the ones onCreate reads back; a missing categoryId becomes 1
     * and a missing articleType becomes 0 there.
     */
    public static void actionStart(Context context, int articleType, int categoryId, String name, String tagImg) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("articleType", articleType);
        intent.putExtra("name", name);
        intent.putExtra("tagImg", tagImg);
        context.startActivity(intent);
    }


    public void uiHandler() {
        // The no-argument Handler binds to the looper of the thread that runs this method, which
        // is the main thread since onCreate calls it, so UPDATE_INFO is handled where views may be
        // touched.
        mHandle = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_INFO:
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }

                        // A fresh adapter replaces whatever the list showed, so a first page or a
                        // new search result resets the list rather than adding to it; with no
                        // article list the old adapter stays and only a toast appears.
                        if (mInfoData.getData().getArticleList() != null) {
                            mInfodapter = new InfoAdapter(InfoActivity.this, mInfoData, mLayoutId,tagImg);
                            mInfodapter.notifyDataSetChanged();
                            mListview.setAdapter(mInfodapter);
                        } else {
                            Toast.makeText(InfoActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                        }


                        break;
                    default:
                        break;
                }
            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_info);
        // Registers crash reporting and sets the shake threshold used by the feedback manager
        // before any views are built.
        PgyCrashManager.register(this);
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        View top_view = findViewById(R.id.view);
        Util.setStatus(this,top_view);
        Intent intent = getIntent();
        categoryId = intent.getIntExtra("categoryId", 1);
        articleType = intent.getIntExtra("articleType", 0);
        name = intent.getStringExtra("name");
        tagImg = intent.getStringExtra("tagImg");
        // Order matters: the layout id must be set before any adapter is built, views must exist
        // before initData puts them in the tag lists, and the handler must exist before the first
        // load sends a message.
        initLayoutId();
        initView();
        initData();

    }

    protected void onResume() {
        super.onResume();
        try {
            // Drops any earlier registration before registering this activity again; any exception
            // from the feedback setup is ignored so a resume never fails on it.
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(InfoActivity.this);
            //设置标题栏背景色
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {
        }
    }

    private void initLayoutId() {
        // articleType 0 uses item_article_rv; any other value, such as 1, uses item_article2_rv.
        if (articleType == 0) {
            mLayoutId = R.layout.item_article_rv;
        } else {
            mLayoutId = R.layout.item_article2_rv;
        }
    }

    private void initData() {
        initTvList();
        uiHandler();
        getInfoData();
    }

    private void initTvList() {
        // The three tabs and their indicators are added in the same order, so index 0 is newest, 1
        // this month and 2 all, matching the positions setTagChecked receives.
        mTagList = new ArrayList<>();
        mTagIndicatorList = new ArrayList<>();
        mTagList.add(mTvNewest);
        mTagList.add(mTvThisMonth);
        mTagList.add(mTvAll);
        mTagIndicatorList.add(mIvNewest);
        mTagIndicatorList.add(mIvThisMonth);
        mTagIndicatorList.add(mIvAll);

    }

    private void initView() {
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mLlToolContainer = (LinearLayout) findViewById(R.id.ll_tool);
        mEtSearch = (TextView) findViewById(R.id.et_search);
        mIvDelete = (ImageView) findViewById(R.id.iv_search_delete);
        mTitleTv = (TextView) findViewById(R.id.sec_title);
        mTvNewest = (TextView) findViewById(R.id.tv_newest);
        mTvThisMonth = (TextView) findViewById(R.id.tv_this_month);
        mTvAll = (TextView) findViewById(R.id.tv_all);
        mIvNewest = (TextView) findViewById(R.id.iv_newest);
        mIvThisMonth = (TextView) findViewById(R.id.iv_this_month);
        mIvAll = (TextView) findViewById(R.id.iv_all);
        mTitleTv.setText(name);
        mBackBtn = (ImageView) findViewById(R.id.sec_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListview = (PullToRefreshListView) findViewById(R.id.sec_lv);
        // Both pull directions share the single listener below, so pulling down or up each runs
        // GetDataTask and loads the next page.
        mListview.setMode(PullToRefreshBase.Mode.BOTH);
        mListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");
        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time before the load starts.
                String label = DateUtils.formatDateTime(InfoActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new GetDataTask().execute();
            }
        });

        mListview.setEmptyView(ViewUtils.getNormalEmptyView(getLayoutInflater(), R.drawable.no_course_bg_img, R.string.none_data));
        // The loading dialog can be dismissed by the user by touching outside or pressing back,
        // independently of any request.
        mLoadingDialog = MyProgressDialog.createLoadingDialog(InfoActivity.this, "");
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);
        initListener();
    }

    private void initListener() {
        mLlSearch.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
        mTvNewest.setOnClickListener(this);
        mTvThisMonth.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mIvNewest.setOnClickListener(this);
        mIvThisMonth.setOnClickListener(this);
        mIvAll.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text, so clearing the text also
                // hides it.
                if (TextUtils.isEmpty(s)) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEtSearch.addTextChangedListener(mTextWatcher);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; an empty or blank query is
                // consumed with a toast and nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.i("点击了搜索按钮..");
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        Toast.makeText(InfoActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // Hides the tab bar while search results are shown; the clear button brings it
                    // back.
                    mLlToolContainer.setVisibility(View.GONE);
                    //获取搜索的数据
                    try {
                        getSearchResultFromNet(true);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    dismissKeyboard();
                }
                // Returning false lets the default editor handling run after a search has been
                // started.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_search:
                // Opens InfoSecActivity with this screen's extras instead of searching here.
                InfoSecActivity.actionStart(this,articleType,categoryId, name,tagImg);

                break;
            case R.id.iv_search_delete:
                // Clearing the search goes back to the list of the current tab from its first
                // page, and getInfoData also switches pulls back to the list path.
                pageNumber = 1;
                mLlToolContainer.setVisibility(View.VISIBLE);
                mEtSearch.setText("");
                getInfoData();
                break;
            case R.id.tv_newest:
                // Tab positions 0, 1 and 2 become mType 1, 2 and 3 inside setTagChecked, and the
                // page is reset to 1 before the reload.
                setTagChecked(0);
                getInfoData();
                break;
            case R.id.tv_this_month:
                setTagChecked(1);
                getInfoData();

                break;
            case R.id.tv_all:
                setTagChecked(2);
                getInfoData();
                break;
            default:
                break;
        }


    }

    //        获取新闻\风采网络数据
    public void getInfoData() {
        if (null != mLoadingDialog) {
            mLoadingDialog.show();
        }
        // Marks the list as the source so later pulls in GetDataTask fetch further list pages, not
        // search pages.
        mCourseShowType = 0;
        HttpUtils httpUtils = new HttpUtils();
        Log.e("xjh","http://203.0.113.10:8089/xxgz/api/wsdx/articleList?articleType=" + articleType + "&categoryId=" + categoryId + "&pageNumber=" + pageNumber + "&pageSize=10&type="+mType);
        httpUtils.configCurrentHttpCacheExpiry(1000);
        // Example: articleType 0, categoryId 5, pageNumber 1 and mType 1 send
        // articleType=0&categoryId=5&pageNumber=1&pageSize=10&type=1; after success pageNumber is
        // 2, so the next pull asks for page 2.
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/articleList?articleType=" + articleType + "&categoryId=" + categoryId + "&pageNumber=" + pageNumber + "&pageSize=10&type="+mType,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String str) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtil.e(responseInfo.result);
                        Gson gson = new Gson();
                        InfoBean infoBean = gson.fromJson(responseInfo.result, InfoBean.class);
                        // A zero error code counts as success; the new page replaces mInfoData and
                        // the handler rebuilds the list, while any other code shows the server
                        // message and leaves the list as it was.
                        if (infoBean.getError_code().equals("0")) {
                            pageNumber++;
                            mInfoData = infoBean;
                            sendMsg(UPDATE_INFO);
                        } else {
                            Toast.makeText(InfoActivity.this, infoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    public void getSearchResultFromNet(final Boolean isFirst) throws UnsupportedEncodingException {
        // A new search starts again from page 1; the pull-up path (isFirst false) asks for the next page.
        pageNumber = isFirst ? 1 : pageNumber + 1;
        mQueryString = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(mQueryString)) {
            Toast.makeText(this, "请输入搜索关键字！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown only for a first search; paging loads rely on the pull
        // indicator instead.
        if (null != mLoadingDialog && isFirst) {
            mLoadingDialog.show();
        }

        // Marks search as the source so GetDataTask pages through search results.
        mCourseShowType = 1;
        HttpUtils httpUtils = new HttpUtils();
        // The UTF-8 encode and decode only builds the log line and is where the declared
        // UnsupportedEncodingException comes from; the query itself travels as a body parameter
        // below.
        LogUtil.e("jzj " + " http://203.0.113.10:8089/xxgz/api/wsdx/articleSeatch?categoryId=" + categoryId + "&queryString=" + new String(mQueryString.getBytes("UTF-8"),"UTF-8") + "&pageNumber=" + pageNumber + "&pageSize=" + 10);

        httpUtils.configCurrentHttpCacheExpiry(1000);
        RequestParams requestParams = new RequestParams();
        // Example: a first search for a word in category 5 posts categoryId=5, that word,
        // pageNumber=1 and pageSize=10.
        requestParams.addBodyParameter("categoryId", categoryId + "");
        requestParams.addBodyParameter("queryString", mQueryString + "");
        requestParams.addBodyParameter("pageNumber", pageNumber + "");
        requestParams.addBodyParameter("pageSize", 10 + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/wsdx/articleSeatch",
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtil.e(responseInfo.result);
                        Gson gson = new Gson();
                        InfoBean infoBean = gson.fromJson(responseInfo.result, InfoBean.class);
                        // An error code shows the server message, as for the article list. For a
                        // first search the whole result replaces the list. When paging, only a
                        // non-empty page is added to it.
                        if (!"0".equals(infoBean.getError_code())) {
                            Toast.makeText(InfoActivity.this, infoBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (isFirst) {
                            mInfoData = infoBean;
                            sendMsg(UPDATE_INFO);
                        } else {
                            // A later page that is empty or missing leaves the list unchanged and
                            // tells the user there is no more content.
                            if (infoBean.getData().getArticleList() != null && infoBean.getData().getArticleList().size() != 0) {
                                mInfoData.getData().getArticleList().addAll(infoBean.getData().getArticleList());
                                mInfodapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(InfoActivity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("********" + position);
        // Taps are ignored while there is no data or the article list is empty.
        if (mInfoData == null || mInfoData.getData() == null || mInfoData.getData().getArticleList() == null || mInfoData.getData().getArticleList().size() == 0) {
            return;
        }
        // List positions here count from one, so the article index is position minus one; position
        // 1 opens article 0.
        LogUtil.e("art id =" + mInfoData.getData().getArticleList().get(position - 1).getId());
        ArticleDetailActivity.actionStart(this, mInfoData.getData().getArticleList().get(position - 1).getId(), categoryId, name);
    }

    private void setTagChecked(int position) {
        // Example: position 2 selects the all tab, making mType 3.
        mType = position+1;
        pageNumber = 1;
        // The chosen tab turns red and the others black2, and only the chosen indicator stays
        // visible.
        for (int i = 0; i < mTagList.size(); i++) {
            TextView textView = mTagList.get(i);
            if (position == i) {
                textView.setTextColor(getResources().getColor(R.color.color_red));
            } else {
                textView.setTextColor(getResources().getColor(R.color.color_black2));
            }

        }

        for (int i = 0; i < mTagIndicatorList.size(); i++) {
            TextView textView = mTagIndicatorList.get(i);
            if (position == i) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }

        }

    }

    void sendMsg(int flag) {
        // Goes through mHandle so the list update runs on the thread that built the handler;
        // uiHandler must have run first or mHandle is null.
        Message msg = new Message();
        msg.what = flag;
        mHandle.sendMessage(msg);
    }

    protected void dismissKeyboard() {
        // peekDecorView returns null before the window's decor exists, in which case there is no
        // keyboard to hide.
        View view = InfoActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) InfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (mEtSearch != null) {
            // Detaches the watcher from the search box before the activity is torn down.
            mEtSearch.removeTextChangedListener(mTextWatcher);
        }

        super.onDestroy();
    }


    /**
     * Runs one pull: waits about half a second on a worker thread, then starts the next list or
     * search request, and ends the pull indicator afterwards.
     */
    private class GetDataTask extends AsyncTask<Void, Void, InfoBean> {


        @Override
        protected InfoBean doInBackground(Void... params) {
            try {
                // The 500 ms pause keeps the pull animation on screen for a moment; an interrupt
                // just ends the pause early.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            if (mCourseShowType == 1) {
                // The search reads the box and may show a toast, so it runs on the UI thread. With
                // no list on screen yet it asks for the first page again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // With an adapter already showing, false asks for the next search page
                            // and appends it.
                            getSearchResultFromNet(mInfodapter == null);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.configCurrentHttpCacheExpiry(1000);
                LogUtil.e("http://203.0.113.10:8089/xxgz/api/wsdx/articleList?articleType=" + articleType + "&categoryId=" + categoryId + "&pageNumber=" + pageNumber + "&pageSize=10&type="+mType);
                // Uses the current pageNumber and mType, so after a tab change the first pull
                // loads page 2 of that tab.
                httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/articleList?articleType=" + articleType + "&categoryId=" + categoryId + "&pageNumber=" + pageNumber + "&pageSize=10&type="+mType,
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error, String str) {
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {

                                Gson gson = new Gson();
                                InfoBean infoBean = gson.fromJson(responseInfo.result, InfoBean.class);
                                // A non-zero error code shows the server message and leaves both
                                // pageNumber and the list unchanged.
                                if (!"0".equals(infoBean.getError_code())) {
                                    Toast.makeText(InfoActivity.this, infoBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                pageNumber++;
                                // With no list on screen yet (the first load failed), this page
                                // becomes the list; otherwise its articles are added to the list
                                // the adapter already holds.
                                if (mInfodapter == null) {
                                    mInfoData = infoBean;
                                    sendMsg(UPDATE_INFO);
                                } else if (infoBean.getData().getArticleList() != null && infoBean.getData().getArticleList().size() != 0) {
                                    mInfoData.getData().getArticleList().addAll(infoBean.getData().getArticleList());
                                    mInfodapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(InfoActivity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
            }

            // Returns at once with the current data; the request above is asynchronous, so its
            // result is applied by its own callback, not by this return value.
            return mInfoData;
        }

        @Override
        protected void onPostExecute(InfoBean result) {
            // Ends the pull header's refreshing state once the task finishes.
            mListview.onRefreshComplete();
            super.onPostExecute(result);
        }
    }


}
