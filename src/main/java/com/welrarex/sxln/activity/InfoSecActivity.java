/*
 * Shows a category's articles as a paged list that grows by pulling up at the end, with a keyword
 * search over the same category. A search sends a POST, and a pull sends a GET for the article
 * list; both use page size 10 and parse the JSON reply with Gson into an InfoBean. After any
 * search has been made, every later pull repeats that search instead of loading the plain list. A
 * first page replaces mInfoData and posts UPDATE_INFO, and the handler then builds a new
 * InfoAdapter for it; later pages are appended to the list inside mInfoData and the existing
 * adapter is notified. pageNumber, mInfoData, mInfodapter and mCourseShowType are shared by both
 * paths, and onCreate must run initView before initData because initTvList stores the views that
 * initView looks up.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.widget.ViewUtils;
import com.welrarex.xxgz.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * The activity is its own click listener for the tab and delete views and its own item listener
 * for the list, and both are wired in initListener.
 */
public class InfoSecActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * This is the only message code the handler acts on; it means mInfoData now holds a fresh
     * first page to show.
     */
    public static final int UPDATE_INFO = 0;
    /**
     * In the search path this is the page just asked for. In the list path it is raised after a
     * successful reply, so it names the next page to ask for: it starts at 1, the first pull asks
     * for page 1, and afterwards it holds 2.
     */
    public int pageNumber = 1;
    /**
     * This starts as an empty bean, so the item click handler checks each step of
     * getData().getArticleList() before using it.
     */
    public InfoBean mInfoData = new InfoBean();
    public ImageView mBackBtn;
    public Handler mHandle;
    private int categoryId;
    private int articleType;
    private String name;
    private String tagImg;
    private PullToRefreshListView mListview;
    private InfoAdapter mInfodapter;
    private MyProgressDialog mLoadingDialog;
    private int mLayoutId;

    private LinearLayout mLlToolContainer;
    private TextView mTvNewest;
    private TextView mTvThisMonth;
    private TextView mTvAll;

    private TextView mIvNewest;
    private TextView mIvThisMonth;
    private TextView mIvAll;

    private ArrayList<TextView> mTagList;
    private ArrayList<TextView> mTagIndicatorList;

    private int mType = 1;

    /**
     * This stays 0 until the first search sets it to 1; nothing in this class sets it back, so
     * from then on every pull goes through getSearchResultFromNet.
     */
    private int mCourseShowType = 0;

    private EditText mEtSearch;
    private TextWatcher mTextWatcher;
    private ImageView mIvDelete;


    /**
     * The extra keys match those read in onCreate; "mQueryString" is not put here, so an activity
     * started this way reads null for it until a search sets it.
     */
    public static void actionStart(Context context, int articleType, int categoryId, String name, String imgs) {
        Intent intent = new Intent(context, InfoSecActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("articleType", articleType);
        intent.putExtra("name", name);
        intent.putExtra("tagImg", imgs);
        context.startActivity(intent);
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it; onCreate
     * runs on the main thread, so handleMessage runs there and may touch views.
     */
    public void uiHandler() {
        mHandle = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case UPDATE_INFO:
                        //结束等待框，更新数据
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }

                        // Each first page gets a new adapter because mInfoData has just been
                        // replaced; the old adapter would still point at the previous bean's list.
                        if (mInfoData.getData().getArticleList() != null) {

                            mInfodapter = new InfoAdapter(InfoSecActivity.this, mInfoData, mLayoutId,tagImg);
                            mInfodapter.notifyDataSetChanged();
                            mListview.setAdapter(mInfodapter);

                        } else {
                            Toast.makeText(InfoSecActivity.this, "暂无数据", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };
    }

    /**
     * mHandle is null until uiHandler has run from initData, so this must not be called before
     * onCreate finishes.
     */
    void sendMsg(int what) {
        Message msg;
        msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_info2);

        PgyCrashManager.register(this);
        // Sets the shake strength that triggers the feedback SDK; onResume registers this activity
        // with that SDK.
        PgyFeedbackShakeManager.setShakingThreshold(1000);

        Intent intent = getIntent();
        // These defaults apply when an extra is missing: categoryId 1, and articleType 0, which
        // picks the picture-and-text item layout.
        categoryId = intent.getIntExtra("categoryId", 1);
        articleType = intent.getIntExtra("articleType", 0);
        name = intent.getStringExtra("name");
        tagImg = intent.getStringExtra("tagImg");
        mQueryString = intent.getStringExtra("mQueryString");

        initLayoutId();
        initView();
        initData();


        // The sort tab bar stays hidden from the start, and it is hidden again when a search is
        // submitted.
        mLlToolContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is unregistered before it is registered for this activity on each resume; any
        // exception from these calls is swallowed, so resume goes on without shake feedback.
        try {
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");

        } catch (Exception e) {

        }

    }

    /**
     * articleType 0 uses item_article_rv, and any other value uses item_article2_rv; the handler
     * passes this layout to each new InfoAdapter.
     */
    private void initLayoutId() {
        if (articleType == 0) {// 图文
            mLayoutId = R.layout.item_article_rv;
        } else {
            mLayoutId = R.layout.item_article2_rv;
        }
    }

    private void initData() {
        initTvList();
        uiHandler();
    }

    /**
     * The index in both lists is the tab position used by setTagChecked, so the labels and
     * indicators must be added in the same order: newest, this month, all.
     */
    private void initTvList() {
        mTagList = new ArrayList<>();
        mTagIndicatorList = new ArrayList<>();

        //切换栏
        mTagList.add(mTvNewest);
        mTagList.add(mTvThisMonth);
        mTagList.add(mTvAll);

        mTagIndicatorList.add(mIvNewest);
        mTagIndicatorList.add(mIvThisMonth);
        mTagIndicatorList.add(mIvAll);
    }

    private TextView mTitleTv;

    private void initView() {
        mLlToolContainer = (LinearLayout) findViewById(R.id.ll_tool);
        mEtSearch = (EditText) findViewById(R.id.et_search);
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
        // Only a pull up at the bottom starts a load; the proxy calls with (false, true) therefore
        // set the labels for the end layout only.
        mListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mListview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mListview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mListview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开以加载...");

        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The current date and time, abbreviated, is shown as the last-updated label under
                // the pull indicator.
                String label = DateUtils.formatDateTime(InfoSecActivity.this, System.currentTimeMillis(),

                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Each pull starts a new task, and its onPostExecute ends the refresh animation.
                new GetDataTask().execute();

            }
        });
        mListview.setEmptyView(ViewUtils.getNormalEmptyView(getLayoutInflater(), R.drawable.no_course_bg_img, R.string.none_data));

        mLoadingDialog = MyProgressDialog.createLoadingDialog(InfoSecActivity.this, "");
        // The user can close the dialog with back or by touching outside it; closing it does not
        // stop the request in progress.
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setCancelable(true);

        initListener();

    }

    private void initListener() {
        mListview.setOnItemClickListener(this);
        mTvNewest.setOnClickListener(this);
        mTvThisMonth.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mIvNewest.setOnClickListener(this);
        mIvThisMonth.setOnClickListener(this);
        mIvAll.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);

        // Only onTextChanged acts. It shows the delete button while the box holds text and hides
        // it when the box is empty, including after the delete button clears the box.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {   //当搜索框中的内容为空时，删除按钮隐藏，否则显示删除按钮
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        mEtSearch.addTextChangedListener(mTextWatcher);
        // Returning true for an empty query consumes the search action, and the toast asks for a
        // keyword. A non-empty query starts a first-page search, closes the keyboard, and falls
        // through to return false.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.i("点击了搜索按钮..");
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        Toast.makeText(InfoSecActivity.this, "请输入关键词", Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        mLlToolContainer.setVisibility(View.GONE);
                        try {
                            getSearchResultFromNet(true);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        dismissKeyboard();
                    }
                }
                return false;
            }
        });


    }

    /**
     * Only the delete button is handled. Clearing the box sets pageNumber back to 1, and the
     * TextWatcher then hides the button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_search_delete:
                pageNumber = 1;
                mEtSearch.setText("");
                break;
        }

    }

    /**
     * This holds the trimmed text of the last search attempt and is read from the box each time
     * the search runs.
     */
    private String mQueryString;

    /**
     * isFirst true replaces mInfoData and rebuilds the adapter through the handler. False replaces
     * the contents of the current list in place, so the adapter already attached sees the change.
     * A first search asks for page 1, paging for the next page; the query is always taken from the box.
     */
    public void getSearchResultFromNet(final Boolean isFirst) throws UnsupportedEncodingException {
        pageNumber = isFirst ? 1 : pageNumber + 1;
        mQueryString = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(mQueryString)) {
            Toast.makeText(InfoSecActivity.this, "请输入搜索关键字！", Toast.LENGTH_SHORT).show();
        } else {
            if (mLoadingDialog != null && isFirst) { //如果是第一次搜索显示进度条，不是第一次搜索由pulltorefresh负责
                mLoadingDialog.show();
            }

            // Once this flag is set, GetDataTask repeats the search for later pulls instead of
            // loading the plain article list.
            mCourseShowType = 1;
            HttpUtils httpUtils = new HttpUtils();
            // The URL is built only for the log; the request sends these values as POST body
            // parameters. The UTF-8 round trip returns the same text, and it is the reason the
            // method declares UnsupportedEncodingException.
            LogUtil.e("jzj " + "http://203.0.113.10:8089/xxgz/api/wsdx/articleSeatch"
                    + "?categoryId="+categoryId
                    + "&queryString="+new String(mQueryString.getBytes("UTF-8"),"UTF-8")
                    + "&pageNumber="+pageNumber
                    + "&pageSize="+10
            );
            httpUtils.configCurrentHttpCacheExpiry(1000);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("categoryId", categoryId + "");
            requestParams.addBodyParameter("queryString", mQueryString + "");
            requestParams.addBodyParameter("pageNumber", pageNumber + "");
            requestParams.addBodyParameter("pageSize", 10 + "");
            // The reply comes back through the callback. A failed request leaves mInfoData, the
            // adapter and pageNumber as they were.
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/wsdx/articleSeatch", requestParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtil.e(responseInfo.result);
                    Gson gson = new Gson();
                    InfoBean infoBean = gson.fromJson(responseInfo.result, InfoBean.class);
                    // A non-"0" error_code shows the server's message and changes no list state.
                    if (!"0".equals(infoBean.getError_code())) {
                        Toast.makeText(InfoSecActivity.this, infoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else if (isFirst) {
                        mInfoData = infoBean;
                        sendMsg(UPDATE_INFO);
                    } else {
                        // The in-place update needs mInfoData to already hold a list, which only
                        // comes from an earlier first search or list load; a pull with no list on
                        // screen asks for the first page instead.
                        if (infoBean.getData().getArticleList() != null && infoBean.getData().getArticleList().size() != 0) {
                            //添加新的数据
                            mInfoData.getData().getArticleList().addAll(infoBean.getData().getArticleList());
                            //刷新
                            mInfodapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(InfoSecActivity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.e("********" + position);
        // This chain of checks stops a click made before any load from reaching the list.
        if (mInfoData != null && mInfoData.getData() != null && mInfoData.getData().getArticleList() != null && mInfoData.getData().getArticleList().size() != 0) {
//以 pulltorefreshlistview 为例    对应的点击事件列表的对应的id是  mInfoData.getData().getArticleList().get（position - 1 ）.getId();
            LogUtil.e("art id =" + mInfoData.getData().getArticleList().get(position - 1).getId());
            ArticleDetailActivity.actionStart(InfoSecActivity.this, mInfoData.getData().getArticleList().get(position - 1).getId(), categoryId, name);

        }
    }

    /**
     * The tab index maps to the type sent with the list request: 0 (newest) gives 1, 1 gives 2,
     * and 2 (all) gives 3. pageNumber goes back to 1 so the new type starts from its first page.
     * Only the chosen label turns red and only its indicator shows.
     */
    private void setTagChecked(int position) {
        mType = position + 1;
        pageNumber = 1;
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


    /**
     * The task sleeps in the background and starts a request. onPostExecute does not use the
     * returned bean; it only ends the pull-to-refresh state.
     */
    private class GetDataTask extends AsyncTask<Void, Void, InfoBean> {

        @Override
        protected InfoBean doInBackground(Void... arg0) {
            try {
                // The pause keeps the refresh indicator visible for at least half a second.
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
                            getSearchResultFromNet(mInfodapter == null);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                HttpUtils httpUtils = new HttpUtils();
                // A cached response for the same request is reused for at most 1000 ms.
                httpUtils.configCurrentHttpCacheExpiry(1000);
                LogUtil.e("http://203.0.113.10:8089/xxgz/api/wsdx/articleList?articleType=" + articleType + "&categoryId=" + categoryId + "&pageNumber=" + pageNumber + "&pageSize=10&type=" + mType);
                // Appends the next page to the list the adapter already holds, or shows it as the
                // list while there is none.
                httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/wsdx/articleList?articleType=" + articleType + "&categoryId=" + categoryId + "&pageNumber=" + pageNumber + "&pageSize=10&type=" + mType, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();

                        InfoBean infoBean = gson.fromJson(responseInfo.result, InfoBean.class);
                        // On an error code the early return leaves pageNumber unchanged, so the
                        // next pull asks for the same page again.
                        if (!"0".equals(infoBean.getError_code())) {
                            Toast.makeText(InfoSecActivity.this, infoBean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // pageNumber goes up on every reply whose code is "0", whether or not the
                        // page holds any articles.
                        pageNumber++;
                        // Pulled before any search, the first page becomes the list.
                        if (mInfodapter == null) {
                            mInfoData = infoBean;
                            sendMsg(UPDATE_INFO);
                        } else if (infoBean.getData().getArticleList() != null && infoBean.getData().getArticleList().size() != 0) {
                            mInfoData.getData().getArticleList().addAll(infoBean.getData().getArticleList());
                            mInfodapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(InfoSecActivity.this, "暂无更多内容", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
            }
            // The bean is returned as it is when the request starts, because the reply is handled
            // in the callback.
            return mInfoData;
        }

        @Override
        protected void onPostExecute(InfoBean result) {
            mListview.onRefreshComplete();
            super.onPostExecute(result);
        }
    }


    protected void dismissKeyboard() {
        // peekDecorView returns null while the window has no decor view, and then there is no
        // token to hide the keyboard with.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //关闭软键盘
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The watcher is removed before super.onDestroy so the box stops calling back into this
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (mEtSearch != null) {
            mEtSearch.removeTextChangedListener(mTextWatcher);
        }
        super.onDestroy();
    }

}
