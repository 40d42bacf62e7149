/*
 * Drives a course lesson detail screen. It loads the lesson, its question list, related courses
 * and related articles, shows a paged comment list under a header, and plays the lesson video
 * while reporting progress. onCreateView runs initView, which binds views, shows a blocking
 * loading dialog and requests the detail; initOther then requests the articles. The detail
 * callback fills mCourceDetailAndListBean, which almost every click handler and playback callback
 * reads afterwards. Collect, like, share, select, download and comment actions go through NetWork
 * and keep their on/off state in view tags and ischoosed, while watch time is reported by a
 * one-second timer (send) and a ten-second timer (watch) measured from beain_time.
 */
package com.welrarex.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.example.asdasdasd.MediaController;
import com.example.asdasdasd.MediaController.GetFullButton;
import com.example.asdasdasd.MediaController.GetImageButton;
import com.example.asdasdasd.MyVideoView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.adapter.CommentListAdapter;
import com.welrarex.bean.AboutArtleListParseBean;
import com.welrarex.bean.CollectionButton;
import com.welrarex.bean.Comment;
import com.welrarex.bean.CourceDetailAndListBean;
import com.welrarex.bean.CourseBase;
import com.welrarex.bean.CourseComments;
import com.welrarex.bean.CourseInformationBean;
import com.welrarex.bean.DownLoadLessonTypeBean;
import com.welrarex.bean.MyCourceDeleteResult;
import com.welrarex.bean.QuestionList;
import com.welrarex.inteface.CancelStatueListener;
import com.welrarex.inteface.CommentListener;
import com.welrarex.inteface.CourseCommetListener;
import com.welrarex.inteface.OnInitCollectionButtonCompleteListener;
import com.welrarex.inteface.OnInitCourceDetailAndListBeanCompleteListener;
import com.welrarex.inteface.OnInitMyCourceDeleteResultCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.service.DownloadManager;
import com.welrarex.service.DownloadService;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.sxln.adapter.ArticleAdapter;
import com.welrarex.sxln.bean.CourseBean;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CommentListView;
import com.welrarex.widget.CustomDialog;
import com.welrarex.widget.DividerLine;
import com.welrarex.widget.HorizontalScrollViewAdapter;
import com.welrarex.widget.MyHorizontalScrollView;
import com.welrarex.widget.MyHorizontalScrollView.OnItemClickListener;
import com.welrarex.widget.MyInterListView;
import com.welrarex.widget.MyProgressDialog;
import com.welrarex.widget.MyStickyNavLayout2;
import com.welrarex.widget.TopFloatScrollView;
import com.welrarex.widget.TopFloatScrollView.OnScrollListener;
import com.welrarex.xxgz.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A Fragment that is its own click, touch and scroll listener and also receives XiangQingTest's
 * switch-to-next-question callback. The comment input, its send button and the comment-count label
 * are looked up in the host activity's layout, not this fragment's. The host must therefore
 * contain those ids before initView runs.
 */
@SuppressWarnings("deprecation")
public class WeeklyOneLesson extends Fragment implements OnScrollListener,
        OnClickListener, OnTouchListener, XiangQingTest.QiehuanListener {
    private final String TAG = this.getClass().getName();

    private FrameLayout frameLayout;
    private MyHorizontalScrollView MyHorizontalScrollView;
    private View headerView;
    private RelativeLayout defult;
    private ProgressBar mProgress;
    private ProgressBar mProgress1;
    private MyVideoView videoView;
    private TextView time;
    private LinearLayout bottom_LinearLayout;
    private LinearLayout linearLayout1;
    private ImageButton collection;
    private ImageButton dianzan;
    private ImageButton share;
    private TextView title;
    private EditText et_comment;
    private Button download;
    private Button selected;
    private TextView collectionnum;
    private TextView dianzannum;
    private TextView sharenum;
    private TextView comment_num;
    private RelativeLayout rl_comment;
    /**
     * Comments shown in the list. ctreateListView replaces it with page one, and pullUpToRefresh
     * extends it page by page.
     */
    private List<Comment> mCommentList;
    private MyInterListView mComment;
    private CommentListView mListView;
    private RelativeLayout topRelative;
    private RelativeLayout videoRl;
    private TextView viewNum;
    private Dialog dialog;
    /**
     * True when the controller may show its full controls. It is set when playback completes, or
     * in onPrepared when learned_hour is at least the course minutes.
     */
    private boolean is_equals;
    /**
     * Last play state reported by the media controller, true for play. onPause only reports
     * progress while it is true; onStop and onDestroy set it false.
     */
    private boolean Stop = true;
    /**
     * Millisecond timestamps from System.currentTimeMillis. learnedTimes is (end_time -
     * beain_time) / 1000 in whole seconds, so 1000 and 31500 give 30.
     */
    private long end_time;
    private long beain_time;
    /**
     * Read once from the "Login" preferences with default 0 and used only in the watch-progress
     * URLs; the action requests use stuId instead.
     */
    private int student_id;
    private TopFloatScrollView myScrollView;
    private TextView mTvLookMore;

    /**
     * Ten-second reporting timer created by watch(). It is cancelled on pause by the controller
     * callback and in onPause and onStop.
     */
    Timer timers;
    /**
     * Optional hook handed the video view each time playback is set up; when it is null the call
     * is skipped.
     */
    GetPlayTime getPlayTime;

    private PullToRefreshListView mPullToRefreshListView;
    private CommentListAdapter commentListAdapter;
    /**
     * Whether the student has selected this course; play, download and comment refuse with a toast
     * while it is false. It is set from the detail's selected flag and after a successful
     * selection.
     */
    public boolean ischoosed = false;

    private CourceDetailAndListBean mCourceDetailAndListBean;
    /**
     * Becomes true in onPrepared once playback has started, so onPause only saves history and
     * reports time for a lesson that actually played.
     */
    boolean issend = false;
    private MyStickyNavLayout2 myStickyNavLayout2;
    private ImageView mVideoImageView;
    View view;
    private List<QuestionList> questionLists;
    private XiangQingTest xiangQingTest;
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    private static final int SHOW_CONTENT_NONE_STATE = 0;
    /**
     * Message code posted to mHandle once the related-article response has been parsed.
     */
    private static final int SHOW_ARTICLE_LIST = 3;
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
    /**
     * Static, so the expand state is shared by every instance of this fragment and carries over
     * when a new lesson page opens in the same process. The show_more click only moves it between
     * SHRINK_UP_STATE and SPREAD_STATE.
     */
    private static int mState = SHRINK_UP_STATE;
    private TextView mContentText;
    private TextView tv_lesson_introduce;
    private RelativeLayout mShowMore;
    private ImageView mImageSpread;
    private ImageView mImageShrinkUp;
    private TextView mShowMoreTv;
    private int mLayoutTop;
    private RelativeLayout mDianzan;
    private RelativeLayout mCollect;
    private TextView mNocommentTv;
    private ImageView mCommentBottom;
    private MediaController mediaController;
    private LinearLayout video1Linear;
    private LinearLayout video2Linear;
    private LinearLayout LL;
    private RelativeLayout RV;
    private FrameLayout frameLayout1;
    View pad;
    private ImageView iv_zan;
    CourseInformationBean beans;
    /**
     * Starts as the "Login" preferences for reading student data. onResume swaps it to the "play"
     * file, so later reads, and the history written in onPause, go to that file.
     */
    private SharedPreferences sp;
    private List<Integer> mDatas = new ArrayList<>(Arrays.asList(
            R.drawable.default_ptr_flip, R.drawable.default_ptr_flip,
            R.drawable.default_ptr_flip, R.drawable.default_ptr_flip));
    /**
     * Small image URLs of the related courses, appended in the same order as getAboutCourses. A
     * tapped index in the horizontal strip therefore maps back to the same course.
     */
    private List<String> mImagUrls = new ArrayList<>();
    private String loginUsername;
    private String loginPosition;
    private Handler handler = new Handler();
    /**
     * Video address. initView overwrites it with the "uri" intent extra, which may be null; the
     * detail callback then falls back to the course base url.
     */
    private String uri = "";
    /**
     * Student id from preferences with default -1, set when the detail request starts. Comments,
     * collect, like, share, select and download all use it.
     */
    private int stuId;
    private final String ACTION = "com.welrarex.SENDBROADCAST";
    private DownloadManager mDownloadManager;
    RequestCallBack<File> callback;
    /**
     * Cleared in initView when the download manager already holds three or more unfinished
     * downloads. The count is taken only once, when the view is created.
     */
    private Boolean isCanDownload = true;
    /**
     * Total comment count from the last comment load; it is restored to the label when the comment
     * box loses focus.
     */
    private int total;
    private SharedPreferences sp2;
    Date current_time = new Date();
    private RelativeLayout mNoCourseRv;
    private String stuIdStr;
    private int videotime;
    public IsVisibleListener isVisibleListener;
    /**
     * Each call to timer() builds a new instance scheduled to run send() once per second.
     */
    private Timer mTimer;// 发送进度定时器
    private TimerTask mTimerTask;// 请求进度定时task
    ProgressBar bar;
    TimerTask timerTask;
    private RelativeLayout mNoArticleRv;

    private RecyclerView mRvInformation;

    /**
     * Receives 0 on entering full screen and 1 on leaving it. It is called without a null check,
     * so the host must set it before the full-screen buttons are used.
     */
    public Isvis isvis;
    private ArticleAdapter mArticleAdapter;

    @SuppressWarnings("static-access")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout under
        // the comment box.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        view = inflater.inflate(R.layout.fragment_weekly_one_lesson, null);

        // initView must come first because it creates mArticleAdapter. mHandle fills that adapter
        // once the article request started by initOther answers.
        initView(view);
        initOther();
        return view;
    }

    @Override
    public void onScroll(int scrollY) {

    }

    /**
     * A true flag lets the parent intercept touch events again; false asks it not to, so the child
     * keeps the gesture.
     */
    private void setParentScrollAble(View view, boolean flag) {
        ((ViewGroup) view).requestDisallowInterceptTouchEvent(!flag);
    }

    /**
     * Implemented by the host to receive the video view each time playback is prepared from a
     * click.
     */
    public static abstract interface GetPlayTime {
        public abstract void getplaytime(MyVideoView videoView);
    }

    /**
     * Full-screen marker reported to isvis: 1 in the normal layout, 0 in full screen.
     */
    private int click = 1;

    /**
     * Returns the current full-screen marker, 1 or 0, as last set by the full-screen buttons.
     */
    public int isvis() {
        return click;

    }

    public void setGetPlayTime(GetPlayTime getPlayTime) {
        this.getPlayTime = getPlayTime;
    }

    /**
     * True while the video is in the normal layout. The full button enters full screen when it is
     * true and leaves it otherwise.
     */
    private boolean fullscreen = true;

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        // 声明当前屏幕的状态的参数并获取
        final WindowManager.LayoutParams attrs = getActivity().getWindow()
                .getAttributes();
        // AND-ing with the complement clears just the full-screen bit and leaves every other
        // window flag as it was.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Binds views from three places: the fragment view, the list header and the host activity. It
     * also sets up the media controller's full-screen buttons, reads the student from preferences
     * and starts the detail request. The loading dialog is shown before the request so the detail
     * callback has something to dismiss. initListener runs only after every view it wires has been
     * found.
     */
    protected void initView(View view) {
        mDownloadManager = DownloadService.getDownloadManager(getActivity());
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.refreshListView);
        // Pulling stays disabled until ctreateListView decides, from whether the sticky header is
        // hidden, that paging up may begin.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);


        dialog = MyProgressDialog.createLoadingDialog(getActivity(), "");

        // The dialog cannot be cancelled by touch or back, so the screen stays blocked until the
        // detail callback dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        final ListView listView = mPullToRefreshListView.getRefreshableView();
        // When a row is selected, the list lets its children take focus first and moves focus to
        // the intro text. With nothing selected, the list itself takes focus before its children.
        listView.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                mContentText.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }

        });

        myStickyNavLayout2 = (MyStickyNavLayout2) view.findViewById(R.id.MyStickyNavLayout);
        headerView = View.inflate(getActivity(), R.layout.week_one_lesson_detail_header, null);
        // The header is added before any adapter is set (ctreateListView sets it later), which
        // older ListView versions require for headers to show.
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        listView.setDivider(null);


        mNoCourseRv = (RelativeLayout) view.findViewById(R.id.course_detail_no_course);
        mNoArticleRv = (RelativeLayout) view.findViewById(R.id.course_detail_no_article);
        mRvInformation = (RecyclerView) view.findViewById(R.id.rv_about_information);
        mTvLookMore = (TextView) view.findViewById(R.id.tv_look_more);
        bottom_LinearLayout = (LinearLayout) view.findViewById(R.id.down_load_bottom_LinearLayout);
        linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);


        mContentText = (TextView) headerView.findViewById(R.id.tv_lesson_introduce);
        LL = (LinearLayout) view.findViewById(R.id.LL);

        mContentText = (TextView) headerView.findViewById(R.id.tv_lesson_introduce);
        // ScrollingMovementMethod lets the intro scroll inside its fixed line count. The touch
        // listener set next keeps the parent from stealing that drag.
        mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        mContentText.setOnTouchListener(this);

        mShowMore = (RelativeLayout) headerView.findViewById(R.id.show_more);
        mImageSpread = (ImageView) headerView.findViewById(R.id.iv_spread);
        mShowMoreTv = (TextView) headerView.findViewById(R.id.tv_more);


        mDianzan = (RelativeLayout) headerView.findViewById(R.id.dianzan_container);
        mCollect = (RelativeLayout) headerView.findViewById(R.id.collect_container);
        mNocommentTv = (TextView) headerView.findViewById(R.id.tv_nocomment);
        // Looked up in the host activity, so it is null unless the activity layout holds this id.
        mCommentBottom = (ImageView) getActivity().findViewById(R.id.iv_comment_bottom);
        pad = view.findViewById(R.id.pad);

        mShowMore.setOnClickListener(this);

