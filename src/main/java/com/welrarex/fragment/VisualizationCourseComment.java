/*
 * Shows one course's comments in a paged pull-to-refresh list, with the course's average rating as
 * header stars and a pop-up panel for writing a rated comment. initView binds the views and reads
 * the student id from the "Login" preferences and the course id and isChosen flag from the
 * activity's intent extras. It then calls initData to load page one and the header stars, and
 * initListener to wire clicks and pull gestures. Refresh, load-more and the post-comment reload
 * all share pageNumber, mCommentList and commentListAdapter. Submitting a comment posts a form
 * over HTTP and on success reloads page one and the header stars.
 */
package com.welrarex.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrarex.adapter.ArticleCommentListAdapter;
import com.welrarex.bean.Comment;
import com.welrarex.bean.CourceDetailAndListBean;
import com.welrarex.bean.CourseComments;
import com.welrarex.inteface.CommentListener;
import com.welrarex.inteface.CourseCommetListener;
import com.welrarex.inteface.OnInitCourceDetailAndListBeanCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.xxgz.R;

import java.util.List;

/**
 * 课程详情  评论列表
 */
public class VisualizationCourseComment extends BaseFragment {
    /**
     * Rows currently shown; pull-down and reload replace it with a fresh page, while pull-up
     * appends to it.
     */
    private List<Comment> mCommentList; // 评论列表
    protected List<Comment> mCourcemCommentList;

    private RelativeLayout mCommentRL;
    private LinearLayout mCommentLL; // 写评论悬浮框
    private RelativeLayout mNoCommentRL;
    private ImageView mCommentBottom;
    private ImageView mHeaderStar1;
    private ImageView mHeaderStar2;
    private ImageView mHeaderStar3;
    private ImageView mHeaderStar4;
    private ImageView mHeaderStar5;
    private TextView mCommentNum;
    private RelativeLayout mBottomRL;
    private EditText mCommentET;
    private RelativeLayout mWindowComment;
    private TextView mCommentCommitTv;
    protected ArticleCommentListAdapter commentListAdapter;
    private WebView mWebView;
    private LinearLayout mLinContainer;

    private PullToRefreshListView mListView;
    /**
     * Next page to request, starting at 1; pull-up increments it before loading and pull-down
     * resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Comments per page, sent with every list request.
     */
    private int pageSize = 6;
    /**
     * Rating chosen in the write panel (1 to 5) and sent as "star" on submit; it stays 5 until a
     * star is tapped.
     */
    private int starNum = 5;

    private ImageView mStar1;
    private ImageView mStar2;
    private ImageView mStar3;
    private ImageView mStar4;
    private ImageView mStar5;
    private ImageView mWindowCloseIV;

    private TextView mStarRepresent;

    /**
     * Read from the "Login" preferences in initView; -1 when no "Studentid" is stored.
     */
    private int stuId;
    private int courseId;

    private SharedPreferences sp;

    /**
     * Built at field initialisation, so it posts to the looper of the thread that creates the
     * fragment; used to delay the refresh work by 800 ms.
     */
    private Handler handler = new Handler();
    private int pageno = 1;
    /**
     * Set to true after a successful comment and passed to the adapter on reload.
     */
    private boolean isclick = false;
    /**
     * From the "isChosen" intent extra; commentCommit only sends a comment when this is true.
     */
    private boolean isChosen;
    private CourceDetailAndListBean mCourceDetailAndListBean;

