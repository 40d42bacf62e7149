/*
 * Shows one course lesson in a WebView, with a bar of select, collect, like, comment, answer and
 * share controls. initView reads the "uri" and "id" extras from the host activity's intent, sets
 * up and loads the WebView, and then calls initData. initData fetches the lesson detail for the
 * student id stored in the "Login" preferences and reloads the page with the course URL. It also
 * fills in the title and counts and gives each button an icon and a Boolean tag. onClick reads
 * those tags to choose between a do request and an undo request, and it locks each button for five
 * seconds through mClickHandler. The field ischooseed_lesson is shared by the touch gate, the
 * select flow and the answer flow, while the counts live in mCourceDetailAndListBean and are
 * adjusted locally by one after a successful request.
 */
package com.welrarex.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.welrarex.activity.MyCourseExamActivity;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.activity.VisualizationCourseCommentActivity;
import com.welrarex.application.App;
import com.welrarex.bean.CollectionButton;
import com.welrarex.bean.CourceDetailAndListBean;
import com.welrarex.bean.CourceDetailStatueBean;
import com.welrarex.bean.CourseComments;
import com.welrarex.bean.MyCourceDeleteResult;
import com.welrarex.inteface.CancelStatueListener;
import com.welrarex.inteface.CourseCommetListener;
import com.welrarex.inteface.CourseStatuesListener;
import com.welrarex.inteface.OnInitCollectionButtonCompleteListener;
import com.welrarex.inteface.OnInitCourceDetailAndListBeanCompleteListener;
import com.welrarex.inteface.OnInitMyCourceDeleteResultCompleteListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