//        视频控制条
        mediaController = new MediaController(getActivity());
        // The sticky layout gets the same controller instance, and its isfull flag is kept in step
        // with the full-screen state below.
        myStickyNavLayout2.mediaController = mediaController;
        // The controller hands over its full button, an exit layout and a title label. The two
        // click listeners installed here switch between the normal and the full-screen layout.
        mediaController.setGetImageButton(new GetFullButton() {

            @Override
            public void getimagebutton(final ImageButton b,
                                       final LinearLayout i, final TextView tv) {

                i.setOnClickListener(new OnClickListener() {
                    //退出全屏
                    @Override
                    public void onClick(View v) {
                        // Leaving full screen: orientation returns to portrait and the window
                        // flags are cleared, then the host is told 1 and the controls are trimmed.
                        // The video area goes back to dimen_412_dip high, and the header, pad and
                        // comment list are shown again.
                        getActivity().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        quitFullScreen();
                        click = 1;
                        isvis.getIsvis(click);
                        i.setVisibility(View.GONE);
                        mediaController.nonvisible();
                        myStickyNavLayout2.isfull = false;
                        videoRl.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                getResources().getDimensionPixelSize(
                                        R.dimen.dimen_412_dip)));
                        topRelative.setVisibility(View.VISIBLE);
                        pad.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.VISIBLE);
                        fullscreen = true;
                    }
                });

                b.setOnClickListener(new OnClickListener() {
                    //全屏
                    @Override
                    public void onClick(View v) {
                        // Entering full screen reads the course name, so the detail must have
                        // loaded. The video area is stretched to match its parent, the surrounding
                        // views are hidden, the window goes full screen and landscape is
                        // requested. The else branch undoes this the same way the exit layout's
                        // listener does.
                        if (fullscreen) {

                            tv.setText(mCourceDetailAndListBean
                                    .getCourseBase().getName());
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    (FrameLayout.LayoutParams.MATCH_PARENT),
                                    (FrameLayout.LayoutParams.MATCH_PARENT));
                            videoRl.setLayoutParams(new LinearLayout.LayoutParams(
                                    (LinearLayout.LayoutParams.MATCH_PARENT),
                                    (LinearLayout.LayoutParams.MATCH_PARENT)));
                            videoRl.setPadding(0, 0, 0, 0);

                            i.setVisibility(View.VISIBLE);
                            myStickyNavLayout2.isfull = true;
                            click = 0;
                            isvis.getIsvis(click);
                            mediaController.isvisible();

                            topRelative.setVisibility(View.GONE);
                            pad.setVisibility(View.GONE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                            getActivity()
                                    .getWindow()
                                    .setFlags(
                                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            // Orientation is only requested when it differs from the current
                            // request.
                            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                getActivity()
                                        .setRequestedOrientation(
                                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                            fullscreen = false;

                        } else {

                            getActivity().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            quitFullScreen();
                            click = 1;
                            isvis.getIsvis(click);
                            i.setVisibility(View.GONE);
                            mediaController.nonvisible();
                            myStickyNavLayout2.isfull = false;
                            videoRl.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT,
                                    getResources().getDimensionPixelSize(
                                            R.dimen.dimen_412_dip)));
                            topRelative.setVisibility(View.VISIBLE);
                            pad.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            fullscreen = true;

                        }
                    }
                });
            }
        });

//预览图
        frameLayout = (FrameLayout) view.findViewById(R.id.img);
        frameLayout1 = (FrameLayout) view.findViewById(R.id.progress);

//视频
        videoView = (MyVideoView) view.findViewById(R.id.video);
        // The activity must be started with extras, since getExtras() is used directly here and
        // for the course "id" throughout. A missing "uri" leaves null, which the detail callback
        // replaces.
        uri = getActivity().getIntent().getExtras().getString("uri");
        Log.i("WeeklyOneLesson", "URI="+uri);



//学生信息
        sp = getActivity()
                .getSharedPreferences("Login", getActivity().MODE_PRIVATE);
        // Defaults apply when nobody is logged in: the username placeholder, the string "null" for
        // position, and 0 for studentId.
        loginUsername = sp.getString("username", "未登录");
        loginPosition = sp.getString("position", "null");
        student_id = sp.getInt("studentId", 0);
        LogUtil.i("loginUsername=" + loginUsername + "   --" + "loginPosition="
                + loginPosition);


        float density = getActivity().getResources().getDisplayMetrics().density;
        Log.i("", "========================" + density);

//关联课程
        MyHorizontalScrollView = (MyHorizontalScrollView) headerView.findViewById(R.id.MyHorizontalScrollView);

//收藏
        defult = (RelativeLayout) headerView.findViewById(R.id.defult);
        collection = (ImageButton) headerView.findViewById(R.id.collect);
        collectionnum = (TextView) headerView.findViewById(R.id.collectnum);
//点赞
        dianzan = (ImageButton) headerView.findViewById(R.id.dianzan);
        // The tags hold the Boolean on/off state that onClick unboxes. They start as false until
        // the detail arrives and sets the real values.
        collection.setTag(false);
        dianzan.setTag(false);
        dianzannum = (TextView) headerView.findViewById(R.id.dianzan_num);
//分享
        share = (ImageButton) headerView.findViewById(R.id.share);
        sharenum = (TextView) headerView.findViewById(R.id.share_num);
        download = (Button) headerView.findViewById(R.id.down_load);
        selected = (Button) headerView.findViewById(R.id.selected);
        viewNum = (TextView) view.findViewById(R.id.tv_viewnum);//播放次数
        time = (TextView) view.findViewById(R.id.weekly_one_lesson_time);//日期
        title = (TextView) view.findViewById(R.id.weekly_one_lesson_title);//标题


        // These three views belong to the host activity's comment bar, not to this fragment's
        // layout.
        comment_num = (TextView) getActivity().findViewById(R.id.comment_num);//评论数
        et_comment = (EditText) getActivity().findViewById(R.id.et_comment_content);//输入框
        et_comment.clearFocus();
        rl_comment = (RelativeLayout) getActivity().findViewById(
                R.id.ll_comment);//按钮

        topRelative = (RelativeLayout) view.findViewById(R.id.weekly_one_lesson_top_rl);
        videoRl = (RelativeLayout) view.findViewById(R.id.weekly_one_lesson_fragment);
        mVideoImageView = (ImageView) view.findViewById(R.id.iv_background);
        //问题列表

        xiangQingTest = new XiangQingTest();