    @Override
    protected int setResource() {
        // ADJUST_PAN pans the window so the focused comment field stays above the keyboard instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘的挤压
        return R.layout.visual_course_comment_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        // Preferences must be opened before stuId is read below.
        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        mListView = ((PullToRefreshListView) view.findViewById(R.id.WeeklyOneLesson_ListView));
        // BOTH enables pull-down (reload page one) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mCommentNum = (TextView) view.findViewById(R.id.comment_num);
        mNoCommentRL = (RelativeLayout) view.findViewById(R.id.rl_nocomment);
        mCommentBottom = (ImageView) view.findViewById(R.id.iv_comment_bottom);
        mHeaderStar1 = (ImageView) view.findViewById(R.id.header_star_1);
        mHeaderStar2 = (ImageView) view.findViewById(R.id.header_star_2);
        mHeaderStar3 = (ImageView) view.findViewById(R.id.header_star_3);
        mHeaderStar4 = (ImageView) view.findViewById(R.id.header_star_4);
        mHeaderStar5 = (ImageView) view.findViewById(R.id.header_star_5);
        mCommentLL = (LinearLayout) view.findViewById(R.id.comment_container_ll);
        mCommentET = (EditText) view.findViewById(R.id.comment_et);

        mBottomRL = (RelativeLayout) view.findViewById(R.id.bottom_rl);

        mWindowCloseIV = (ImageView) view.findViewById(R.id.window_close);

        mStar1 = (ImageView) view.findViewById(R.id.star_1);
        mStar2 = (ImageView) view.findViewById(R.id.star_2);
        mStar3 = (ImageView) view.findViewById(R.id.star_3);
        mStar4 = (ImageView) view.findViewById(R.id.star_4);
        mStar5 = (ImageView) view.findViewById(R.id.star_5);

        mWindowComment = (RelativeLayout) view.findViewById(R.id.window_comment);
        mCommentCommitTv = (TextView) view.findViewById(R.id.comment_commit);

        mStarRepresent = (TextView) view.findViewById(R.id.star_represent);
        // Ids must be set before initData runs, because every request uses them.
        stuId = sp.getInt("Studentid", -1);
        courseId = getActivity().getIntent().getExtras().getInt("id");
        isChosen = getActivity().getIntent().getExtras().getBoolean("isChosen");
        LogUtil.i("学生id=" + stuId + "   课程id=" + courseId);
        // Loading happens before listeners are attached, so the first page is requested as soon as
        // the view is built.
        initData();
        initListener();
    }