/**
 * The host activity must be a VisualizationCourseActivity, because initView casts getActivity() to
 * that type and the header title and share image are reached through it.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class VisualizationCourse extends BaseFragment {

    /**
     * Starts with the intent's "uri" and is reloaded with the course URL from the detail response
     * once initData's callback runs.
     */
    private WebView mWebView;
    private String url;

    /**
     * Taken from the intent extra "id" (0 if the extra is absent) and sent as courseId in detail,
     * comment, select, operate and cancel requests.
     */
    private int mCourseId;

    /**
     * "Login" preferences; every request reads "Studentid" from here, with a default of 0, except
     * the withdrawal request, which defaults to -1.
     */
    private SharedPreferences sp;

    /**
     * The Boolean tags on mSelect, mCollect and mApprove hold the on/off state set by initData;
     * they stay null until the detail arrives, and onClick treats a null tag as a network error.
     */
    private TextView mSelect;// 选课
    private TextView mCollect;// 收藏
    private TextView mApprove;// 点赞
    private TextView mComment;// 评论
    private LinearLayout mLinContainer;
    private RelativeLayout mCommentRL;// 评论
    /**
     * Used for the header title and for the share image in the header, which is locked and
     * unlocked around sharing.
     */
    private VisualizationCourseActivity mActivity;

    /**
     * Null until the first detail callback; the comment and answer handlers check for null, and
     * the count updates read and write its course base.
     */
    private CourceDetailAndListBean mCourceDetailAndListBean;
    /**
     * Holds the comment count from the latest comment response.
     */
    private int num;
    private RelativeLayout dati;

    /**
     * Learning-setting type from the detail; only "0" lets a confirmed withdrawal take effect
     * locally.
     */
    private String type;

    /**
     * Read by the WebView touch gate on every touch and by the answer flow; it is set by the
     * detail callbacks and by the select/withdraw outcomes.
     */
    private boolean ischooseed_lesson = false;

    // 5秒后恢复按钮可点击，防止重复点击导致重复发送网络请求。
    private Handler mClickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes match onClick's delayed sends: 0 unlocks the header share image, 1 the
            // select label, 2 the collect label and 3 the like label, each 5000 ms after the
            // click.
            switch (msg.what) {
                case 0:
                    mActivity.getmHead().right_image.setEnabled(true);
                    break;

                case 1:
                    mSelect.setClickable(true);
                    break;

                case 2:
                    mCollect.setClickable(true);
                    break;

                case 3:
                    mApprove.setClickable(true);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int setResource() {
        return R.layout.visualization_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("", "requestCode=" + requestCode);
        Log.e("", "resultCode=" + resultCode);
        if (requestCode == 2 && resultCode == 2) {
            Log.i("", "运行了！");
            initData();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

        mActivity = (VisualizationCourseActivity) getActivity();
        mWebView = (WebView) view.findViewById(R.id.wv_visual_course);
        dati = (RelativeLayout) view.findViewById(R.id.rl_dati);
        mWebView.setWebChromeClient(new WebChromeClient());
        mLinContainer = (LinearLayout) view.findViewById(R.id.ll_visual_container);
        mCommentRL = (RelativeLayout) view.findViewById(R.id.rl_visual_comment_course);
        mSelect = (TextView) view.findViewById(R.id.tv_virual_select);
        mCollect = (TextView) view.findViewById(R.id.tv_visual_collect);
        mApprove = (TextView) view.findViewById(R.id.tv_visual_approve);
        mComment = (TextView) view.findViewById(R.id.tv_visual_comment);

        // getExtras() must not be null, or this line throws; a missing "uri" leaves url null, so
        // no load happens below.
        url = getActivity().getIntent().getExtras().getString("uri");
        mCourseId = getActivity().getIntent().getExtras().getInt("id");

        // Turns on hardware acceleration for the host window, which the WebView renders into.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        settings.setJavaScriptEnabled(true);
        // From API 19 up, media in the page may start without a tap; older versions keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The wide viewport together with overview mode lays the page out at its own viewport
        // width and then zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 插件
        settings.setPluginState(WebSettings.PluginState.ON);

        // Returning false keeps every link inside this WebView instead of handing it to another
        // app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }

        });
        // 如果链接不为空，则自动加载
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }

        // initData writes the header title through mActivity, so it is only started when the cast
        // produced an activity.
        if (mActivity != null) {

            initData();
        }

        initListener();

        // Installs the touch gate while ischooseed_lesson is still false, so page touches are
        // blocked until a response marks the course as selected.
        webViewSetting();
    }

    /**
     * Fetches the lesson detail, then in the callback stores the bean and type, reloads the page
     * with the course URL, sets the title and counts, starts the comment-count request, and sets
     * the icon and tag of each button from the server flags.
     */
    private void initData() {

        NetWork netWork = new NetWork();
        netWork.getLessonDetail(sp.getInt("Studentid", 0), mCourseId);

        netWork.setOnInitCourceDetailAndListBeanCompleteListener(new OnInitCourceDetailAndListBeanCompleteListener() {
            @Override
            public void getCourceDetailAndListBean(CourceDetailAndListBean mCourceDetailAndListBean) {
                LogUtil.e("读取到数据成功" + mCourceDetailAndListBean);
                VisualizationCourse.this.mCourceDetailAndListBean = mCourceDetailAndListBean;
                type = mCourceDetailAndListBean.getCourseLearningSetting().getType();
                // 加载网页
                mWebView.loadUrl(mCourceDetailAndListBean.getCourseBase().getUrl());
                mActivity.getmHead().mTitle.setText(mCourceDetailAndListBean.getCourseLesson().getTitle());

                String selected = mCourceDetailAndListBean.getSelected();
                String collection = mCourceDetailAndListBean.getCollection();
                String praise = mCourceDetailAndListBean.getPraise();
                mCourceDetailAndListBean.getDownload();// 下载

                LogUtil.i("详情信息：selected=" + selected + " collection=" + collection + " praise=" + praise);

                // The counts come from the course base totals, not from this student's flags.
                mCollect.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num() + "");
                mApprove.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num() + "");

                getCourseCommentInfo();
                Drawable drawable = null;
                // 选课
                if ("0".equals(selected)) {
                    mSelect.setText("选课");
                    drawable = getResources().getDrawable(R.drawable.unselect_course);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mSelect.setCompoundDrawables(drawable, null, null, null);

                    mSelect.setTag(false);

                    ischooseed_lesson = false;

                } else {
                    ischooseed_lesson = true;
                    mSelect.setText("已选");
                    drawable = getResources().getDrawable(R.drawable.select_course);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mSelect.setCompoundDrawables(drawable, null, null, null);

                    mSelect.setTag(true);

                    // Reinstalls the touch listener; the gate reads ischooseed_lesson at touch
                    // time, so setting it true here is what lets touches reach the page.
                    webViewSetting();
                }

                // 收藏
                if ("0".equals(collection)) {
                    drawable = getResources().getDrawable(R.drawable.detail_not_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mCollect.setCompoundDrawables(drawable, null, null, null);

                    mCollect.setTag(false);
                } else {
                    drawable = getResources().getDrawable(R.drawable.detail_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mCollect.setCompoundDrawables(drawable, null, null, null);

                    mCollect.setTag(true);
                }

                // 点赞
                if ("0".equals(praise)) {
                    drawable = getResources().getDrawable(R.drawable.detail_not_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mApprove.setCompoundDrawables(drawable, null, null, null);

                    mApprove.setTag(false);
                } else {
                    drawable = getResources().getDrawable(R.drawable.detail_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mApprove.setCompoundDrawables(drawable, null, null, null);

                    mApprove.setTag(true);
                }
            }
        });

    }

    /**
     * Kept so that each blocked touch cancels the previous prompt instead of stacking several
     * toasts.
     */
    Toast toast;

    // 未选课时拦截网页的触摸事件并提示先选课
    private void webViewSetting() {

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!ischooseed_lesson) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(getActivity(), "请先选课！", Toast.LENGTH_SHORT);
                    toast.show();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Needs mCourceDetailAndListBean to be set, and it queries by the course base's primary id
     * rather than mCourseId. Unlike initData, it changes only the select label text and tag, not
     * the select icon, and it redraws the counts from the stored bean.
     */
    protected void getCoueseStatuesFromNet() {
        NetWork netWork = new NetWork();
        netWork.getCourseStatue(sp.getInt("Studentid", 0), mCourceDetailAndListBean.getCourseBase().getId());// mCourceDetailAndListBean.getCourseBase().getId()是课程的主键id。
        LogUtil.i("virual student id=" + sp.getInt("Studentid", 0));
        netWork.setCourseStatuesListener(new CourseStatuesListener() {
            @Override
            public void getCourseStatuesInfo(CourceDetailStatueBean info) {

                String selected = info.getSelected();
                String collection = info.getCollection();
                String praise = info.getPraise();
                info.getDownload();// 下载

                LogUtil.i("详情信息：selected=" + selected + " collection=" + collection + " praise=" + praise);

                mCollect.setText(mCourceDetailAndListBean.getCourseBase().getCollection_num() + "");
                mApprove.setText(mCourceDetailAndListBean.getCourseBase().getCkgood_num() + "");

                Drawable drawable = null;
                // 选课
                if ("0".equals(selected)) {
                    mSelect.setText("选课");

                    mSelect.setTag(false);

                    ischooseed_lesson = false;

                } else {
                    ischooseed_lesson = true;
                    mSelect.setText("已选");

                    mSelect.setTag(true);
                }

                // 收藏
                if ("0".equals(collection)) {
                    drawable = getResources().getDrawable(R.drawable.detail_not_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mCollect.setCompoundDrawables(drawable, null, null, null);

                    mCollect.setTag(false);
                } else {
                    drawable = getResources().getDrawable(R.drawable.detail_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mCollect.setCompoundDrawables(drawable, null, null, null);

                    mCollect.setTag(true);
                }

                // 点赞
                if ("0".equals(praise)) {
                    drawable = getResources().getDrawable(R.drawable.detail_not_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mApprove.setCompoundDrawables(drawable, null, null, null);

                    mApprove.setTag(false);
                } else {
                    drawable = getResources().getDrawable(R.drawable.detail_zan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mApprove.setCompoundDrawables(drawable, null, null, null);

                    mApprove.setTag(true);
                }
            }
        });

    }

    /**
     * Asks for page 1 with a page size of 100000, so a single page covers the comments; only the
     * total count is used, stored in num and shown on mComment.
     */
    protected void getCourseCommentInfo() {
        NetWork netWork = new NetWork();
        netWork.getCourseComment(mCourseId, sp.getInt("Studentid", 0), 1, 100000);
        netWork.setCourseCommetListener(new CourseCommetListener() {
            @Override
            public void getCourseComments(CourseComments courseComments) {
                courseComments.getCommentList();
                num = courseComments.getCommentNum();

                mComment.setText(courseComments.getCommentNum() + "");

            }
        });

    }

    /**
     * Each view routes to this fragment's onClick, which tells them apart by view id; the header
     * image is the share button.
     */
    private void initListener() {

        dati.setOnClickListener(this);// 答题
        mCommentRL.setOnClickListener(this);// 评论
        mSelect.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mApprove.setOnClickListener(this);
        mComment.setOnClickListener(this);// 评论
        mActivity.getmHead().right_image.setOnClickListener(this);

    }

    @Override
    protected void initOther() {

        super.initOther();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        mLinContainer.removeView(mWebView);
        mWebView.destroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 分享
            case R.id.show_lesson_rightImage:
                // Locks the share image (message 0 unlocks it), opens the share dialog and reports
                // the share through getnet with type 4, whose success shows no toast and changes
                // no view.
                mActivity.getmHead().right_image.setEnabled(false);
                mClickHandler.sendEmptyMessageDelayed(0, 5000);
                showShare();
                // 分享个数 +1
                getnet("&type=4", mCollect);
                break;

            // 选课,是选还是退
            case R.id.tv_virual_select:

                // Locks the select label; a null tag means the detail never arrived, so a toast is
                // shown and nothing is sent.
                mSelect.setClickable(false);
                mClickHandler.sendEmptyMessageDelayed(1, 5000);
                Boolean falg = (Boolean) mSelect.getTag();
                if (falg == null) {
                    App.showToast(getString(R.string.internet_error));
                    return;
                }

                // Set before either branch runs; in the select path it is reset only on failure,
                // and in the withdraw path it is reset only on a successful withdrawal of a type
                // "0" course.
                ischooseed_lesson = true;

                if (falg) // true
                {// 已选课，退选。

                    // 退选
                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                    builder.setMessage("确定要退选课程么 ？");
                    builder.setTitle("提示");
                    // The button labelled cancel only dismisses the dialog; the button labelled
                    // confirm, set below as the negative button, performs the withdrawal.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            NetWork netWork = new NetWork();
                            // Withdrawal is keyed by the course-student record id from the detail,
                            // not by mCourseId.
                            netWork.deleteMyCource(sp.getInt("Studentid", -1), "" + mCourceDetailAndListBean.getCourseStudent().getId());
                            netWork.setOnInitMyCourceDeleteResultCompleteListener(new OnInitMyCourceDeleteResultCompleteListener() {

                                @Override
                                public void getMydeleteInfoResult(MyCourceDeleteResult myCourceDeleteResult) {
                                    myCourceDeleteResult.getError_code();
                                    // Withdrawal is only reflected locally when the lesson setting
                                    // type is "0" and the error code is 0; any other type keeps the
                                    // selected state and shows the required-course notice instead,
                                    // and a failed request keeps the selected state as well.
                                    if ("0".equals(type)) {
                                        // Going through String.valueOf makes the comparison work
                                        // whatever type getError_code returns; any code other than
                                        // "0" leaves the selected state unchanged.
                                        if (!"0".equals(String.valueOf(myCourceDeleteResult.getError_code()))) {
                                            Toast.makeText(getActivity(), "退选失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        mSelect.setText("选课");
                                        Drawable drawable = getResources().getDrawable(R.drawable.unselect_course);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        mSelect.setCompoundDrawables(drawable, null, null, null);

                                        mSelect.setTag(false);

                                        ischooseed_lesson = false;
                                    } else {
                                        Toast.makeText(getActivity(), "抱歉，必修课不能退选！", Toast.LENGTH_SHORT).show();

                                    }
                                }

                            });

                        }
                    });
                    builder.create().show();

                } else {// 选课，false，未选。
                    // 选课
                    NetWork netWork = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/selectedCourse?",
                            "studentId=" + sp.getInt("Studentid", 0), "&courseId=" + mCourseId, "");
                    netWork.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

                        @Override
                        public void getCollectionBtn(CollectionButton cour) {
                            // On success the label and icon switch to selected, and initData then
                            // reloads the detail, which refreshes type, the page, the counts and
                            // ischooseed_lesson.
                            if (cour.getError_code().equals("0")) {
                                Toast.makeText(getActivity(), "选课成功！", Toast.LENGTH_SHORT).show();
                                mSelect.setText("已选");
                                Drawable drawable = getResources().getDrawable(R.drawable.select_course);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mSelect.setCompoundDrawables(drawable, null, null, null);

                                mSelect.setTag(true);

                                initData();

                            } else {
                                Toast.makeText(getActivity(), "选课失败", Toast.LENGTH_SHORT).show();
                                ischooseed_lesson = false;
                            }

                        }

                    });
                }
                break;

            // 收藏或取消收藏
            case R.id.tv_visual_collect:
                // Locks the collect label; tag true sends a cancel with kind "3", and tag false
                // adds a collection through getnet with type 3.
                mCollect.setClickable(false);
                mClickHandler.sendEmptyMessageDelayed(2, 5000);
                Boolean flag = (Boolean) mCollect.getTag();
                if (flag == null) {
                    App.showToast(getString(R.string.internet_error));
                    return;
                }

                if (flag)// 如果是收藏
                {// 发送取消收藏的请求并设为false

                    final NetWork netWork = new NetWork();
                    LogUtil.i("Studentid=" + sp.getInt("Studentid", 0) + " courseId=" + mCourseId);
                    netWork.cancelStatues("" + sp.getInt("Studentid", 0), "" + mCourseId, "", "3");
                    netWork.setCancelStatueListener(new CancelStatueListener() {

                        @Override
                        public void getCancelStatueResult(String result) {
                            LogUtil.i("result:" + result);
                            // Success is judged by the result string containing a "0" anywhere.
                            if (result.contains("0")) {
                                Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();

                                mCollect.setTag(false);
                                Drawable drawable = getResources().getDrawable(R.drawable.detail_not_collect);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mCollect.setCompoundDrawables(drawable, null, null, null);

                                mCollect.setTag(false);

                                // The shown count and the stored count both drop by one, e.g. 5
                                // becomes 4, so a later add or cancel starts from 4.
                                mCollect.setText((mCourceDetailAndListBean.getCourseBase().getCollection_num() - 1) + "");
                                mCourceDetailAndListBean.getCourseBase().setCollection_num(mCourceDetailAndListBean.getCourseBase().getCollection_num() - 1);

                            } else {

                                Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                                // Failure keeps the collected state so the next click tries to
                                // cancel again.
                                mCollect.setTag(true);
                            }
                        }
                    });

                } else {// 如果传入false ，则表示未收藏
                    // 收藏
                    getnet("&type=3", mCollect);

                }

                break;

            // 点赞或取消点赞
            case R.id.tv_visual_approve:

                // Locks the like label; tag true sends a cancel with kind "2", and tag false adds
                // a like through getnet with type 2.
                mApprove.setClickable(false);
                mClickHandler.sendEmptyMessageDelayed(3, 5000);
                Boolean flagApp = (Boolean) mApprove.getTag();
                if (flagApp == null) {
                    App.showToast(getString(R.string.internet_error));
                    return;
                }

                if (flagApp)// 如果是点赞的，发送取消点赞的请求
                {

                    final NetWork netWork2 = new NetWork();
                    netWork2.cancelStatues("" + sp.getInt("Studentid", 0), "" + mCourseId, "", "2");
                    netWork2.setCancelStatueListener(new CancelStatueListener() {

                        @Override
                        public void getCancelStatueResult(String result) {

                            if (result.contains("0")) {
                                Toast.makeText(getActivity(), "取消点赞成功", Toast.LENGTH_SHORT).show();

                                mApprove.setTag(false);
                                Drawable drawable = getResources().getDrawable(R.drawable.detail_not_zan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mApprove.setCompoundDrawables(drawable, null, null, null);

                                // Lowers both the displayed and the stored like count by one so
                                // they stay equal.
                                mApprove.setText((mCourceDetailAndListBean.getCourseBase().getCkgood_num() - 1) + "");
                                mCourceDetailAndListBean.getCourseBase().setCkgood_num(mCourceDetailAndListBean.getCourseBase().getCkgood_num() - 1);
                            } else {

                                Toast.makeText(getActivity(), "取消点赞失败", Toast.LENGTH_SHORT).show();
                                // On failure the liked icon and tag true are restored.
                                Drawable drawable = getResources().getDrawable(R.drawable.detail_zan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mApprove.setCompoundDrawables(drawable, null, null, null);

                                mApprove.setTag(true);
                            }
                        }
                    });

                } else {
                    // 点赞
                    Toast.makeText(getActivity(), "点赞成功！！", Toast.LENGTH_SHORT).show();
                    // The success toast above appears before the server replies; getnet then shows
                    // the server's message whether the request succeeds or fails.
                    getnet("&type=2", mApprove);

                }

                break;

            // 跳转到评论界面
            case R.id.rl_visual_comment_course:
                LogUtil.i("点击了评论布局。。。");

                // Without the detail there is no lesson course id or title to pass, so the tap
                // does nothing.
                if(mCourceDetailAndListBean!=null) {

                    Intent intent = new Intent(getActivity(), VisualizationCourseCommentActivity.class);
                    Bundle bundle3 = new Bundle();
                    // The comment screen receives the lesson's course_id as "id", mCourseId as
                    // "courseId", the course name and whether the course is selected.
                    bundle3.putInt("id", mCourceDetailAndListBean.getCourseLesson().getCourse_id());// 如果要回复，就需要这个条件
                    bundle3.putInt("courseId", mCourseId);
                    bundle3.putString("title", mCourceDetailAndListBean.getCourseBase().getName());
                    bundle3.putBoolean("isChosen", ischooseed_lesson);

                    intent.putExtras(bundle3);
                    startActivity(intent);
                }
                break;

            // 评论，已选课和未选课都可以
            case R.id.tv_visual_comment:
                LogUtil.i("点击了评论textview。。。");
                // Same extras as the comment layout; the screen opens whether or not the course is
                // selected, but only once the detail has loaded.
                Intent intent2 = new Intent(getActivity(), VisualizationCourseCommentActivity.class);
                Bundle bundle4 = new Bundle();

                if(mCourceDetailAndListBean!=null) {
                    bundle4.putInt("id", mCourceDetailAndListBean.getCourseLesson().getCourse_id());// 如果要回复，就需要这个条件
                    bundle4.putInt("courseId", mCourseId);
                    bundle4.putString("title", mCourceDetailAndListBean.getCourseBase().getName());
                    bundle4.putBoolean("isChosen", ischooseed_lesson);

                    intent2.putExtras(bundle4);
                    startActivity(intent2);
                }

                break;

            //答题
            case R.id.rl_dati:

                // 答题前要判断：
                // 1.课程是否已选。
                // 2.课程有没有考试，没有则弹出提示dialog。
                if(mCourceDetailAndListBean!=null) {

                    // The label text is checked first and the flag second. For example, with the
                    // label "已选", the flag true and is_exam 1, the exam screen opens; with is_exam
                    // 0 the no-exam dialog appears instead.
                    if (mSelect.getText().toString().equals("选课")) {// 没有选课
                        Toast.makeText(getActivity(), "选课后考试！", Toast.LENGTH_SHORT).show();
                    } else { // 选课，可以具体考试了。

                        if (ischooseed_lesson) {// 已选
                            int index = mCourceDetailAndListBean.getCourseLearningSetting().getIs_exam();
                            if (index == 1) {// 有考试
                                // 进入考试页面.
                                Intent intent = new Intent(getActivity(), MyCourseExamActivity.class);
                                // All ids are passed to the exam screen as strings, along with
                                // fixed "test", "exam" and origin markers.
                                intent.putExtra("courseId", "" + mCourseId);
                                intent.putExtra("isclick", true);
                                intent.putExtra("studentId", "" + sp.getInt("Studentid", 0));
                                intent.putExtra("test", "1");
                                intent.putExtra("exam", "1");
                                intent.putExtra("from_activity", "MyLessonActivity");
                                startActivity(intent);
                            } else {
                                // 没有考试，
                                showDialog();
                            }
                        }

                    }
                }else{
                    Toast.makeText(getActivity(), "选课后考试！", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }


    /**
     * @param operateType  点赞，收藏，分享
     * @param textView
     */
    public void getnet(final String operateType, final TextView textView) {
        final NetWork netWork2 = new NetWork("http://203.0.113.10:8089/xxgz/api/courseStudent/operateCourse?",
                "studentId=" + sp.getInt("Studentid", 0), "&courseId=" + mCourseId, operateType);
        netWork2.setOnInitCollectionButtonCompleteListener(new OnInitCollectionButtonCompleteListener() {

            @Override
            public void getCollectionBtn(CollectionButton cour) {
                if (cour.getError_code().equals("0")) {
                    if (!operateType.contains("4")) {
                        Toast.makeText(getActivity(), cour.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                    if (operateType.equals("&type=3")) {// 如果是收藏
                        // The icon always goes on mCollect while the text and tag go on textView,
                        // so callers pass mCollect for type 3.
                        Drawable drawable = getResources().getDrawable(
                                R.drawable.detail_collect);
                        drawable.setBounds(0, 0,
                                drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        mCollect.setCompoundDrawables(
                                drawable, null, null,
                                null);

                        // Writes the incremented count to both the view and the bean, e.g. 7
                        // becomes 8, so a later cancel subtracts from 8.
                        textView.setText((mCourceDetailAndListBean.getCourseBase().getCollection_num()+1) +"");
                        mCourceDetailAndListBean.getCourseBase().setCollection_num(mCourceDetailAndListBean.getCourseBase().getCollection_num()+1);

                        textView.setTag(true);
                    } else if (operateType.equals("&type=2")) {

                        // The icon always goes on mApprove while the text and tag go on textView,
                        // so callers pass mApprove for type 2.
                        Drawable drawable = getResources().getDrawable(
                                R.drawable.detail_zan);
                        drawable.setBounds(0, 0,
                                drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        mApprove.setCompoundDrawables(
                                drawable, null, null,
                                null);

                        textView.setText((mCourceDetailAndListBean.getCourseBase().getCkgood_num()+1) +"");
                        mCourceDetailAndListBean.getCourseBase().setCkgood_num(mCourceDetailAndListBean.getCourseBase().getCkgood_num()+1);

                        textView.setTag(true);
                    } else if (operateType.equals("&type=4")) {


                    }
                } else {
                    Toast.makeText(getActivity(), cour.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }

            }

        });

    }

    /**
     * Initialises ShareSDK and opens the one-key share dialog with SSO disabled and fixed title,
     * text, comment and URL fields; the site name comes from the app_name string.
     */
    private void showShare() {
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setSilent(false);

        // 分享时的对话框
        oks.setDialogMode();

        oks.setTitle("123");
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("h");
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");
        oks.show(getActivity());
    }


    /**
     * Shown by the answer flow when a selected course has no exam; its single confirm button only
     * dismisses the dialog.
     */
    public void showDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("此课程暂无考试！");
        builder.setNegativeButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


}