//问题列表
        getDataFromNet();
        // xiangQingTest was created just above, before the detail request, so the callback has an
        // instance to give the questions to. Registering this fragment as its listener lets
        // isclick move to the next question.
        xiangQingTest.setQiehuanListener(this);


        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);

//设置监听
        initListener();

        // Three unfinished downloads is the cap. At or above it, the download button only shows
        // the queue-full toast.
        LogUtil.i("未完成下载的个数为:"
                + DownloadService.getDownloadManager(getActivity()).getDownloadingInfos().size());
        if (DownloadService.getDownloadManager(getActivity())
                .getDownloadingInfos().size() >= 3) {
            isCanDownload = false;
        }
//关联文章
        initArticleRv();

    }

    /**
     * Sets up the related-article list with a vertical layout, an adapter that starts empty, a
     * no-op item click and a two-pixel divider. mHandle fills the adapter later.
     */
    private void initArticleRv() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvInformation.setLayoutManager(layoutManager);
        mArticleAdapter = new ArticleAdapter(new ArrayList<>());
        mArticleAdapter.setOnItemClickLitener(new ArticleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        DividerLine dividerLine = new DividerLine(1, false);
        dividerLine.setSize(2);
        // The colour is given as opaque ARGB, with a top byte of ff.
        dividerLine.setColor(0xfff3f3f3);
        mRvInformation.addItemDecoration(dividerLine);
        mRvInformation.setAdapter(mArticleAdapter);
    }

    private void initOther() {
        getAboutArticleFromNet();
    }

    /**
     * Fetches the related articles for the intent's course id with xUtils, setting this HttpUtils'
     * cache expiry to 1000 ms. Only a 200 response is parsed, with Gson, into
     * mAboutArtleListParseBean. The view update is then posted to mHandle rather than done in the
     * callback, and a failure leaves the article section as it was.
     */
    private void getAboutArticleFromNet() {

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000L);

        LogUtil.e("http://203.0.113.1:8089/xxgz/api/wsdx/aboutArticle?courseId=" + getActivity().getIntent().getExtras()
                .getInt("id"));
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://203.0.113.1:8089/xxgz/api/wsdx/aboutArticle?courseId=" + getActivity().getIntent().getExtras()
                        .getInt("id"), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (arg0.statusCode == 200) {
                            Gson gson = new Gson();
                            mAboutArtleListParseBean = gson.fromJson(arg0.result, AboutArtleListParseBean.class);
                            // mHandle was created during field initialization, so its messages run
                            // on the thread that constructed the fragment.
                            sendMsg(SHOW_ARTICLE_LIST);

                        }
                    }
                });
    }

    /**
     * Keeps the "second" extra in fullscreen_time, or -1 when it is absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(">>>>>>.", " data.getStringExtra=" + data.getIntExtra("second", -1));
        fullscreen_time = data.getIntExtra("second", -1);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int fullscreen_time = -1;

    /**
     * 课程详情请求
     */
    private void getDataFromNet() {
        // The callback below fills every detail view and restores the collect, like, download and
        // select state. It then loads the first comment page and finally dismisses the loading
        // dialog.
        final NetWork netWork = new NetWork();
        netWork.getLessonDetail(
                sp.getInt("studentId", 0),
                getActivity().getIntent().getExtras().getInt("id"));
        LogUtil.i("课程id =" + getActivity().getIntent().getExtras().getInt("id"));
        LogUtil.i("studentId =" + sp.getInt("studentId", -1));
        // The default here is -1, unlike the 0 used for student_id.
        stuId = sp.getInt("studentId", -1);
        netWork.setOnInitCourceDetailAndListBeanCompleteListener(new OnInitCourceDetailAndListBeanCompleteListener() {
            @Override
            public void getCourceDetailAndListBean(CourceDetailAndListBean courceDetailAndListBean) {
                int_time = false;
//              问题列表
                LogUtil.i("读取到数据成功" + courceDetailAndListBean);
                questionLists = courceDetailAndListBean.getQuestionList();
                // With a question list, the question fragment starts at index 0 and is committed
                // into xiangqing_test with transition 2. Without one, the default placeholder view
                // is shown instead.
                if (courceDetailAndListBean.getQuestionList() != null) {
                    xiangQingTest.setQuestionLists(courceDetailAndListBean.getQuestionList(), 0);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(getActivity(), fragmentTransaction, xiangQingTest, xiangQingTest, R.id.xiangqing_test);
                    fragmentTransactionExtended.addTransition(2);
                    fragmentTransactionExtended.commit();
                } else {
                    defult.setVisibility(View.VISIBLE);
                }
                mCourceDetailAndListBean = courceDetailAndListBean;
                // Only replaced when the intent had no "uri" extra, as happens for a page opened
                // from the related-course strip below.
                if (uri == null) {
                    uri = mCourceDetailAndListBean.getCourseBase().getUrl();
                }
                ImageLoader.getInstance().displayImage(
                        mCourceDetailAndListBean.getCourseBase().getLarge_img(), mVideoImageView);


                //全屏关联课程
                List<CourseBean> aboutCourses = courceDetailAndListBean.getAboutCourses();

                // One thumbnail per related course, keeping the list order that the strip's click
                // handler relies on.
                for (CourseBean courseBean : aboutCourses) {
                    mImagUrls.add(courseBean.getCourseBase().getSmall_img());
                }

                title.setText(mCourceDetailAndListBean.getCourseBase().getName());
                // Keeps only the first whitespace-separated token of the created time, so a value
                // "d t" shows as "d". A blank value leaves the label unchanged.
                if (!mCourceDetailAndListBean.getCourseLesson().getCreated_time().trim().equals("")) {
                    time.setText(mCourceDetailAndListBean.getCourseLesson()
                            .getCreated_time().split("\\s+")[0]);
                }
                // Guards against the fragment being detached by the time the response arrives,
                // since the adapter needs a Context.
                if (getActivity() != null && mImagUrls!=null) {
                    HorizontalScrollViewAdapter mAdapter = new HorizontalScrollViewAdapter(
                            getActivity(), mImagUrls);
                    MyHorizontalScrollView.initDatas(mAdapter);

                }
                title.setText(mCourceDetailAndListBean.getCourseBase().getName());

                viewNum.setText(mCourceDetailAndListBean.getCourseLesson().getViewed_num() + "");
                ToDBC(mCourceDetailAndListBean.getCourseBase().getIntro());
                // Paragraph tags are flattened before Html.fromHtml: each closing tag becomes a
                // line break and opening tags are removed. So "<p>a</p><p>b</p>" renders a and b
                // on separate lines without paragraph spacing.
                String html2 = mCourceDetailAndListBean.getCourseBase().getIntro().replace("</p>", "<br/>");
                Log.e("", "html2=" + html2);
                mContentText.setText(Html.fromHtml(html2.replace("<p>", "")));
                download.setText("下载 " + mCourceDetailAndListBean.getCourseLesson().getDownload_num());
                selected.setText("选课 " + mCourceDetailAndListBean.getCourseSelectedNum());
                collectionnum.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num() + "");
                dianzannum.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num() + "");
                sharenum.setText(mCourceDetailAndListBean.getCourseBase().getShare_num() + "");
                // The comment request needs stuId, which has already been set at the start of
                // getDataFromNet.
                ctreateListView();

                MyHorizontalScrollView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int pos) {
                        LogUtil.i("点击了横向滚动的第" + pos + "个条目");
                        // The new page gets only an "id" extra, so its uri comes from that
                        // course's base url.
                        Intent intent = new Intent(getActivity(), WeeklyOneLessonActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("id", mCourceDetailAndListBean.getAboutCourses().get(pos).getCourseBase().getId());
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
//获取收藏统计
                String collectionStr = courceDetailAndListBean.getCollection();
                //获取下载统计
                String downloadStr = courceDetailAndListBean.getDownload();
                //获取点赞统计
                String zanStr = courceDetailAndListBean.getPraise();
                //获取选课统计
                String selectedStr = courceDetailAndListBean.getSelected();
                // Each of the four status strings uses "0" for off and any other value for on.
                LogUtil.i("获取页面状态：  collectionStr=" + collectionStr + "   " +
                        "downloadStr=" + downloadStr + "  zanStr=" + zanStr +
                        "  selectedStr=" + selectedStr + "   ----"
                        + "id=" + sp.getInt("studentId", 0));
                LogUtil.i("获取页面状态：  selectedStr=" + selectedStr + " downloadStr" + downloadStr);
                //收藏
                if (collectionStr.equals("0")) {
                    collection.setTag(false);
                    collection.setSelected(false);
                    mCollect.setSelected(false);
                } else {
                    collection.setTag(true);
                    collection.setSelected(true);
                    mCollect.setSelected(true);
                }
                //点赞
                if (zanStr.equals("0")) {
                    dianzan.setTag(false);
                    dianzan.setSelected(false);
                    mDianzan.setSelected(false);
                } else {
                    dianzan.setTag(true);
                    dianzan.setSelected(true);
                    mDianzan.setSelected(true);
                }
                //下载
                if (downloadStr.equals("0")) {
                    // A course that is not downloaded keeps the background the layout set; a
                    // downloaded one gets the lemon-yellow background.
                    download.setTag(false);

                } else {
                    download.setTag(true);
                    download.setBackgroundResource(R.drawable.round_bg_lemon_yellow_style);

                }
                //选课
                if (selectedStr.equals("0")) {
                    // ischoosed mirrors the select tag, so play, download and comment know about
                    // the selection without reading the view.
                    ischoosed = false;
                    selected.setTag(false);
                    selected.setBackgroundResource(R.drawable.round_select_course_bg_light_red_style);
                } else {
                    ischoosed = true;
                    selected.setTag(true);
                    selected.setBackgroundResource(R.drawable.round_bg_download_gray_style);
                }
                // Dismissed last, so the screen stays blocked until every view above has been
                // filled.
                dialog.dismiss();
            }
        });
    }

    /**
     * Re-applies the four status flags from the cached mCourceDetailAndListBean without any
     * request, so the detail must already be loaded.
     */
    private void getCoueseStatuesFromNet() {
        //获取收藏统计
        String collectionStr = mCourceDetailAndListBean.getCollection();
        //获取下载统计
        String downloadStr = mCourceDetailAndListBean.getDownload();
        //获取点赞统计
        String zanStr = mCourceDetailAndListBean.getPraise();
        //获取选课统计
        String selectedStr = mCourceDetailAndListBean.getSelected();
        LogUtil.i("获取页面状态：  collectionStr=" + collectionStr + "   " +
                "downloadStr=" + downloadStr + "  zanStr=" + zanStr +
                "   selectedStr=" + selectedStr + "   ----"
                + "id=" + sp.getInt("studentId", 0));
        //收藏
        if (collectionStr.equals("0")) {
            collection.setTag(false);
            collection.setSelected(false);
            mCollect.setSelected(false);
        } else {
            collection.setTag(true);
            collection.setSelected(true);
            mCollect.setSelected(true);
        }
        //点赞

        if (zanStr.equals("0")) {
            dianzan.setTag(false);
            dianzan.setSelected(false);
            mDianzan.setSelected(false);
        } else {
            dianzan.setTag(true);
            dianzan.setSelected(true);
            mDianzan.setSelected(true);
        }
        //下载
        if (downloadStr.equals("0")) {
            // Here "0" gives the lemon-yellow background and any other value the gray one.
            download.setTag(false);
            download.setBackgroundResource(R.drawable.round_bg_lemon_yellow_style);
        } else {
            download.setTag(true);
            download.setBackgroundResource(R.drawable.round_bg_download_gray_style);

        }

        //选课

        if (selectedStr.equals("0")) {
            Log.i("", "未选课");
            ischoosed = false;
            selected.setTag(false);
            selected.setBackgroundResource(R.drawable.round_select_course_bg_light_red_style);
        } else {
            Log.i("", "已选课");
            ischoosed = true;
            selected.setTag(true);
            selected.setBackgroundResource(R.drawable.round_bg_download_gray_style);

        }
    }

    /**
     * Initializes ShareSDK and opens OnekeyShare in dialog mode with fixed title, text, comment
     * and site fields. The site name comes from the app_name string.
     */
    private void showShare() {
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.setDialogMode();

        // 标题
        oks.setTitle("123");
        // 标题链接
        oks.setTitleUrl("http://sharesdk.cn");
        // 分享文本
        oks.setText("h");
        // 分享链接
        oks.setUrl("http://sharesdk.cn");
        // 评论
        oks.setComment("我是");
        // 网站名称
        oks.setSite(getString(R.string.app_name));
        // 网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(getActivity());


    }

    /**
     * 设置各项监听事件
     */
    private void initListener() {
        // The look-more label is optional in the layout, so it is only wired when found.
        if (mTvLookMore != null){
            mTvLookMore.setOnClickListener(this);
        }

        frameLayout.setOnClickListener(this);
        collection.setOnClickListener(this);
        dianzan.setOnClickListener(this);
        share.setOnClickListener(this);
        download.setOnClickListener(this);
        selected.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        // The watcher and the focus listener together swap the send button between the comment
        // label and the total count.
        et_comment.addTextChangedListener(new EditChangedListener());
        et_comment.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the label reads "评论" on a red background. On losing focus it shows
                // total in black; the background is only reset after a successful post.
                if (hasFocus) {

                    comment_num.setText("评论");
                    comment_num.setTextColor(getResources().getColor(
                            R.color.white));
                    rl_comment.setBackgroundResource(R.drawable.round_bg_comment_red_style);
                    mCommentBottom.setVisibility(View.GONE);
                } else {
                    comment_num.setText(total + "");
                    comment_num.setTextColor(getResources().getColor(
                            R.color.black));
                    mCommentBottom.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * 上拉加载更多评论
     */
    private void pullUpToRefresh() {
        //获取留言数据
        NetWork netWork = new NetWork();
        // Loads the page in pageNumber, which onPullUpToRefresh has already advanced, and appends
        // it. An empty page shows a no-more-data toast but still completes the refresh, and
        // pageNumber stays advanced.
        netWork.getCourseComment(getActivity().getIntent().getExtras().getInt("id"),
                stuId, pageNumber, pageSize);
        netWork.setCourseCommetListener(new CourseCommetListener() {
            @Override
            public void getCourseComments(CourseComments commentList) {

                LogUtil.i("读取到数据成功" + commentList);
                if(commentList.getCommentList().size()==0){
                    Toast.makeText(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                // Appended in server order after the pages already shown; notifyDataSetChanged
                // below makes the adapter redraw.
                mCommentList.addAll(commentList.getCommentList());

                //更新UI
                isclick = false;
                commentListAdapter.setIsclick(isclick);
                commentListAdapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Pages are 1-based with five comments each. A posted comment resets to page 1, and each
     * pull-up adds one before loading.
     */
    private int pageNumber = 1;
    private int pageSize = 5;
    private Handler handlerNew = new Handler();

    /**
     * 生成评论列表
     */
    private void ctreateListView() {
        // Loads page pageNumber of the comments and builds a new adapter from it every time, so a
        // reload after posting replaces the list rather than appending. The total count, the pull
        // mode and the refresh listener are also set here. Nothing happens once the fragment is
        // detached.
        if (getActivity() != null) {
            NetWork netWork = new NetWork();
            netWork.getCourseComment(getActivity().getIntent().getExtras().getInt("id"),
                    stuId, pageNumber, pageSize);
            netWork.setCourseCommetListener(new CourseCommetListener() {
                @Override
                public void getCourseComments(CourseComments commentList) {

                    // With no comments the header is forced visible, so the lesson details still
                    // show above the empty list.
                    if (commentList.getCommentList().size() == 0) {
                        // 判断是否存在留言
                        headerView.setVisibility(View.VISIBLE);
                    }
                    mCommentList = commentList.getCommentList();
//生成评论
                    commentListAdapter = new CommentListAdapter(
                            commentList.getCommentList(), getActivity());
                    commentListAdapter.setIsclick(isclick);
                    myStickyNavLayout2.isfull = false;
//统计评论数量
                    total = commentList.getCommentTotalNum();
                    // The label shows the server's total from getCommentTotalNum, not the size of
                    // this page.
                    comment_num.setText(total + "");


                    //判断是否收起
                    if (myStickyNavLayout2.getisTopHidden()) {
                        // Pull-up paging is only enabled when the sticky top part is already
                        // hidden at load time; otherwise the list stays non-pullable.
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                    } else {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                    mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
                        String dateLabel = DateUtils.formatDateTime(
                                getActivity(), System.currentTimeMillis(),
                                DateUtils.FORMAT_NUMERIC_DATE
                                        | DateUtils.FORMAT_NO_NOON);

                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // Pull-down has nothing to reload, so it completes immediately.
                            mPullToRefreshListView.onRefreshComplete();
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // 刷新过程中的文字状态
                            refreshView.getLoadingLayoutProxy()
                                    .setRefreshingLabel("正在加载");
                            // 上拉过程中的文字状态
                            refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                            // 超过之后松开刷新时的文字状态
                            refreshView.getLoadingLayoutProxy().setReleaseLabel(
                                    "释放开始加载");
                            Log.i("", "-------------------------------");
                            // Advanced before the delayed load, so pullUpToRefresh asks for the
                            // next page; after two pulls it requests page 3.
                            pageNumber = pageNumber + 1;

                            // The 800 ms delay lets the loading label show before the request
                            // starts.
                            handlerNew.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // Do work to refresh the list here.
                                    pullUpToRefresh();

                                }
                            }, 800);


                        }
                    });

                    mPullToRefreshListView.setAdapter(commentListAdapter);
                }
            });
        }
    }

    /**
     * Keeps the send button label on "评论" while typing. Text that is blank after trimming does not
     * set the red background; any other text does.
     */
    private class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private final int charMaxNum = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            LogUtil.i("输入文本之前的状态");
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            LogUtil.i("输入文字中的状态，count是一次性输入字符数");
            if ("".equals(et_comment.getText().toString().trim())) {
                LogUtil.i("输入文字为空");
                comment_num.setText("评论");
                mCommentBottom.setVisibility(View.GONE);
            } else {
                comment_num.setText("评论");
                rl_comment.setBackgroundResource(R.drawable.round_bg_comment_red_style);
                mCommentBottom.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.i("输入文本之后的状态");
        }
    }

    /**
     * Passed to the comment adapter. It is true after a comment is posted and the list rebuilt,
     * and false again once a page is appended.
     */
    private boolean isclick = false;

    /**
     * 视频播放条时间发送处理
     */
    public void send() {
        // Called once a second from mTimer's thread, working in whole seconds of the video
        // position. It cancels mTimer when the position's second equals the duration's second and
        // both are non-zero. It builds a watch report at every tenth second from 10 on, or at that
        // end second: a position of 30500 ms gives 30 and reports, while 35000 gives 35 and does
        // not.
        if (videoView.getCurrentPosition() / 1000 != 0 && videoView.getDuration() / 1000 != 0) {
            if (videoView.getCurrentPosition() / 1000 == videoView.getDuration() / 1000) {
                mTimer.cancel();
            }
        }
        Log.e("xjh", videoView.getCurrentPosition() / 1000 + "");
        if ((videoView.getCurrentPosition() / 1000 >= 10 && ((videoView.getCurrentPosition() / 1000) % 10 == 0)) || videoView.getCurrentPosition() / 1000 == videoView.getDuration() / 1000) {
            NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/watchCourse?", "studentId="
                    + stuId, "&courseId="
                    + getActivity().getIntent().getExtras().getInt("id"), "&learnedTimes="
                    + (end_time - beain_time) / 1000 + "&learnedLocation="
                    + videoView.getCurrentPosition() / 1000);
            Log.e("xjh", "http://203.0.113.1:8089/xxgz/api/courseStudent/watchCourse?" + "studentId="
                    + stuId + "&courseId="
                    + getActivity().getIntent().getExtras().getInt("id") + "&learnedTimes="
                    + (end_time - beain_time) / 1000 + "&learnedLocation="
                    + videoView.getCurrentPosition() / 1000);
        }


    }

    /**
     * 播放条状态改变监听
     */
    public void timer() {
        // Hooks the controller's play/pause callback and starts mTimer, which runs send() once a
        // second. A pause cancels the ten-second timer and reports elapsed time and position. A
        // play while the view is not yet playing resets beain_time, sends the initialize-watch
        // request and restarts watch().
        mediaController.setGetImageButton(new GetImageButton() {

            @Override
            public void getimagebutton(boolean b) {
                Log.i("", " b====" + b);
                Stop = b;
                if (!b) {
                    if (timers != null) {
                        timers.cancel();
                    }
                    end_time = System.currentTimeMillis();
                    NetWork netWork2 = new NetWork();
                    Log.i("", "end_time=" + end_time);
                    Log.i("", "beain_time=" + beain_time);
                    netWork2.getwatchTimes(
                            "http://203.0.113.1:8089/xxgz/api/courseStudent/watchCourse?studentId="
                                    + (student_id)
                                    + "&courseId="
                                    + getActivity().getIntent().getExtras()
                                    .getInt("id") + "&learnedTimes="
                                    + (end_time - beain_time) / 1000
                                    + "&learnedLocation="
                                    + videoView.getCurrentPosition() / 1000);
                }
                // isPlaying is still false when the play callback arrives, so this condition marks
                // a real start rather than a repeated play signal.
                if (b && !videoView.isPlaying()) {
                    beain_time = System.currentTimeMillis();
                    NetWork netWork = new NetWork();
                    netWork.getInitWatch(
                            "http://203.0.113.1:8089/xxgz/api/courseStudent/InitializeWatchCourse?studentId="
                                    + (student_id)
                                    + "&courseId="
                                    + getActivity().getIntent().getExtras()
                                    .getInt("id"));
                    watch();

                }

            }
        });
        mTimer = new Timer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                send();
            }
        };
        // The first run comes after one second, then every second. When the controller last
        // reported a pause, the timer is cancelled right away instead.
        if (Stop == true) {
            mTimer.schedule(mTimerTask, 1000, 1000);


        } else {
            mTimer.cancel();
        }
    }

    /**
     * 处理各种事件点击
     */
    @Override
    public void onClick(View v) {
        // Single dispatcher for all the buttons registered with this fragment. Most branches read
        // the detail bean, so they need the detail request to have completed.
        final Boolean isColloected;
        Boolean isZan;
        Boolean isSelected;
        switch (v.getId()) {
//播放处理
            case R.id.img:
                // Codes 2 and 3 from GetNetype mean mobile data and get a confirmation first.
                // Wi-Fi (1) and no network (-1) play at once.
                if (GetNetype(getActivity()) == 2||GetNetype(getActivity()) == 3) {

                    final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setMessage("您确认要使用流量播放吗？");
                    builder.setTitle("播放提示");
                    // The positive button is the one that cancels; playback starts from the
                    // negative button.
                    builder.setPositiveButton("取消播放",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    return;
                                }
                            });

                    builder.setNegativeButton("确认播放",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    if (ischoosed) {
                                        NetWork netWork = new NetWork();
                                        // Tells the server a watch is starting before the video is
                                        // prepared.
                                        netWork.getInitWatch("http://203.0.113.1:8089/xxgz/api/courseStudent/InitializeWatchCourse?" + "studentId=" + (student_id) + "&courseId=" + getActivity().getIntent().getExtras().getInt("id"));
                                        // The preview is hidden and the progress frame shown until
                                        // onPrepared hides it again.
                                        frameLayout.setVisibility(View.GONE);
                                        videoView.setMediaController(mediaController);
                                        videoView.setVideoURI(Uri.parse(uri));
                                        videoView.setBackgroundResource(0);
                                        frameLayout1.setVisibility(View.VISIBLE);

                                        if (getPlayTime != null) {
                                            getPlayTime.getplaytime(videoView);
                                        }
                                        // After completion the preview returns and the controller
                                        // stays fully enabled. is_compylete keeps a replay from
                                        // recomputing is_equals.
                                        videoView.setOnCompletionListener(new OnCompletionListener() {

                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                is_equals = true;
                                                is_compylete = true;
                                                frameLayout.setVisibility(View.VISIBLE);
                                                mediaController.setIsvisible(true);
                                                mediaController.setProgressVisible();
                                                mediaController.setVisible(true);


                                            }
                                        });
                                        videoView.setOnPreparedListener(new OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                frameLayout1.setVisibility(View.GONE);

                                                if (mCourceDetailAndListBean.getCourseStudent() != null) {

                                                    // learned_hour is treated as seconds, so 90 seeks to
                                                    // 90000 ms.
                                                    videoView.seekTo(mCourceDetailAndListBean.getCourseStudent().getLearned_hour() * 1000);
                                                }
                                                mediaController.setMediaPlayer(videoView);

                                                videoView.start();
                                                // beain_time restarts here, so reported learnedTimes
                                                // counts from the moment playback began.
                                                beain_time = System.currentTimeMillis();
                                                issend = true;


                                                // is_testplay starts true and nothing in this class
                                                // changes it. So once playing with a course-student
                                                // record, the full controls are shown and watch()
                                                // starts; the is_equals and restricted branches
                                                // follow that branch.
                                                if (videoView.isPlaying()) {
                                                    if (mCourceDetailAndListBean.getCourseStudent() != null) {
                                                        if (!is_compylete) {
                                                            // For example, a learned_hour of 50 against 45
                                                            // minutes gives true.
                                                            is_equals = mCourceDetailAndListBean.getCourseStudent().getLearned_hour() >= mCourceDetailAndListBean.getCourseBase().getMinutes();

                                                        }
                                                        if (is_testplay) {

                                                            mediaController.setIsvisible(true);
                                                            mediaController.setProgressVisible();
                                                            mediaController.setVisible(true);
                                                            watch();
                                                        } else if (is_equals) {

                                                            mediaController.setIsvisible(true);
                                                            mediaController.setProgressVisible();
                                                            mediaController.setVisible(true);
                                                        } else {
                                                            mediaController.setIsvisible(false);

                                                            mediaController.setProgressVisible();
                                                            mediaController.setVisible(false);
                                                            timer();
                                                        }

                                                    } else {
                                                        // Without a course-student record there is no resume
                                                        // point, so the controller is restricted and timer()
                                                        // starts one-second reporting.
                                                        mediaController.setIsvisible(false);
                                                        mediaController.setVisible(false);
                                                        mediaController.setProgressVisible();
                                                        timer();

                                                    }


                                                }

                                            }


                                        });

                                    } else {


                                        // Duration 0 is the same value as LENGTH_SHORT; the toast
                                        // is centred with half the default offsets.
                                        android.widget.Toast toast = android.widget.Toast.makeText(getActivity(), "请选课！", android.widget.Toast.LENGTH_SHORT);
                                        toast.setDuration(0);
                                        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                                        toast.show();

                                    }
                                }
                            });

                    builder.create().show();
                }
                else{
                    // Same start-up as the confirmed branch above, without asking, used on Wi-Fi
                    // or with no active network.
                    if (ischoosed) {
                        NetWork netWork = new NetWork();
                        netWork.getInitWatch("http://203.0.113.1:8089/xxgz/api/courseStudent/InitializeWatchCourse?" + "studentId=" + (student_id) + "&courseId=" + getActivity().getIntent().getExtras().getInt("id"));
                        frameLayout.setVisibility(View.GONE);
                        videoView.setMediaController(mediaController);
                        videoView.setVideoURI(Uri.parse(uri));
                        videoView.setBackgroundResource(0);
                        frameLayout1.setVisibility(View.VISIBLE);

                        if (getPlayTime != null) {
                            getPlayTime.getplaytime(videoView);
                        }
                        videoView.setOnCompletionListener(new OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                is_equals = true;
                                is_compylete = true;
                                frameLayout.setVisibility(View.VISIBLE);
                                mediaController.setIsvisible(true);
                                mediaController.setProgressVisible();
                                mediaController.setVisible(true);


                            }
                        });
                        videoView.setOnPreparedListener(new OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                frameLayout1.setVisibility(View.GONE);

                                if (mCourceDetailAndListBean.getCourseStudent() != null) {

                                    videoView.seekTo(mCourceDetailAndListBean.getCourseStudent().getLearned_hour() * 1000);
                                }
                                mediaController.setMediaPlayer(videoView);

                                videoView.start();
                                beain_time = System.currentTimeMillis();
                                issend = true;


                                if (videoView.isPlaying()) {
                                    if (mCourceDetailAndListBean.getCourseStudent() != null) {
                                        if (!is_compylete) {
                                            is_equals = mCourceDetailAndListBean.getCourseStudent().getLearned_hour() >= mCourceDetailAndListBean.getCourseBase().getMinutes();
                                        }

                                        if (is_testplay) {

                                            mediaController.setIsvisible(true);
                                            mediaController.setProgressVisible();
                                            mediaController.setVisible(true);
                                            watch();
                                        } else if (is_equals) {

                                            mediaController.setIsvisible(true);
                                            mediaController.setProgressVisible();
                                            mediaController.setVisible(true);
                                        } else {
                                            mediaController.setIsvisible(false);

                                            mediaController.setProgressVisible();
                                            mediaController.setVisible(false);
                                            timer();

                                        }

                                    } else {
                                        mediaController.setIsvisible(false);
                                        mediaController.setVisible(false);
                                        mediaController.setProgressVisible();
                                        timer();
                                    }


                                }

                            }


                        });

                    } else {


                        android.widget.Toast toast = android.widget.Toast.makeText(getActivity(), "请选课！", android.widget.Toast.LENGTH_SHORT);
                        toast.setDuration(0);
                        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                        toast.show();

                    }

                }