    private void initData() {
        // 请求评论列表,然后请求顶部的星级
        NetWork netWork = new NetWork();
        // First page uses the current pageNumber, which is 1 here.
        netWork.getCourseComment(getActivity().getIntent().getExtras().getInt("id"), stuId, pageNumber, pageSize);
        netWork.setCourseCommetListener(new CourseCommetListener() {
            @Override
            public void getCourseComments(CourseComments commentList) {
                LogUtil.i("读取到数据成功" + commentList);
                mCommentList = commentList.getCommentList();
                commentListAdapter = new ArticleCommentListAdapter(mCommentList, getActivity());
                // With zero comments the "no comment" layout replaces the list, which goes
                // INVISIBLE and keeps its space.
                if (mCommentList.size() != 0) {
                    mNoCommentRL.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mNoCommentRL.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.INVISIBLE);
                }
                // The header count is the server's total, not the size of the page just loaded.
                mCommentNum.setText(commentList.getCommentTotalNum() + "");
                mListView.setAdapter(commentListAdapter);
            }
        });
        // The header stars come from a separate course-detail request, started after the list
        // request.
        requestInternetStar();
    }

    private void initListener() {
        //星星的点击监听
        mStar1.setOnClickListener(this);
        mStar2.setOnClickListener(this);
        mStar3.setOnClickListener(this);
        mStar4.setOnClickListener(this);
        mStar5.setOnClickListener(this);
        mCommentLL.setOnClickListener(this);
        mCommentCommitTv.setOnClickListener(this);
        mWindowCloseIV.setOnClickListener(this);

        //添加监听器  刷新、加载
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            // Computed once when the listener is created, so the last-updated label shows that
            // moment on every later pull.
            String str = Util.getCurrentTime();

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 下拉刷新
                mListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提 示
                mListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 下来达到一 定距离时，显示的提示
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
                Log.i("", "++++++++++++++++++++++++++++++++++");
                //下拉刷新
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullDownToRefresh();
                    }
                }, 800);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 上拉加载
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");// 上拉达到一定距离时，显示的提示
                Log.i("", "-------------------------------");

                //上拉加载
                pageNumber++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullUpToRefresh();
                    }
                }, 800);
            }
        });
    }

    private void pullDownToRefresh() {
        // Pull-down always starts over from page 1, so a later pull-up continues from page 2.
        pageNumber = 1;
        NetWork netWork = new NetWork();
        netWork.getCourseComment(getActivity().getIntent().getExtras().getInt("id"),
                stuId, pageNumber, pageSize);
        netWork.setCourseCommetListener(new CourseCommetListener() {
            @Override
            public void getCourseComments(CourseComments commentList) {

                LogUtil.i("读取到数据成功" + commentList);
                // Replaces the whole list and builds a new adapter rather than merging, then ends
                // the refresh animation.
                mCommentList = commentList.getCommentList();
                commentListAdapter = new ArticleCommentListAdapter(mCommentList, getActivity());
                mListView.setAdapter(commentListAdapter);
                mListView.onRefreshComplete();
            }
        });
    }

    private void pullUpToRefresh() {
        //网络请求
        NetWork netWork = new NetWork();
        netWork.getCourseComment(getActivity().getIntent().getExtras().getInt
                ("id"), stuId, pageNumber, pageSize);
        netWork.setCourseCommetListener(new CourseCommetListener() {
            @Override
            public void getCourseComments(CourseComments commentList) {

                LogUtil.i("读取到数据成功" + commentList);
                // A null or empty page means the end was reached; a toast is shown and the list is
                // left as it was.
                if (commentList.getCommentList() == null || commentList.getCommentList().size() == 0) {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                } else {
                    // New rows are appended to mCommentList and the adapter built over it is told
                    // to redraw.
                    mCommentList.addAll(commentList.getCommentList());
                    commentListAdapter.notifyDataSetChanged();
                }
                // Runs in both branches so the loading footer always closes.
                mListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void initOther() {
        super.initOther();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        // Every clickable view registered in initListener routes here by view id.
        switch (v.getId()) {

            // 点击“写评论”
            case R.id.ll_comment:
                LogUtil.i("点击了评论布局");
                String et_comment = "";
                if (et_comment.equals("")) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    //请求评论的网络
                    NetWork netWork2 = new NetWork();
                    // Sends the student id stored in preferences, with 0 when absent, and the
                    // field courseId.
                    netWork2.doingComment(sp.getInt("Studentid", 0), courseId, "");
                    netWork2.setCommentListener(new CommentListener() {
                        @Override
                        public void getCommentResult(String result) {
                            // The reply counts as success when its text contains "0"; success
                            // reloads page one via doingComment.
                            if (result.contains("0")) {
                                Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                                isclick = true;
                                doingComment(); //重新读取评论的数据
                            } else {
                                Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;

            // 点击“写评论”的输入框
            case R.id.comment_container_ll:
                // Opens the write panel and brings up the keyboard.
                showCommentUI();
                break;

            //点击 窗口 关闭按钮
            case R.id.window_close:
                dismissCommentUI();
                break;

            //五个星级的点击事件
            case R.id.star_1:
                // Each star tap stores the rating and redraws the panel's five stars to match.
                starNum = 1;
                showStar(starNum);
                break;
            case R.id.star_2:
                starNum = 2;
                showStar(starNum);
                break;
            case R.id.star_3:
                starNum = 3;
                showStar(starNum);
                break;
            case R.id.star_4:
                starNum = 4;
                showStar(starNum);
                break;
            case R.id.star_5:
                starNum = 5;
                showStar(starNum);
                break;

            //点击提交
            case R.id.comment_commit:
                // The panel is dismissed straight after sending, before the server replies.
                commentCommit();
                dismissCommentUI();
                break;
            default:
                break;
        }
    }

    //提交评论
    private void commentCommit() {
        String commentContent = mCommentET.getText().toString().trim();

        // Users who have not chosen the course get a toast and no request is made.
        if (isChosen) {
            HttpUtils httpUtils = new HttpUtils();
            // Sets xUtils' HTTP cache expiry to 1000 ms for this instance.
            httpUtils.configCurrentHttpCacheExpiry(1000);
            String url = "http://203.0.113.10:8089/xxgz/api/courseStudent/courseComment?";
            // Removes the trailing "?" so the POST goes to the bare path with the fields in the
            // body.
            url = url.substring(0, url.length() - 1);
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("studentId", "" + stuId);
            // The course id here is read from the "courseId" extra, not from the "id" extra used
            // for courseId.
            requestParams.addBodyParameter("courseId", "" + getActivity().getIntent().getExtras().getInt("courseId"));
            requestParams.addBodyParameter("star", "" + starNum);
            requestParams.addBodyParameter("content", "" + commentContent);
            LogUtil.i("api=" + url);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams
                    , new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            // On success, page 1 and the header stars are both reloaded so the new
                            // comment and the new average appear.
                            pageNumber = 1;
                            isclick = true;
                            pullDownToRefresh();
                            requestInternetStar();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {
            Toast.makeText(getActivity(), "选课后才能评论！", Toast.LENGTH_SHORT).show();
        }

    }

    // 请求课程详情:用来取顶部的星级
    private void requestInternetStar() {
        NetWork netWork = new NetWork();
        // Requests the course detail only to read its star value for the header.
        netWork.getLessonDetail(stuId, courseId);
        netWork.setOnInitCourceDetailAndListBeanCompleteListener(new OnInitCourceDetailAndListBeanCompleteListener() {
            @Override
            public void getCourceDetailAndListBean(CourceDetailAndListBean courceDetailAndListBean) {
                mCourceDetailAndListBean = courceDetailAndListBean;
                // Which showStar overload runs depends on the declared type of the star value
                // returned by the course detail.
                showStar(mCourceDetailAndListBean.getCourseBase().getStar_num());
            }
        });
    }

    // 显示回复框等信息
    private void showCommentUI() {
        mWindowComment.setVisibility(View.VISIBLE);
        // The field is made focusable first so that requestFocus can succeed and showSoftInput has
        // a focused target.
        mCommentET.setFocusable(true);
        mCommentET.setFocusableInTouchMode(true);
        mCommentET.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) mCommentET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mCommentET, 0);
        // The list and bottom bar are hidden while the panel is open; dismissCommentUI restores
        // them.
        mBottomRL.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    // 隐藏回复框等信息
    private void dismissCommentUI() {
        mWindowComment.setVisibility(View.GONE);
        mBottomRL.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
    }

    // 根据评论的星级来设置评论时候的星级显示
    private void showStar(int starNum) {
        // Fills stars 1 to starNum and empties the rest, with a label for each level; any value
        // outside 1 to 5 leaves the stars unchanged.
        switch (starNum) {
            case 1:
                mStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStarRepresent.setText("较差");
                break;
            case 2:
                mStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStarRepresent.setText("良好");
                break;
            case 3:
                mStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStarRepresent.setText("优秀");
                break;
            case 4:
                mStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mStarRepresent.setText("极佳");
                break;
            case 5:
                mStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mStarRepresent.setText("推荐");
                break;
            default:
                break;
        }

    }

    // 显示头部的星级(按半星取整)
    private void showStar(float starNum) {
        // Rounds to the nearest half star by counting half-steps: e.g. 3.7 gives 7.4 plus 0.5,
        // which is 7.9, truncated to 7, so three full stars, one half and one empty. Results of 0,
        // 1 or above 10 hit default and leave the header stars as they were.
        switch ((int) ((starNum * 2) + 0.5)) {
            // Two half-steps: one full star.
            case 2:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                break;
            // Odd counts end with a half star; here it is 1.5 stars.
            case 3:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_half));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                break;
            case 4:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                break;
            case 5:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_half));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                break;
            case 6:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                break;
            case 7:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_half));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                break;
            case 8:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_empty));
                break;
            case 9:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_half));
                break;
            // Ten half-steps: all five stars full.
            case 10:
                mHeaderStar1.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar2.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar3.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar4.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                mHeaderStar5.setImageDrawable(getResources().getDrawable(R.drawable.course_detail_star_full));
                break;
            default:
                break;
        }
    }

    //评论成功后重新读取数据
    private void doingComment() {
        NetWork netWork = new NetWork();
        // Always asks for page 1, whatever pageNumber holds.
        netWork.getCourseComment(getActivity().getIntent().getExtras().getInt("id"),
                stuId, 1, pageSize);
        netWork.setCourseCommetListener(new CourseCommetListener() {
            @Override
            public void getCourseComments(CourseComments commentList) {

                LogUtil.i("读取到数据成功" + commentList);
                // Both lists are cleared before mCommentList is replaced by the new page.
                commentListAdapter.getmCommentList().clear();
                mCommentList.clear();
                mCommentList = commentList.getCommentList();
                commentListAdapter = new ArticleCommentListAdapter(mCommentList, getActivity());
                // The adapter receives isclick, which is true after a successful comment.
                commentListAdapter.setIsclick(isclick);
                if (mCommentList.size() != 0) {
                    mNoCommentRL.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mNoCommentRL.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.INVISIBLE);
                }
                // Here the count shown is the number of rows loaded, at most pageSize, not a
                // server total.
                mCommentNum.setText(mCommentList.size() + "");
                mListView.setAdapter(commentListAdapter);
                commentListAdapter.notifyDataSetChanged();
                // After the empty check above, the list is forced visible and the empty layout
                // hidden, so these lines decide the final state.
                mListView.setVisibility(View.VISIBLE);
                mNoCommentRL.setVisibility(View.GONE);
                mCommentNum.setText(mCommentList.size() + "");
                mCommentNum.setTextColor(getResources().getColor(R.color.black));
                mCommentBottom.setVisibility(View.VISIBLE);
            }
        });

    }

}