//播放处理方式结束

                break;
//收藏事件处理
            case R.id.collect:
                // The button stays disabled for five seconds, until mClickHandler handles message
                // 0, which absorbs repeated taps while the request runs.
                collection.setEnabled(false);
                mClickHandler.sendEmptyMessageDelayed(0, 5000);
                isColloected = (Boolean) collection.getTag();
                if (isColloected) {
                    NetWork netWork = new NetWork();

                    LogUtil.i("studentId=" + stuId + " courseId=" + mCourceDetailAndListBean.getCourseBase().getId());
                    // Type "3" is the collection. The response counts as success when its text
                    // contains "0".
                    netWork.cancelStatues("" + stuId, "" + mCourceDetailAndListBean.getCourseBase().getId(),
                            "", "3");
                    netWork.setCancelStatueListener(new CancelStatueListener() {

                        @Override
                        public void getCancelStatueResult(String result) {
                            LogUtil.i("result:" + result);
                            if (result.contains("0")) {
                                Toast.makeText(getActivity(), "取消收藏成功", Toast
                                        .LENGTH_SHORT).show();
                                collection.setTag(false);
                                collection.setSelected(false);
                                mCollect.setSelected(false);
                                // The shown and stored counts both drop by one, so 12 becomes 11.
                                collectionnum.setText((mCourceDetailAndListBean.getCourseBase().getCollection_num() - 1) + "");
                                collectionnum.setTextColor(Color.GRAY);
                                mCourceDetailAndListBean.getCourseBase().setCollection_num(((mCourceDetailAndListBean.getCourseBase().getCollection_num()) - 1));

                            } else {
                                Toast.makeText(getActivity(), "取消收藏失败", Toast
                                        .LENGTH_SHORT).show();
                                collection.setTag(true);
                                collection.setSelected(true);
                                mCollect.setSelected(true);

                            }
                        }
                    });
                } else {
                    // The icon turns on at once, before the server answers; getnet updates the
                    // count only on success.
                    getnet("&type=3", collection, collectionnum);
                    collection.setTag(true);
                    collection.setSelected(true);
                    mCollect.setSelected(true);


                }


                break;
//课程简介展开
            case R.id.show_more:

                // The intro toggles between four and seven lines, and the arrow icon and label
                // follow the state.
                if (mState == SPREAD_STATE) {
                    mImageSpread.setBackgroundResource(R.drawable.pull_icon);
                    mContentText.requestLayout();
                    mContentText.setLines(4);

                    mState = SHRINK_UP_STATE;
                    mShowMoreTv.setText("更多");

                } else if (mState == SHRINK_UP_STATE) {
                    mContentText.setLines(7);

                    mContentText.requestLayout();
                    mImageSpread.setBackgroundResource(R.drawable.pack_up_icon);
                    mState = SPREAD_STATE;
                    mShowMoreTv.setText("收起");
                }
                break;
//课程下载事件处理
            case R.id.down_load:
                // The toast ends the branch, so no network check or dialog follows.
                if (!isCanDownload) {
                    Toast.makeText(getActivity(), "下载队列已满！最多只能下载三个", Toast.LENGTH_SHORT).show();
                    break;
                }
                else if (GetNetype(getActivity()) == 3||GetNetype(getActivity()) == 2) {
                final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                builder.setMessage("您确认要使用流量下载吗？");
                builder.setTitle("下载提示");
                builder.setPositiveButton("取消下载",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.dismiss();
                                return;
                            }
                        });

                builder.setNegativeButton("确认下载",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                                if (ischoosed) {
                                    final CourseBase courseBase = mCourceDetailAndListBean
                                            .getCourseBase();
                                    final DownLoadLessonTypeBean typeBean = new DownLoadLessonTypeBean();
                                    typeBean.setAssembleType(mCourceDetailAndListBean
                                            .getCourseLesson()
                                            .getAssemble_type());
                                    typeBean.setDomain(mCourceDetailAndListBean
                                            .getCourseBase().getDomain());
                                    typeBean.setCycle(mCourceDetailAndListBean
                                            .getCourseBase().getCycle());
                                    typeBean.setTime_scope(mCourceDetailAndListBean
                                            .getCourseLesson().getTime_scope());
                                    // Read from the tag the detail callback set; true means this
                                    // course is already in the download list.
                                    final Boolean isDownload = (Boolean) download
                                            .getTag();
                                    if (!isDownload) {
                                        // The server is told about the download (type=1) first;
                                        // the file is only queued with the download manager in its
                                        // callback.
                                        NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/operateCourse?",
                                                "studentId=" + stuId, "&courseId="
                                                + getActivity().getIntent().getExtras()
                                                .getInt("id"), "&type=1");

                                        netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
                                            @Override
                                            public void getCollectionBtn(CollectionButton cour) {
                                                Toast.makeText(getActivity(), "已成功加入下载队列", Toast.LENGTH_SHORT).show();
                                                // The label and background switch to the in-progress
                                                // look before addNewDownload runs. They stay changed
                                                // even if queueing throws and is only logged.
                                                download.setText("下载中 " +
                                                        (mCourceDetailAndListBean.getCourseLesson().getDownload_num() + 1));
                                                download.setBackgroundResource(R.drawable.round_bg_download_gray_style);
                                                download.setTag(true);

                                                try {
                                                    // downloadPath throws IOException for a file name
                                                    // that resolves outside the download folder. The
                                                    // catch below logs it, and nothing is queued.
                                                    mDownloadManager.addNewDownload(
                                                            stuId,
                                                            mCourceDetailAndListBean.getCourseLearningSetting().getPeriod(),
                                                            mCourceDetailAndListBean
                                                                    .getCourseLesson()
                                                                    .getViewed_num(),
                                                            courseBase.getId(),
                                                            courseBase.getSmall_img(),
                                                            Util.lessonType2String(typeBean.getLessontype()),
                                                            courseBase.getName(),
                                                            courseBase.getTeacher_name(),
                                                            courseBase.getMinutes(),
                                                            courseBase.getUrl(),
                                                            courseBase.getFileName(),
                                                            downloadPath(courseBase.getFileName()),
                                                            true,
                                                            true,
                                                            new RequestCallBack<File>() {

                                                                @Override
                                                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                                                    // When the download finishes, the label shows the
                                                                    // downloaded state, still with the count raised by
                                                                    // one.
                                                                    download.setText("已下载 " +
                                                                            (mCourceDetailAndListBean.getCourseLesson().getDownload_num() + 1));
                                                                }

                                                                @Override
                                                                public void onFailure(HttpException e, String s) {
                                                                }
                                                            });
                                                } catch (Exception e) {
                                                    LogUtils.e(e.getMessage(), e);
                                                }
                                            }
                                        });
                                    } else {
                                        Toast.makeText(getActivity(), "您已下载过该课程", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "选课后才能下载！", Toast.LENGTH_SHORT).show();
                                }


                            }
                        });
                builder.create().show();

            }
                else{
                    // Same download flow as the confirmed branch above, without asking, used on
                    // Wi-Fi or with no active network.
                    if (ischoosed) {
                        final CourseBase courseBase = mCourceDetailAndListBean
                                .getCourseBase();
                        final DownLoadLessonTypeBean typeBean = new DownLoadLessonTypeBean();
                        typeBean.setAssembleType(mCourceDetailAndListBean
                                .getCourseLesson()
                                .getAssemble_type());
                        typeBean.setDomain(mCourceDetailAndListBean
                                .getCourseBase().getDomain());
                        typeBean.setCycle(mCourceDetailAndListBean
                                .getCourseBase().getCycle());
                        typeBean.setTime_scope(mCourceDetailAndListBean
                                .getCourseLesson().getTime_scope());
                        final Boolean isDownload = (Boolean) download
                                .getTag();
                        if (!isDownload) {
                            NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/operateCourse?",
                                    "studentId=" + stuId, "&courseId="
                                    + getActivity().getIntent().getExtras()
                                    .getInt("id"), "&type=1");

                            netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
                                @Override
                                public void getCollectionBtn(CollectionButton cour) {
                                    Toast.makeText(getActivity(), "已成功加入下载队列", Toast.LENGTH_SHORT).show();
                                    download.setText("下载中 " +
                                            (mCourceDetailAndListBean.getCourseLesson().getDownload_num() + 1));
                                    download.setBackgroundResource(R.drawable.round_bg_download_gray_style);
                                    download.setTag(true);

                                    try {
                                        mDownloadManager.addNewDownload(
                                                stuId,
                                                mCourceDetailAndListBean.getCourseLearningSetting().getPeriod(),
                                                mCourceDetailAndListBean
                                                        .getCourseLesson()
                                                        .getViewed_num(),
                                                courseBase.getId(),
                                                courseBase.getSmall_img(),
                                                Util.lessonType2String(typeBean.getLessontype()),
                                                courseBase.getName(),
                                                courseBase.getTeacher_name(),
                                                courseBase.getMinutes(),
                                                courseBase.getUrl(),
                                                courseBase.getFileName(),
                                                downloadPath(courseBase.getFileName()),
                                                true,
                                                true,
                                                new RequestCallBack<File>() {

                                                    @Override
                                                    public void onSuccess(ResponseInfo<File> responseInfo) {
                                                        download.setText("已下载 " +
                                                                (mCourceDetailAndListBean.getCourseLesson().getDownload_num() + 1));
                                                    }

                                                    @Override
                                                    public void onFailure(HttpException e, String s) {
                                                    }
                                                });
                                    } catch (Exception e) {
                                        LogUtils.e(e.getMessage(), e);
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), "您已下载过该课程", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "选课后才能下载！", Toast.LENGTH_SHORT).show();
                    }

                }


                break;

//选课点击事件处理
            case R.id.selected:
                // Disabled for five seconds and re-enabled by message 3.
                selected.setEnabled(false);
                mClickHandler.sendEmptyMessageDelayed(3, 5000);
                isSelected = (Boolean) selected.getTag();
                LogUtil.i("studentId=  " + stuId + " COURSE_ID=" + getActivity().getIntent().getExtras().getInt("id"));

                if (!isSelected) {
                    NetWork netWork1 = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/selectedCourse?", "studentId="
                            + stuId, "&courseId=" + getActivity()
                            .getIntent().getExtras().getInt("id"), "");

                    netWork1.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
                        @Override
                        public void getCollectionBtn(CollectionButton cour) {

                            // Error code "0" means selected. The detail is fetched again so the
                            // bean gets the course-student record whose id a later deselection
                            // needs.
                            if (cour.getError_code().equals("0")) {
                                NetWork netWork = new NetWork();
                                netWork.getLessonDetail(
                                        stuId,
                                        getActivity().getIntent().getExtras().getInt("id"));
                                LogUtil.e("课程id =" + getActivity().getIntent().getExtras().getInt("id"));
                                LogUtil.e("studentId =" + sp.getInt("studentId", -1));
                                netWork.setOnInitCourceDetailAndListBeanCompleteListener(new OnInitCourceDetailAndListBeanCompleteListener() {
                                    @Override
                                    public void getCourceDetailAndListBean(
                                            CourceDetailAndListBean courceDetailAndListBean) {
                                        mCourceDetailAndListBean = courceDetailAndListBean;
                                        ischoosed = true;
                                        android.widget.Toast.makeText(getActivity(), "选课成功！", android.widget.Toast.LENGTH_SHORT).show();
                                        selected.setText("已选课 " +mCourceDetailAndListBean.getCourseSelectedNum());
                                        mCourceDetailAndListBean.setCourseSelectedNum(mCourceDetailAndListBean.getCourseSelectedNum());
                                        selected.setBackgroundResource(R.drawable.round_bg_download_gray_style);
                                        selected.setTag(true);
                                    }
                                });
                            } else {
                                LogUtil.i("this is msg  " + cour.getMsg());
                                android.widget.Toast.makeText(getActivity(), "选课失败", android.widget.Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    // Deselection asks first; as in the other dialogs, the negative button
                    // confirms.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setMessage("确定要退选课程么？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    dialog.dismiss();
                                    return;
                                }
                            });

                    builder.setNegativeButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                    NetWork netWork = new NetWork();
                                    LogUtil.i("++_----deleteIdsCache:" + getActivity().getIntent().getExtras().getInt("id"));

                                    // Needs the course-student record from the detail, or from the
                                    // refresh after selecting; its id names what to remove.
                                    netWork.deleteMyCource(stuId, "" + mCourceDetailAndListBean.getCourseStudent().getId());
                                    netWork.setOnInitMyCourceDeleteResultCompleteListener(
                                            new OnInitMyCourceDeleteResultCompleteListener() {
                                                @Override
                                                public void getMydeleteInfoResult(
                                                        MyCourceDeleteResult myCourceDeleteResult) {
                                                    String result = myCourceDeleteResult
                                                            .getError_code();
                                                    if ("0".equals(result)) {

                                                        Toast.makeText(getActivity(), "删除选课成功", Toast.LENGTH_SHORT)
                                                                .show();
                                                        // The shown and stored selection counts drop by one,
                                                        // and the button returns to the unselected style.
                                                        selected.setText("选课 " + (mCourceDetailAndListBean.getCourseSelectedNum() - 1));
                                                        mCourceDetailAndListBean.setCourseSelectedNum(mCourceDetailAndListBean.getCourseSelectedNum() - 1);
                                                        selected.setTag(false);
                                                        selected.setBackgroundResource(R.drawable.round_select_course_bg_light_red_style);
                                                    } else {
                                                        Toast.makeText(getActivity(), "删除选课失败！", Toast.LENGTH_SHORT)
                                                                .show();
                                                    }
                                                }
                                            });
                                }
                            });

                    builder.create().show();


                }
                break;

//点赞点击事件处理
            case R.id.dianzan:
                // The tag is read before the button is disabled; message 1 re-enables it after
                // five seconds.
                isZan = (Boolean) dianzan.getTag();
                dianzan.setEnabled(false);
                mClickHandler.sendEmptyMessageDelayed(1, 5000);
                if (isZan) {
                    NetWork netWork = new NetWork();
                    // Type "2" is the like. As in the collection branch, success is a result
                    // containing "0".
                    netWork.cancelStatues("" + stuId, "" + mCourceDetailAndListBean.getCourseBase().getId(),
                            "", "2");
                    netWork.setCancelStatueListener(new CancelStatueListener() {

                        @Override
                        public void getCancelStatueResult(String result) {
                            if (result.contains("0")) {
                                Toast.makeText(getActivity(), "取消点赞成功", Toast
                                        .LENGTH_SHORT).show();
                                dianzan.setTag(false);
                                dianzan.setSelected(false);
                                mDianzan.setSelected(false);

                                dianzannum.setText((mCourceDetailAndListBean.getCourseBase().getCkgood_num() - 1) + "");
                                dianzannum.setTextColor(Color.GRAY);
                                mCourceDetailAndListBean.getCourseBase().setCkgood_num((mCourceDetailAndListBean.getCourseBase().getCkgood_num()) - 1);

                            } else {
                                Toast.makeText(getActivity(), "取消点赞失败", Toast
                                        .LENGTH_SHORT).show();
                                dianzan.setTag(true);
                                dianzan.setSelected(true);
                                mDianzan.setSelected(true);
                            }
                        }
                    });
                } else {
                    getnet("&type=2", dianzan, dianzannum);
                    dianzan.setTag(true);
                    dianzan.setSelected(true);
                    mDianzan.setSelected(true);

                }

                break;
            //分享事件处理


            case R.id.share:
                share.setEnabled(false);
                mClickHandler.sendEmptyMessageDelayed(2, 5000);
                // The share sheet opens and the share is counted on the server in the same tap,
                // whatever the user then does in the sheet.
                showShare();
                getnet("&type=4", share, sharenum);
                break;
            case R.id.ll_comment:
                LogUtil.i("点击了评论布局");
                // Trimmed, so a comment of only spaces counts as empty.
                final String commentContent = et_comment.getText().toString().trim();
                if (ischoosed) {
                    if (commentContent.equals("")) {
                        Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                    } else {
                        NetWork netWork = new NetWork();
                        netWork.doingComment(stuId,
                                mCourceDetailAndListBean.getCourseBase().getId(), commentContent);
                        netWork.setCommentListener(new CommentListener() {

                            @Override
                            public void getCommentResult(String result) {
                                if (result.contains("0")) {
                                    Toast.makeText(getActivity(), "评论成功", Toast
                                            .LENGTH_SHORT).show();
                                    // Back to page 1, so ctreateListView reloads from the start
                                    // and shows the new comment.
                                    pageNumber = 1;
                                    isclick = true;
                                    ctreateListView();
//输入框为空并失去焦点
                                    et_comment.setText("");
                                    et_comment.clearFocus();
//评论字体变成黑色
                                    comment_num.setTextColor(getResources().getColor(R.color.black));
//评论框变回白色
                                    rl_comment.setBackgroundResource(R.drawable.round_bg_white_style);

                                } else {
                                    Toast.makeText(getActivity(), "评论失败", Toast
                                            .LENGTH_SHORT).show();
                                }
                            }
                        });
                        // The keyboard is hidden as soon as the request is sent, without waiting
                        // for its result.
                        KeyBoardCancle();
                    }
                } else {
                    Toast.makeText(getActivity(), "选课后才能评论！", Toast.LENGTH_SHORT).show();
                }

                break;
            // Toggles between the first two articles and all of them, using the adapter's item
            // count to tell which is shown. With five articles, two are shown first; a tap shows
            // all five with "收起", and the next tap goes back to two.
            case R.id.tv_look_more:
                if (mArticleAdapter != null) {
                    if (mAboutArtleListParseBean == null || mAboutArtleListParseBean.getData() == null
                            || mAboutArtleListParseBean.getData().getAboutArticles() == null || mAboutArtleListParseBean.getData().getAboutArticles().size() == 0) {
                        mNoArticleRv.setVisibility(View.VISIBLE);
                        mTvLookMore.setVisibility(View.GONE);
                        return;
                    }
                    if (mArticleAdapter.getItemCount() > 2) {
                        mArticleAdapter.setmDataList(mAboutArtleListParseBean.getData().getAboutArticles().subList(0, 2));
                        mTvLookMore.setText("展开更多");
                    } else {
                        mArticleAdapter.setmDataList(mAboutArtleListParseBean.getData().getAboutArticles());
                        mTvLookMore.setText("收起");
                    }
                    mArticleAdapter.notifyDataSetChanged();

                }
            default:
                break;
        }

    }

    /**
     * Reports watch time every ten seconds, the first report right away. learnedTimes is measured
     * from beain_time each time, so it grows 0, 10, 20 rather than resetting per report. The
     * activity check skips reports once the fragment is detached.
     */
    public void watch() {
        timers = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                end_time = System.currentTimeMillis();
                NetWork netWork2 = new NetWork();
                Log.i("", "student_id=" + student_id);
                Log.e("xjh", "end_time - beain_time=" + (end_time - beain_time) + "    end_time=" + end_time + "   beain_time=" + beain_time);
                if (getActivity() != null) {
                    netWork2.getwatchTimes(
                            "http://203.0.113.1:8089/xxgz/api/courseStudent/watchCourse?studentId="
                                    + student_id
                                    + "&courseId="
                                    + getActivity().getIntent().getExtras()
                                    .getInt("id") + "&learnedTimes="
                                    + (end_time - beain_time) / 1000
                                    + "&learnedLocation="
                                    + videoView.getCurrentPosition() / 1000);
                }

            }
        };
        timers.schedule(timerTask, 0, 10000);


    }

    /**
     * 点赞、收藏、分享请求
     */
    public void getnet(final String type, final ImageButton button, final TextView textView) {
        // Posts an operate-course request with type as a ready-made query piece: "&type=2",
        // "&type=3" or "&type=4". On error code "0" it shows the server message, raises the
        // matching count by one and marks the button on; any other type only gets the toast.
        // Errors only show the message.
        NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/operateCourse?",
                "studentId=" + stuId, "&courseId="
                + getActivity().getIntent().getExtras().getInt("id"), type);

        netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {
            @Override
            public void getCollectionBtn(CollectionButton cour) {
                if (cour.getError_code().equals("0")) {
                    Toast.makeText(getActivity(), cour.getMsg(), Toast.LENGTH_SHORT).show();
                    if (type.equals("&type=3")) {
                        // The shown and stored counts both go up, so 11 becomes 12, and the text
                        // turns white.
                        collectionnum.setText((mCourceDetailAndListBean.getCourseBase().getCollection_num() + 1) + "");
                        collectionnum.setTextColor(Color.WHITE);
                        mCourceDetailAndListBean.getCourseBase().setCollection_num(
                                ((mCourceDetailAndListBean.getCourseBase().getCollection_num()) + 1));
                        button.setTag(true);
                        button.setSelected(true);

                    } else if (type.equals("&type=2")) {
                        dianzannum.setText((mCourceDetailAndListBean.getCourseBase().getCkgood_num() + 1) + "");
                        dianzannum.setTextColor(Color.WHITE);
                        mCourceDetailAndListBean.getCourseBase().setCkgood_num(
                                ((mCourceDetailAndListBean.getCourseBase().getCkgood_num()) + 1));
                        button.setTag(true);
                        button.setSelected(true);
                    } else if (type.equals("&type=4")) {
                        sharenum.setText((mCourceDetailAndListBean.getCourseBase().getShare_num() + 1) + "");
                        button.setTag(true);
                        button.setSelected(true);
                    }

                } else {
                    Toast.makeText(getActivity(), cour.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Stops both reporting timers. Then, only if the lesson had started and was playing, it saves
     * it as the last watched lesson and reports elapsed time and position once more. By this point
     * onResume has pointed sp at the "play" file, so the history goes there.
     */
    @Override
    public void onPause() {

        super.onPause();
        if (timers != null) {
            timers.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        NetWork netWork2;
        // 播放过才上报听课时间，并记下上次观看的课程（首页历史栏读取）
        if (Stop == true && issend) {
            sp.edit().putBoolean("history", true).putInt("history_id", getActivity().getIntent().getExtras().getInt("id"))
                    .putString("history_url", uri).putString("history_name", title.getText().toString()).commit();
            videoView.pause();
            end_time = System.currentTimeMillis();
            netWork2 = new NetWork();
            netWork2.getwatchTimes(
                    "http://203.0.113.1:8089/xxgz/api/courseStudent/watchCourse?studentId="
                            + student_id
                            + "&courseId="
                            + getActivity().getIntent().getExtras()
                            .getInt("id") + "&learnedTimes="
                            + (end_time - beain_time) / 1000
                            + "&learnedLocation="
                            + videoView.getCurrentPosition() / 1000);
        }
    }

    /**
     * Clearing Stop makes a later onPause skip the history save and the time report.
     */
    @Override
    public void onStop() {
        videoView.pause();
        if (timers != null) {
            timers.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        Stop = false;
        super.onStop();

    }

    /**
     * Pauses playback and clears Stop; the timers are cancelled in onPause and onStop.
     */
    @Override
    public void onDestroy() {
        videoView.pause();
        Stop = false;
        super.onDestroy();
    }

    /**
     * Points sp at the "play" preferences from now on; the "Login" values read in initView have
     * already been taken.
     */
    @Override
    public void onResume() {

        super.onResume();
        sp = getActivity().getSharedPreferences("play", getActivity().MODE_PRIVATE);

    }

    /**
     * Re-enables the button matching the message code after the five-second delay: 0 collect, 1
     * like, 2 share, 3 select.
     */
    private Handler mClickHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    collection.setEnabled(true);
                    break;
                case 1:
                    dianzan.setEnabled(true);
                    break;
                case 2:
                    share.setEnabled(true);
                    break;
                case 3:
                    selected.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    // 播放状态标记
    private boolean is_compylete = false;
    private boolean is_testplay = true;

    public void setIsVisibleListener(IsVisibleListener isVisibleListener) {
        this.isVisibleListener = isVisibleListener;
    }


    public interface IsVisibleListener {
        public void getIsVisible(boolean isFrontTab);
    }

    /**
     * Maps characters with code 12288 to 32 and shifts those strictly between 65280 and 65375 down
     * by 65248, so 65313 becomes 65; other characters are kept. The conversion runs on the array
     * from toCharArray, and null input gives an empty string.
     */
    public String ToDBC(String input) {
        String s;
        if (input != null) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 12288) {
                    c[i] = (char) 32;

                    continue;
                }
                if (c[i] > 65280 && c[i] < 65375)
                    c[i] = (char) (c[i] - 65248);
            }
            s = new String(c);
        } else {
            s = "";
        }
        return s;
    }
    /**
     * Resolves the name against the download folder and rejects any whose canonical path is not
     * inside it, such as "../x"; "a.mp4" returns the folder path plus "a.mp4". Appending the
     * separator to the folder path means only paths inside the folder pass.
     */
    private String downloadPath(String fileName) throws IOException {
        File base = new File("/sdcard/zhongqing/");
        File target = new File(base, String.valueOf(fileName));
        if (!target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return "/sdcard/zhongqing/" + fileName;
    }

    /**
     * Host callback for the full-screen state, fed the click value.
     */
    public static interface Isvis {
        public abstract void getIsvis(int isv);
    }

    public void setIsvis(Isvis isvis) {
        this.isvis = isvis;
    }

    /**
     * 隐藏小键盘的方法
     */
    public void KeyBoardCancle() {
        //隐藏软键盘
        View view = getActivity().getWindow().peekDecorView();
        // peekDecorView returns null while the window has no decor yet, in which case there is
        // nothing to hide.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * While the intro text is touched, the parent is asked not to intercept, so the text scrolls
     * instead of the list; lifting the finger hands events back. Returning false leaves the touch
     * to the text view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.tv_lesson_introduce:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
        }
        return false;
    }

    /**
     * 切换到下一道题
     */
    @Override
    public void isclick(final int num) {

        // Called by the question fragment with the answered index. A fresh XiangQingTest is
        // created and, 300 ms later, loaded with the list from num + 1 and swapped into the
        // container. Its listener is set at once, before the delayed swap.
        xiangQingTest = new XiangQingTest();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                xiangQingTest.setQuestionLists(questionLists, num + 1);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(getActivity(), fragmentTransaction, xiangQingTest, xiangQingTest, R.id.xiangqing_test);
                fragmentTransactionExtended.addTransition(2);
                fragmentTransactionExtended.commit();
            }
        }, 300);

        xiangQingTest.setQiehuanListener(this);
    }

    /**
     * Applies the parsed article list on the handler's thread. More than two articles shows the
     * first two and the look-more label, exactly zero shows the empty view, and one or two are
     * shown in full; a missing list shows the empty view.
     */
    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ARTICLE_LIST:
                    if (mAboutArtleListParseBean != null && mAboutArtleListParseBean.getData() != null
                            && mAboutArtleListParseBean.getData().getAboutArticles() != null) {
                        if (mAboutArtleListParseBean.getData().getAboutArticles().size() > 2) {
                            mTvLookMore.setVisibility(View.VISIBLE);
                            // subList gives the first two entries of the same list.
                            mArticleAdapter.setmDataList(mAboutArtleListParseBean.getData().getAboutArticles().subList(0, 2));
                        } else {
                            if (mAboutArtleListParseBean.getData().getAboutArticles().size() == 0) {
                                mNoArticleRv.setVisibility(View.VISIBLE);
                                mTvLookMore.setVisibility(View.GONE);
                            }
                            mArticleAdapter.setmDataList(mAboutArtleListParseBean.getData().getAboutArticles());
                        }
                        mArticleAdapter.notifyDataSetChanged();
                    } else {
                        mNoArticleRv.setVisibility(View.VISIBLE);
                        mTvLookMore.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    private AboutArtleListParseBean mAboutArtleListParseBean;

    /**
     * Builds a Message carrying only the what code and queues it on mHandle.
     */
    void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mHandle.sendMessage(msg);
    }


    /**
     * Returns -1 with no active network and 1 for Wi-Fi. For mobile it returns 3 when the extra
     * info equals "cmnet" ignoring case, otherwise 2; any other network type stays -1. Callers
     * treat 2 and 3 the same.
     */
    public static int GetNetype(Context context) {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        }
        return netType;
    }
    private int mills = 0;
    private boolean int_time = true;
    /**
     * Each run either counts a tick and reposts itself one second later, or, on the third run,
     * dismisses the loading dialog and resets the count. Posted once, it dismisses the dialog
     * about two seconds later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mills < 2) {
                mills += 1;
                handler2.postDelayed(runnable, 1000);
            } else if (mills >= 2) {
                dialog.dismiss();
                mills = 0;
                handler2.removeCallbacks(runnable);
            }
        }
    };
    private Handler handler2 = new Handler();
    private boolean isOrationvertior = true;


}
