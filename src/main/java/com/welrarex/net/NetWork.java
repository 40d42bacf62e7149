/*
 * Wraps every HTTP call the app makes to its course, exam, class, message and arena services,
 * using xUtils HttpUtils for transport and Gson (plus org.json in one place) to turn response
 * bodies into beans. Each public method builds a URL or form body, sends it asynchronously, and on
 * success parses the body and hands the result to one listener field of this instance; most
 * failures are only logged, a few show a toast. Callers must register the matching listener
 * through its setter before the response arrives. Several requests share one listener, so
 * overlapping calls on one instance land in the same callback. Some constructors send a request at
 * once and route the reply by comparing the api string with known endpoints, filling shared fields
 * such as resources, timers, what and type on the way.
 */
package com.welrarex.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welrarex.application.App;
import com.welrarex.bean.BannerImages;
import com.welrarex.bean.BaseResultBean;
import com.welrarex.bean.ClassBookInfo;
import com.welrarex.bean.ClassCommentDetails;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.bean.ClassExamInstructionInfo;
import com.welrarex.bean.ClazzExam;
import com.welrarex.bean.CollectionButton;
import com.welrarex.bean.CollectionInf;
import com.welrarex.bean.CollectionInfs;
import com.welrarex.bean.CourceDetailAndListBean;
import com.welrarex.bean.CourceDetailStatueBean;
import com.welrarex.bean.CourseBase;
import com.welrarex.bean.CourseComments;
import com.welrarex.bean.CourseFilterBean;
import com.welrarex.bean.CourseInformationBean;
import com.welrarex.bean.CourseLesson;
import com.welrarex.bean.CourseListInfo;
import com.welrarex.bean.DataTongji;
import com.welrarex.bean.ExamInstructionBean;
import com.welrarex.bean.ExamResult;
import com.welrarex.bean.FilterCourses;
import com.welrarex.bean.HotSearchBean;
import com.welrarex.bean.LeftInfo;
import com.welrarex.bean.LeiTaiDetail;
import com.welrarex.bean.LeiTaiList;
import com.welrarex.bean.LeiTaiRanking;
import com.welrarex.bean.LeiTaiTest;
import com.welrarex.bean.LoginInf;
import com.welrarex.bean.Message;
import com.welrarex.bean.MessageDetail;
import com.welrarex.bean.MyClassBeans;
import com.welrarex.bean.MyCourceDeleteResult;
import com.welrarex.bean.MyCourseCountInfo;
import com.welrarex.bean.MyCourseInfo;
import com.welrarex.bean.MyExams;
import com.welrarex.bean.PaperSubmitResult;
import com.welrarex.bean.SubmitGoneLeiResult;
import com.welrarex.bean.Timers;
import com.welrarex.bean.TypeTitle;
import com.welrarex.bean.XueShiBean;
import com.welrarex.bean.XueXiJiLuBean;
import com.welrarex.inteface.ApproveListener;
import com.welrarex.inteface.BannerListener;
import com.welrarex.inteface.CancelStatueListener;
import com.welrarex.inteface.ClassBookInfosListener;
import com.welrarex.inteface.ClassCommentInfosListener;
import com.welrarex.inteface.ClassCommentListener;
import com.welrarex.inteface.ClassExamInstructionInfosListener;
import com.welrarex.inteface.CommenResultListener;
import com.welrarex.inteface.CommentListener;
import com.welrarex.inteface.CourseCommetListener;
import com.welrarex.inteface.CourseExamListener;
import com.welrarex.inteface.CourseListInfoListener;
import com.welrarex.inteface.CourseStatuesListener;
import com.welrarex.inteface.DataTongjiListener;
import com.welrarex.inteface.ExamInstructionListener;
import com.welrarex.inteface.FeedbackListener;
import com.welrarex.inteface.GoneleiResultListener;
import com.welrarex.inteface.LeftInfoListener;
import com.welrarex.inteface.LeftInfoListener2;
import com.welrarex.inteface.LeiTaiDetailListener;
import com.welrarex.inteface.LeiTaiListListener;
import com.welrarex.inteface.LeiTaiRankingListener;
import com.welrarex.inteface.LeiTaiTestListener;
import com.welrarex.inteface.MessageCenterListener;
import com.welrarex.inteface.MessageDetailListener;
import com.welrarex.inteface.MyCourseCountListener;
import com.welrarex.inteface.OnInitCollectionButtonCompleteListener;
import com.welrarex.inteface.OnInitCollectionInfsCompleteListener;
import com.welrarex.inteface.OnInitCourceDetailAndListBeanCompleteListener;
import com.welrarex.inteface.OnInitCourseBeanCompleteListener;
import com.welrarex.inteface.OnInitCourseInformationBeanCompleteListener;
import com.welrarex.inteface.OnInitEditPwdResponseCompleteListener;
import com.welrarex.inteface.OnInitExamResultListener;
import com.welrarex.inteface.OnInitFilterCourseListener;
import com.welrarex.inteface.OnInitHotSearchBeanCompleteListener;
import com.welrarex.inteface.OnInitLoginInfCompleteListener;
import com.welrarex.inteface.OnInitMyClassListener;
import com.welrarex.inteface.OnInitMyCourceDeleteResultCompleteListener;
import com.welrarex.inteface.OnInitMyCourseInfoCompleteListener;
import com.welrarex.inteface.OnInitMyExamListener;
import com.welrarex.inteface.OnInitTimerListener;
import com.welrarex.inteface.OnInitTipeTitleListener;
import com.welrarex.inteface.PaperSubmitListener;
import com.welrarex.inteface.QuestionCollectionListener;
import com.welrarex.inteface.XueShiListener;
import com.welrarex.inteface.XueXiJiLuListener;
import com.welrarex.util.CourseListPopupwindow;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类为网络访问类
 *
 */
public class NetWork {

    /**
     * Log tag used by the request helpers near the end of the class; most other methods log
     * through LogUtil or with an empty tag instead.
     */
    public static final String TAG = "NetWork";

    //    成绩单
    private OnInitExamResultListener examResultListener;
    //编辑密码
    private OnInitEditPwdResponseCompleteListener onInitEditPwdResponseCompleteListener;
    //获取热搜内容
    private OnInitHotSearchBeanCompleteListener onInitHotSearchBeanCompleteListener;

    private OnInitCourseBeanCompleteListener onInitCourseBeanCompleteListener;//返回自己为课程进行的接口回调监听器
    /**
     * Receives the bean built by processData2, and only when the JSON contains
     * courseDetail.courseBase.name.
     */
    private OnInitCourseInformationBeanCompleteListener onInitCourseInformationBeanCompleteListener;//返回自己为课程详情进行的接口回调监听器
    /**
     * Reached through getUser, which the getDataInfo dispatch calls for the userLogin endpoint.
     */
    private OnInitLoginInfCompleteListener onInitLoginInfCompleteListener;//返回自己为个人的接口回调监听器
    /**
     * Notified only from the watchCourse branch of getDataInfo, and only when the body is exactly
     * "{}"; a null check there lets it stay unset.
     */
    private OnInitTimerListener onInitTimerListener;//听课计时的回调
    // 新课程  监听
    private LeftInfoListener leftInfoListener;
    /**
     * Shared by both getCourseCategoryList2 overloads; the plain leftInfoListener field serves
     * getCourseCategoryList instead.
     */
    private LeftInfoListener2 leftInfoListener2;

    /**
     * Fed by processData and by every empty-result branch (filterCourse, collectionCourse,
     * myClazzCourse and both searches); in the empty case it receives whatever resources currently
     * holds.
     */
    private OnInitFilterCourseListener onInitFilterCourseListener;
    /**
     * Fed by getTypetitle with the bean parsed from the courseType endpoint.
     */
    private OnInitTipeTitleListener onInitTipeTitleListener;
    /**
     * Fed by getMyclass with the list parsed from the myClazz endpoint.
     */
    private OnInitMyClassListener onInitMyClassListener;
    //    我的相关
    private OnInitMyExamListener onInitMyExamListener;
    /**
     * Receives the list built by getCollectionData, each item stamped with a lesson type.
     */
    private OnInitCollectionInfsCompleteListener onInitCollectionInfsCompleteListener;//返回自己的收藏的接口回调监听器
    /**
     * Shared by the operateCourse, selectedCourse and delCollectionCourse branches of getDataInfo,
     * all parsed by getCollectionBtnData into a CollectionButton.
     */
    private OnInitCollectionButtonCompleteListener onInitCollectionButtonCompleteListener;//删除我的收藏

    // 我的课程
    private OnInitMyCourseInfoCompleteListener onInitMyCourseInfoCompleteListener;
    //      删除我的课程
    private OnInitMyCourceDeleteResultCompleteListener onInitMyCourceDeleteResultCompleteListener;

    // 课程首页详情
    private OnInitCourceDetailAndListBeanCompleteListener onInitCourceDetailAndListBeanCompleteListener;

    // 留言板
    private ClassCommentListener classCommentListener;
    // 通讯录
    private ClassBookInfosListener classBookInfosListener;
    // 考试安排
    private ClassExamInstructionInfosListener classExamInstructionInfosListener;
    // 班级评论
    private ClassCommentInfosListener classCommentInfosListener;

    /**
     * Shared by six exam-loading methods (class exercise, class exam, answer sheet, course
     * exercise, course exam and getExamInfo); each delivers a ClassExamInfoBase, so the listener
     * cannot tell which request answered.
     */
    private CourseExamListener courseExamListener;
    /**
     * Fed by getExamInfoInstruction with an ExamInstructionBean.
     */
    private ExamInstructionListener examInstructionListener;
    // 提交答案返回监听
    private CommenResultListener commenResultListener;
    // 提交试卷监听
    private PaperSubmitListener paperSubmitListener;
    //    大家擂列表
    private LeiTaiListListener leiTaiListListener;
    //    擂台详情信息
    private LeiTaiDetailListener leiTaiDetailListener;
    //    点击进入擂台开始考试
    private LeiTaiTestListener leiTaiTestListener;
    //    攻擂提交返回接口信息
    private GoneleiResultListener goneleiResultListener;
    //    擂台排行榜返回
    private LeiTaiRankingListener leiTaiRankingListener;

    //    消息中心
    private MessageCenterListener messageCenterListener;
    // 消息详情
    private MessageDetailListener messageDetailListener;
    //  意见反馈
    private FeedbackListener feedbackListener;
    //题目收藏监听
    private QuestionCollectionListener mQuestionCollectionListener;

    /**
     * Receives the raw body of batchReadMsg, with no parsing before delivery.
     */
    private ApproveListener approveListener;
    /**
     * Shared by doingApprove and doingComment, both delivering the raw response string.
     */
    private CommentListener commentListener;//评论
    /**
     * Receives the status bean parsed by getCourseStatue.
     */
    private CourseStatuesListener courseStatuesListener;
    /**
     * Receives the raw body returned by cancelStatues.
     */
    private CancelStatueListener cancelStatueListener;

    /**
     * Receives the count bean parsed by getMyCourseCount.
     */
    private MyCourseCountListener myCourseCountListener;

    // 课程评论
    private CourseCommetListener courseCommetListener;



    //获取学时记录
    public XueXiJiLuListener xueXiJiLuListener;
    //获取学时
    public XueShiListener xueShiListener;
    /**
     * Receives the banner bean from getBanner.
     */
    private BannerListener bannerListener;

    /**
     * Lesson-type list threaded through LessonType2.lessocourse: each item's call receives the
     * previous result, stores its own result back here and sets it on the item, so the value
     * carries over between items and between getCollectionData and getMyCourseData calls on this
     * instance.
     */
    private List<String> type;
    /**
     * Package-private; processData stamps every parsed course with whatever list this field holds
     * when it runs, null if it was never assigned.
     */
    List<String> type2;
    /**
     * Set to 1 before processData handles a myClazzCourse response and to 0 before collection and
     * search responses; starts at 0.
     */
    private int what = 0;

    /**
     * Last course list parsed by processData; null until the first non-empty response.
     * Empty-result branches pass this field as it is, so a fresh instance reports null and a
     * reused one reports its previous list.
     */
    private List<FilterCourses> resources = null;

    private List<ClazzExam> clazzExam = null;
    /**
     * Holds the list last parsed by getMyclass; it shares its name with its element type, so as a
     * bare expression MyClassBeans means this field, while inside a type argument it means the
     * class.
     */
    private List<MyClassBeans> MyClassBeans = null;
    /**
     * Reassigned with a fresh Gson by each parsing helper (processData, getMyclass, getTimer and
     * others); the request callbacks mostly use local Gson instances instead.
     */
    private Gson gson;
    /**
     * Shared by the two getCourseListDatas overloads and getCourseListData, all delivering a
     * CourseListInfo.
     */
    public CourseListInfoListener courseListInfoListener;
    /**
     * Last Timers parsed from a non-empty watchCourse body; the empty-body branch reports this
     * stored value, null if none was parsed yet.
     */
    private Timers timers = null;

    private Date date = new Date();
    /**
     * Captured once when the instance is created, so every lesson-type calculation through
     * LessonType2 on this instance uses that same moment, however long the instance lives.
     */
    private long nowtime = date.getTime();//获取当前设备的时间

    public QuestionCollectionListener getmQuestionCollectionListener() {
        return mQuestionCollectionListener;
    }

    public void setmQuestionCollectionListener(QuestionCollectionListener questionCollectionListener) {
        this.mQuestionCollectionListener = questionCollectionListener;
    }

    public FeedbackListener getFeedbackListener() {
        return feedbackListener;
    }

    public LeftInfoListener2 getLeftInfoListener2() {
        return leftInfoListener2;
    }

    public void setLeftInfoListener2(LeftInfoListener2 leftInfoListener2) {
        this.leftInfoListener2 = leftInfoListener2;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }


    public MessageDetailListener getMessageDetailListener() {
        return messageDetailListener;
    }

    public void setMessageDetailListener(MessageDetailListener messageDetailListener) {
        this.messageDetailListener = messageDetailListener;
    }

    public MessageCenterListener getMessageCenterListener() {
        return messageCenterListener;
    }

    public void setMessageCenterListener(MessageCenterListener messageCenterListener) {
        this.messageCenterListener = messageCenterListener;
    }

    public LeiTaiRankingListener getLeiTaiRankingListener() {
        return leiTaiRankingListener;
    }

    public void setLeiTaiRankingListener(LeiTaiRankingListener leiTaiRankingListener) {
        this.leiTaiRankingListener = leiTaiRankingListener;
    }

    public GoneleiResultListener getGoneleiResultListener() {
        return goneleiResultListener;
    }

    public void setGoneleiResultListener(GoneleiResultListener goneleiResultListener) {
        this.goneleiResultListener = goneleiResultListener;
    }


    public LeiTaiTestListener getLeiTaiTestListener() {
        return leiTaiTestListener;
    }

    public void setLeiTaiTestListener(LeiTaiTestListener leiTaiTestListener) {
        this.leiTaiTestListener = leiTaiTestListener;
    }


    public LeiTaiDetailListener getLeiTaiDetailListener() {
        return leiTaiDetailListener;
    }

    public void setLeiTaiDetailListener(LeiTaiDetailListener leiTaiDetailListener) {
        this.leiTaiDetailListener = leiTaiDetailListener;
    }

    public LeiTaiListListener getLeiTaiListListener() {
        return leiTaiListListener;
    }

    public void setLeiTaiListListener(LeiTaiListListener leiTaiListListener) {
        this.leiTaiListListener = leiTaiListListener;
    }

    public PaperSubmitListener getPaperSubmitListener() {
        return paperSubmitListener;
    }

    public void setPaperSubmitListener(PaperSubmitListener paperSubmitListener) {
        this.paperSubmitListener = paperSubmitListener;
    }

    public CommenResultListener getCommenResultListener() {
        return commenResultListener;
    }

    public void setCommenResultListener(CommenResultListener commenResultListener) {
        this.commenResultListener = commenResultListener;
    }

    public ExamInstructionListener getExamInstructionListener() {
        return examInstructionListener;
    }

    public void setExamInstructionListener(ExamInstructionListener examInstructionListener) {
        this.examInstructionListener = examInstructionListener;
    }

    public CourseExamListener getCourseExamListener() {
        return courseExamListener;
    }

    public void setCourseExamListener(CourseExamListener courseExamListener) {
        this.courseExamListener = courseExamListener;
    }

    public MyCourseCountListener getMyCourseCountListener() {
        return myCourseCountListener;
    }

    public void setMyCourseCountListener(MyCourseCountListener myCourseCountListener) {
        this.myCourseCountListener = myCourseCountListener;
    }

    public CourseCommetListener getCourseCommetListener() {
        return courseCommetListener;
    }

    public void setCourseCommetListener(CourseCommetListener courseCommetListener) {
        this.courseCommetListener = courseCommetListener;
    }

    public ClassBookInfosListener getClassBookInfosListener() {
        return classBookInfosListener;
    }

    public void setClassBookInfosListener(ClassBookInfosListener classBookInfosListener) {
        this.classBookInfosListener = classBookInfosListener;
    }

    public ClassExamInstructionInfosListener getClassExamInstructionInfosListener() {
        return classExamInstructionInfosListener;
    }

    /**
     * Sets the same field as setClassExamInstructionInfosListener; either setter works before
     * getClassExamInstructionInfo is called.
     */
    public void setClassExamInstructionInfosListener1(ClassExamInstructionInfosListener classExamInstructionInfosListener) {
        this.classExamInstructionInfosListener = classExamInstructionInfosListener;
    }
    public void setClassCommentInfosListener(ClassCommentInfosListener classCommentInfosListener) {
        this.classCommentInfosListener = classCommentInfosListener;
    }

    public ClassCommentListener getClassCommentListener() {
        return classCommentListener;
    }

    public void setClassCommentListener(ClassCommentListener classCommentListener) {
        this.classCommentListener = classCommentListener;
    }
    public CancelStatueListener getCancelStatueListener() {
        return cancelStatueListener;
    }

    public void setCancelStatueListener(CancelStatueListener cancelStatueListener) {
        this.cancelStatueListener = cancelStatueListener;
    }
    public CourseStatuesListener getCourseStatuesListener() {
        return courseStatuesListener;
    }

    public void setCourseStatuesListener(CourseStatuesListener courseStatuesListener) {
        this.courseStatuesListener = courseStatuesListener;
    }

    public ApproveListener getApproveListener() {
        return approveListener;
    }

    public void setApproveListener(ApproveListener approveListener) {
        this.approveListener = approveListener;
    }

    public CommentListener getCommentListener() {
        return commentListener;
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public OnInitCourceDetailAndListBeanCompleteListener getOnInitCourceDetailAndListBeanCompleteListener() {
        return onInitCourceDetailAndListBeanCompleteListener;
    }

    public void setOnInitCourceDetailAndListBeanCompleteListener(OnInitCourceDetailAndListBeanCompleteListener onInitCourceDetailAndListBeanCompleteListener) {
        this.onInitCourceDetailAndListBeanCompleteListener = onInitCourceDetailAndListBeanCompleteListener;
    }

    public void setOnInitMyCourceDeleteResultCompleteListener(OnInitMyCourceDeleteResultCompleteListener onInitMyCourceDeleteResultCompleteListener) {
        this.onInitMyCourceDeleteResultCompleteListener = onInitMyCourceDeleteResultCompleteListener;
    }

    public void setOnInitMyCourseInfoCompleteListener(OnInitMyCourseInfoCompleteListener onInitMyCourseInfoCompleteListener) {
        this.onInitMyCourseInfoCompleteListener = onInitMyCourseInfoCompleteListener;
    }

    /**
     * Creates an idle instance; requests start only when a method is called, so listeners can be
     * set first.
     */
    public NetWork() {

    }

    public NetWork(String api) {
        // Sends a GET to api immediately; only a failure is logged.
        getDataFromNet(api);
    }

    public NetWork(String api, String search) {
        // Sends api plus search as a POST URL immediately; only the searchCourse?queryString api
        // is routed to onInitFilterCourseListener, which must be set on this instance before the
        // reply arrives.
        getDataFromNet(api, search);
    }

    /**
     * 按条件查询数据
     */
    public NetWork(String api, String part1, String part2, String part3) {
        // The request starts inside the constructor and the reply is routed by exact match of api
        // against the endpoints in getDataInfo, so api must include any trailing "?" exactly, and
        // the listener for that branch must be set before the response arrives.
        getDataInfo(api, part1, part2, part3);
    }

    /**
     * 搜索课程
     * @param courseLessonUrl
     * @param searchStr
     * @param pageNum
     * @param pageSize
     */
    public NetWork(String courseLessonUrl, String searchStr, String pageNum,String pageSize,int studentId) {
        // Posts a course search at once with searchStr, page number, page size and studentId as
        // form fields; the result reaches onInitFilterCourseListener.
        getDataFromNet(courseLessonUrl,searchStr,pageNum,pageSize,studentId);
    }


    /**
     * 按条件筛选查询课程数据
     */
    public NetWork(String api, String part1, String part2, String part3, String part4, String part5, String part6) {
        // Joins api and six parts into one GET URL right away; getDataInfo2 acts on the reply only
        // when api is the filterCourse endpoint.
        getDataInfo2(api, part1, part2, part3, part4, part5, part6);
    }


    /**
     * The parts are joined with no separators, so each must carry its own "&" and "name=" text;
     * for example api ending in "?", part1 "best=1" and part2 "&pageNumber=1" give
     * "...?best=1&pageNumber=1". A body of exactly "[]" skips parsing and passes the current
     * resources field to the listener.
     */
    private void getDataInfo2(final String api, String part1, String part2, String part3, String part4, String part5, String part6) {
        // The int argument is the library's connection timeout in milliseconds; no cache expiry is
        // configured here, unlike the other request methods.
        HttpUtils hu = new HttpUtils(1000);
        hu.send(HttpRequest.HttpMethod.GET, api + part1 + part2 + part3 + part4 + part5 + part6, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                // Exact string comparison: any other api passed to the seven-part constructor gets
                // no callback at all.
                if (api.equals("http://203.0.113.10:8089/xxgz/api/course/filterCourse")) {
                    if (!result.result.equals("[]")) {
                        processData(result.result);
                    } else {
                        onInitFilterCourseListener.getFilterCourse(resources);
                    }
                }
            }
        });
    }

    public void setCourseListInfoListener(CourseListInfoListener courseListInfoListener) {
        this.courseListInfoListener = courseListInfoListener;
    }

    /**
     * 根据传入的参数进行删除我的收藏接口数据，支持 课程收藏 ，考试收藏
     *
     * @param ids
     * @param mStudentId
     * @param type
     */
    public void delCollection(String ids, int mStudentId, int type) {
        // Sends ids, studentId and type as POST form fields; each is prefixed with "" so ints
        // become strings and a null ids is sent as the text "null". Success and failure both go to
        // mQuestionCollectionListener, which must be set first.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);//500毫秒内直接读缓存不再发送新请求
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("ids", "" + ids);
        requestParams.addBodyParameter("studentId", "" + mStudentId);
        requestParams.addBodyParameter("type", "" + type);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/courseStudent/delCollection", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求删除我的收藏接口成功");
                Gson gsons = new Gson();
                // The body is parsed as a generic BaseResultBean; the listener, not this method,
                // reads from it whether the server accepted the delete.
                BaseResultBean baseResultBean = gsons.fromJson(responseInfo.result, BaseResultBean.class);
                mQuestionCollectionListener.getCollectionInfoSuccess(baseResultBean);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.i("请求删除我的收藏接口失败");
                // On failure the listener gets the library's error message string rather than a
                // bean.
                mQuestionCollectionListener.getCollectionInfoError(s);


            }
        });
    }

    /**
     * Shares its listener and result shape with delCollection and savaQuestionFavorite, so a
     * screen that saves and cancels favorites sees every outcome through getCollectionInfoSuccess
     * and must track which call it made. cancelCollection posts to the same endpoint but reports
     * through toasts instead.
     */
    public void cancleQuestionFavarite(String questionId, int mStudentId) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);//500毫秒内直接读缓存不再发送新请求
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("questionId", "" + questionId);
        requestParams.addBodyParameter("studentId", "" + mStudentId);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/question/cancleQuestionFavarite", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求取消题目收藏接口成功");
                Gson gsons = new Gson();
                BaseResultBean baseResultBean = gsons.fromJson(responseInfo.result, BaseResultBean.class);
                mQuestionCollectionListener.getCollectionInfoSuccess(baseResultBean);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.i("请求取消题目收藏接口失败");
                mQuestionCollectionListener.getCollectionInfoError(s);


            }
        });
    }

    /**
     * 题目收藏 接口
     *
     * @param testpaperId
     * @param mStudentId
     * @param questionId
     * @param type
     */
    public void savaQuestionFavorite(int testpaperId, int mStudentId, int questionId, String type) {
        // type is a String here, so prefixing with "" turns a null into "null"; the three int
        // values are converted to text the same way.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);//500毫秒内直接读缓存不再发送新请求
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("testpaperId", "" + testpaperId);
        requestParams.addBodyParameter("studentId", "" + mStudentId);
        requestParams.addBodyParameter("questionId", "" + questionId);
        requestParams.addBodyParameter("type", "" + type);
        // The logged query string only mirrors the form fields for reading; the actual request
        // carries them in the POST body.
        LogUtil.e("url=  http://203.0.113.10:8089/xxgz/api/question/savaQuestionFavorite?testpaperId=" + testpaperId + "&studentId=" + mStudentId + "&questionId=" + questionId + "&type=" + type);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/question/savaQuestionFavorite", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求题目收藏接口成功" + responseInfo.result);
                Gson gsons = new Gson();
                BaseResultBean baseResultBean = gsons.fromJson(responseInfo.result, BaseResultBean.class);
                mQuestionCollectionListener.getCollectionInfoSuccess(baseResultBean);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.i("请求题目收藏接口失败");
                mQuestionCollectionListener.getCollectionInfoError(s);


            }
        });
    }


    // 批量阅读消息，msgIds 以逗号分隔
    public void batchReadMsg(int studentId, String msgIds){
        // msgIds goes into the query string as given and no space replacement follows, so the ids
        // must already be valid query text, such as "3,5,8".
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(500);//500毫秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/msgCenter/batchReadMsg?studentId="+studentId
                +"&msgIds="+msgIds;
        LogUtil.i("获取批量阅读消息接口url:"+url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求批量阅读消息接口成功");
                // The raw body goes to approveListener unparsed; a failure reaches no listener.
                approveListener.getApproveInfo(responseInfo.result);
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求批量阅读消息接口失败");
            }
        });
    }

    /**
     * Report-only call: the caller builds the whole URL, the reply body is ignored and failure is
     * silent. With the 10000 ms cache expiry, repeating the identical URL within ten seconds may
     * be answered from the library's cache instead of the server.
     */
    public void getLoginTimes(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        Log.e("登录时长", "url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("", "请求成功!");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    public void setXueXiJiLuListener(XueXiJiLuListener xueXiJiLuListener) {
        this.xueXiJiLuListener = xueXiJiLuListener;
    }

    /**
     * The caller supplies the complete URL; the body is parsed into XueXiJiLuBean and passed to
     * xueXiJiLuListener, which is public and can also be assigned directly instead of through the
     * setter.
     */
    public void getXueXiJiLu(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        Log.e("学习记录", "url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("", "学时请求成功!");
                Gson gsons = new Gson();
                XueXiJiLuBean xueXiJiLuBean = gsons.fromJson(responseInfo.result, XueXiJiLuBean.class);
                xueXiJiLuListener.getXueXiJiLuData(xueXiJiLuBean);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("", "学时请求失败!");
            }
        });
    }

    public void setXueShiListener(XueShiListener xueShiListener) {
        this.xueShiListener = xueShiListener;
    }

    /**
     * Same shape as getXueXiJiLu but parses XueShiBean for xueShiListener; failure is only logged,
     * so the listener hears nothing when the request fails.
     */
    public void getXueShiData(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        Log.i("", "url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("", "学时请求成功!");
                Gson gsons = new Gson();
                XueShiBean xueShiBean = gsons.fromJson(responseInfo.result, XueShiBean.class);
                xueShiListener.getXueShiData(xueShiBean);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("", "学时请求失败!");
            }
        });
    }

    /**
     * Report-only like getLoginTimes: the caller's URL is sent, success and failure are only
     * logged, and nothing is parsed.
     */
    public void getwatchTimes(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        Log.i("", "url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("", "听课计时请求成功!");

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("", "听课计时请求失败!");
            }
        });
    }

    /**
     * Report-only as well; success is logged, failure is silent, and no listener is involved.
     */
    public void getInitWatch(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        Log.i("", "url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("", "初始化请求成功!!!!!!!");

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Asks for banners with the fixed query type=2 and delivers the parsed BannerImages; the
     * ten-second cache expiry lets calls repeated in quick succession be answered without a new
     * round trip.
     */
    public void getBanner() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        String url = "http://203.0.113.10:8089/xxgz/api/course/getBanners?type=2";
        Log.e("", "url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gsons = new Gson();
                BannerImages banner = gsons.fromJson(responseInfo.result, BannerImages.class);
                bannerListener.getBannerInfo(banner);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    /**
     * Builds the filterCourse query from best, page number, page size and studentId, inserted
     * unencoded, so the strings must already be valid query text. Example: best "1", pageNumber
     * "2", pageSize "10" and studentId 5 give
     * "...filterCourse?best=1&pageNumber=2&pageSize=10&studentId=5".
     */
    public void getCourseListDatas(String best, String pageNumber, String pageSize,int studentId) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        String url = "http://203.0.113.10:8089/xxgz/api/course/filterCourse?best=" + best + "&pageNumber=" + pageNumber + "&pageSize=" + pageSize + "&studentId=" + studentId;
        LogUtil.e("getCourseListDatas  url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gsons = new Gson();
                CourseListInfo courseListInfo = gsons.fromJson(responseInfo.result, CourseListInfo.class);
                courseListInfoListener.getCourseListinfo(courseListInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });


    }

    /**
     * Same as the four-argument overload but without studentId in the query; both answer through
     * courseListInfoListener, so the listener cannot tell which was called.
     */
    public void getCourseListDatas(String best, String pageNumber, String pageSize) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000);
        String url = "http://203.0.113.10:8089/xxgz/api/course/filterCourse?best=" + best + "&pageNumber=" + pageNumber + "&pageSize=" + pageSize ;
        LogUtil.e("getCourseListDatas  url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gsons = new Gson();
                CourseListInfo courseListInfo = gsons.fromJson(responseInfo.result, CourseListInfo.class);
                courseListInfoListener.getCourseListinfo(courseListInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });


    }

    //根据分类获取课程
    public void getCourseListData(String categoryId, String pageNumber, String pageSize,int mStudentId) {
        // Uses the filterCourseNew endpoint keyed by categoryId rather than best, with a
        // one-second cache expiry instead of ten; the response shape and listener match
        // getCourseListDatas.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        String url = "http://203.0.113.10:8089/xxgz/api/course/filterCourseNew?categoryId=" + categoryId + "&pageNumber=" + pageNumber + "&pageSize=" + pageSize + "&studentId=" + mStudentId;
        LogUtil.i("根据分类获取课程接口 url=" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gsons = new Gson();
                CourseListInfo courseListInfo = gsons.fromJson(responseInfo.result, CourseListInfo.class);
                courseListInfoListener.getCourseListinfo(courseListInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });


    }

    /**
     * 意见反馈接口返回接口
     *
     * @param studentId;
     * @param info;
     * @param contact
     */
    public void getFeedback(int studentId, String info, String contact) {
        // info and contact are percent-encoded with Uri.encode, so free text such as "a&b c"
        // travels as "a%26b%20c" and cannot split the query into extra parameters.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/feedBack/feedBack?studentId=" + studentId + "&info=" + Uri.encode(info) + "&contact=" + Uri.encode(contact);
        LogUtil.i("获取意见反馈信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求意见反馈信息数据成功");
                // Any HTTP success counts: the listener gets the fixed text "sucess" rather than
                // the response body, and a failure reaches no listener.
                feedbackListener.getFeedback("sucess");

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求意见反馈信息数据失败");
            }
        });


    }


    /**
     * 根据传入的id 返回消息详情数据
     *
     * @param studentId
     * @param msgId
     */
    public void getMessageDetail(final int studentId, int msgId) {
        // Calls the readMsg endpoint with the student and message ids and hands the parsed
        // MessageDetail to messageDetailListener; failures are only logged.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/msgCenter/readMsg?studentId=" + studentId + "&msgId=" + msgId;
        LogUtil.i("获取阅读消息详细接口url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求阅读消息详细接口数据成功");
                Gson gson2 = new Gson();
                MessageDetail messageDetail = gson2.fromJson(responseInfo.result, MessageDetail.class);
                messageDetailListener.getMessageDetail(messageDetail);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求阅读消息详细接口数据失败");

            }
        });
    }

    /**
     * 根据传入的参数返回 消息提醒列表数据
     *
     * @param studentId
     */
    public void getMessageCenter(int studentId) {
        // Fetches the system message list for one student and parses the whole body into a single
        // Message bean; getMessageDetail serves a single entry and batchReadMsg several at once.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/msgCenter/sysMsgCenter?studentId=" + studentId;
        LogUtil.i("获取消息提醒接口信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求消息提醒接口信息数据成功");
                Gson gson2 = new Gson();
                Message message = gson2.fromJson(responseInfo.result, Message.class);
                messageCenterListener.getMessageCenter(message);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求消息提醒接口信息数据失败");

            }
        });

    }

    /**
     * 根据传入的studentId 和 leitaiId 返回 擂主排行榜列表
     *
     * @param studentId
     * @param leitaiId
     */
    public void getLeiTaiRanking(int studentId, int leitaiId) {
        // Ranking for one arena, queried with the student's id, parsed into LeiTaiRanking for
        // leiTaiRankingListener; with the one-second cache expiry, reopening the ranking within a
        // second may show the cached result.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/leiTai/leiRank?studentId=" + studentId + "&leitaiId=" + leitaiId;
        LogUtil.i("获取攻擂排行榜信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求攻擂排行榜信息数据成功");
                Gson gson2 = new Gson();
                LeiTaiRanking leiTaiRanking = gson2.fromJson(responseInfo.result, LeiTaiRanking.class);
                leiTaiRankingListener.getLeiTaiRanking(leiTaiRanking);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求攻擂排行榜信息数据失败");

            }
        });


    }

    public void setLeftInfoListener(LeftInfoListener leftInfoListener) {

        this.leftInfoListener = leftInfoListener;
    }


    /**
     * Loads the category tree from a different host and service path than every other request
     * here, without logging the URL; the parsed LeftInfo goes to leftInfoListener, not
     * leftInfoListener2.
     */
    public void getCourseCategoryList() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        String url_new = "http://203.0.113.20:7777/zxupapi/api/course/courseCategoryList";

        httpUtils.send(HttpRequest.HttpMethod.GET, url_new, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                LeftInfo leftInfo = gson2.fromJson(responseInfo.result, LeftInfo.class);
                leftInfoListener.getLeftInfo(leftInfo);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });

    }

    /**
     * Same LeftInfo shape from the main service, delivered to leftInfoListener2; the overload
     * below adds studentId to the query.
     */
    public void getCourseCategoryList2() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        String url_new = "http://203.0.113.10:8089/xxgz/api/course/courseCategoryList";
        LogUtil.e("获取到的新课程url为:" + url_new);

        httpUtils.send(HttpRequest.HttpMethod.GET, url_new, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                LeftInfo leftInfo = gson2.fromJson(responseInfo.result, LeftInfo.class);
                leftInfoListener2.getLeftInfo(leftInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });

    }

    /**
     * Student-specific variant of the category list; it shares leftInfoListener2 with the
     * no-argument overload, so replies from both cannot be told apart.
     */
    public void getCourseCategoryList2(int studentId) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        String url_new = "http://203.0.113.10:8089/xxgz/api/course/courseCategoryList?studentId=" + studentId;
        LogUtil.e("获取到的新课程url为:" + url_new);
        httpUtils.send(HttpRequest.HttpMethod.GET, url_new, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                LeftInfo leftInfo = gson2.fromJson(responseInfo.result, LeftInfo.class);
                leftInfoListener2.getLeftInfo(leftInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });

    }


    /**
     * 根据传入的值，返回攻擂提交答案接口提交结果
     *
     * @param studentId
     * @param leitaiId
     * @param usedTime
     * @param rightCount
     * @param totalScore
     */
    public void submitGongleiAnswers(int studentId, int leitaiId, int usedTime, int rightCount, int totalScore) {
        // All five values go into the query string as the client holds them, so the arena result
        // (time used, right answers, total score) is computed on the device and sent as given. The
        // parsed SubmitGoneLeiResult goes to goneleiResultListener.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/leiTai/leitaiSubmit?studentId=" + studentId + "&leitaiId=" + leitaiId + "&usedTime=" + usedTime + "&rightCount=" + rightCount + "&totalScore=" + totalScore;
        LogUtil.i("获取提交攻擂结果信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求提交攻擂结果信息数据成功");
                Gson gson2 = new Gson();
                SubmitGoneLeiResult goneLeiResult = gson2.fromJson(responseInfo.result, SubmitGoneLeiResult.class);

                goneleiResultListener.getGongleiResult(goneLeiResult);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求提交攻擂结果信息数据失败");

            }
        });


    }

    /*接口名称：创建攻擂测试 接口路径：/api/leiTai/buildLeiTai 请求方式： GET
    参数：  studentId,leitaiId
    返回格式：{} 进入擂台，开始答题接口返回结果*/
    public void buildLeiTaiTest(int studentId, int leitaiId) {
        // With the one-second cache expiry, calling this twice for the same ids within a second
        // may return the same cached reply instead of a newly built test. The parsed LeiTaiTest
        // goes to leiTaiTestListener.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/leiTai/buildLeiTai?studentId=" + studentId + "&leitaiId=" + leitaiId;
        LogUtil.i("获取进入擂台，开始答题接口信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求进入擂台，开始答题接口信息数据成功");
                Gson gson2 = new Gson();
                LeiTaiTest leitai = gson2.fromJson(responseInfo.result, LeiTaiTest.class);
                leiTaiTestListener.getLeiTaiTest(leitai);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求进入擂台，开始答题接口信息数据失败");

            }
        });


    }

    //    根据传入的参数返回进入擂台说明页面接口信息
    public void getLeiTaiDetail(int studentId, int leitaiId) {
        // Parsed into LeiTaiDetail for leiTaiDetailListener; it uses the same studentId and
        // leitaiId query shape as buildLeiTaiTest and getLeiTaiRanking.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/leiTai/enterLeitai?studentId=" + studentId + "&leitaiId=" + leitaiId;
        LogUtil.i("获取进入擂台说明页面信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求进入擂台说明页面信息数据成功");
                Gson gson2 = new Gson();
                LeiTaiDetail leitaiDetail = gson2.fromJson(responseInfo.result, LeiTaiDetail.class);
                leiTaiDetailListener.getLeiTaiDetail(leitaiDetail);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求进入擂台说明页面数据失败");

            }
        });


    }

    //    大家擂列表，参数 studentId: 学员ID
    public void getLeiTaiList(int studentId) {
        // The body is a JSON array, so it is parsed as LeiTaiList[] rather than a wrapper object.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/leiTai/leitaiList?studentId=" + studentId;
        LogUtil.i("获取擂台列表接口信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求擂台列表接口信息数据成功");
                Gson gson2 = new Gson();
                LeiTaiList[] leiTaiLists = gson2.fromJson(responseInfo.result, LeiTaiList[].class);
                // Arrays.asList returns a fixed-size view backed by the array, so copying into an
                // ArrayList gives the listener a list it can add to or clear.
                List<LeiTaiList> mLeiTaiLists = new ArrayList<>(Arrays.asList(leiTaiLists));

                leiTaiListListener.getLeiTaiList(mLeiTaiLists);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求擂台列表接口数据失败");

            }
        });


    }

    //    最终提交试卷
    public void submitPaper(int studentId, int testpaperId, int time) {

        // Sends the final paper with time as usedTime; the parsed PaperSubmitResult goes to
        // paperSubmitListener, while savePaper with the same arguments reports through
        // commenResultListener instead.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/submitAnswer/submitPaper?studentId=" + studentId + "&testpaperId=" + testpaperId + "&usedTime=" + time;
        LogUtil.e("获取最终提交试卷信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求最终提交试卷信息数据成功");
                Gson gson2 = new Gson();
                PaperSubmitResult paperSubmitResult = gson2.fromJson(responseInfo.result, PaperSubmitResult.class);
                paperSubmitListener.getPaperSubmitResult(paperSubmitResult);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求最终提交试卷\t数据失败");

            }
        });

    }


    //    保存试卷，暂停考试
    public void savePaper(int studentId, int testpaperId, int time) {

        // Same query as submitPaper against the savePaper endpoint; the raw body goes unparsed to
        // commenResultListener, which submitAnswers also uses, so a caller mixing both must tell
        // the replies apart by their content.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/submitAnswer/savePaper?studentId=" + studentId + "&testpaperId=" + testpaperId + "&usedTime=" + time;
        LogUtil.e("获取保存，暂停考试信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求保存，暂停考试信息数据成功");
                commenResultListener.getCommentResult(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求保存，暂停考试数据失败");

            }
        });

    }

    /**
     * myAnswer is inserted unencoded and only spaces are replaced afterwards, so "A B" becomes
     * "A%20B"; it must not contain "&", "#" or "=".
     */
    public void submitAnswers(int studentId, int questionId, int testpaperId, String myAnswer) {
        /*接口名称：提交单选题答案
接口路径：/api/submitAnswer/submitSingleAnswer
请求方式： GET
参数：  studentId,questionId,testpaperId,myAnswer*/

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/submitAnswer/submitSingleAnswer?studentId=" + studentId + "&questionId=" + questionId + "&testpaperId=" + testpaperId + "&myAnswer=" + myAnswer;
        LogUtil.i("获取提交选项答案信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求提交选项答案信息数据成功");
                // Delivers the raw body to commenResultListener, the same callback savePaper uses.
                commenResultListener.getCommentResult(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求提交选项答案数据失败");

            }
        });


    }


    /**
     * 根据传入的参数返回进入考试的考试说明界面  包括课程考试 大家擂   擂台种类的详细信息
     *
     * @param courseId  考试列表返回的id  或者   擂台的种类id
     * @param studentId
     */
    public void getExamInfoInstruction(int courseId, int studentId) {
        // The same endpoint and courseId parameter serve both meanings of the id; the parsed
        // ExamInstructionBean goes to examInstructionListener.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/course/exam/examInfo?courseId=" + courseId + "&studentId=" + studentId;
        LogUtil.e("获取进入说明页面接口信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ExamInstructionBean examInfo = gson2.fromJson(responseInfo.result, ExamInstructionBean.class);
                LogUtil.i("请求进入说明页面接口信息数据成功");
                examInstructionListener.getExamInstruction(examInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求进入说明页面接口信息数据失败");

            }
        });


    }


    /**
     * 根据用户当前的studentId 和选择的classId 获取 对应的班级练习
     *
     * @param classId
     * @param studentId
     */
    public void getClassExercise(int classId, int studentId) {
        // Loads class practice questions from toClazzTest; the result shares courseExamListener
        // and ClassExamInfoBase with the exam loaders, so a caller that starts more than one of
        // them on this instance cannot tell the replies apart.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/clazz/toClazzTest?classId=" + classId + "&studentId=" + studentId;
        LogUtil.i("获取进入班级练习url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassExamInfoBase classExamInfo = gson2.fromJson(responseInfo.result, ClassExamInfoBase.class);
                LogUtil.i("请求进入班级练习数据成功");
                courseExamListener.getCourseExamInfo(classExamInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求进入班级练习数据失败");

            }
        });


    }


    /**
     * GET/
     * 根据用户当前的studentId 和选择的classId 获取 对应的班级考试
     *
     * @param classId
     * @param studentId
     */
    public void getClassExamInfo(int classId, int studentId) {
        // Same flow as getClassExercise against toClazzExam; getExamInfo with examType 1 reaches
        // the same endpoint.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/clazz/toClazzExam?classId=" + classId + "&studentId=" + studentId;
        LogUtil.i("获取进入班级考试信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassExamInfoBase classExamInfo = gson2.fromJson(responseInfo.result, ClassExamInfoBase.class);
                LogUtil.i("请求进入班级考试信息数据成功");
                courseExamListener.getCourseExamInfo(classExamInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求进入班级考试信息数据失败");

            }
        });


    }


    /**
     * 根据传入的参数
     * 返回 答卷的详细信息
     */
    public void getDaJuan(String testpaper_id) {
        // testpaper_id is a String inserted as given; after the space replacement " 12" would
        // become "%2012", so pass digits only. The answer sheet parses into ClassExamInfoBase, the
        // same shape as the exam loaders, and goes to courseExamListener.
        String url = "http://203.0.113.10:8089/xxgz/api/paperResult/testPaper?testpaperId="+testpaper_id;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        LogUtil.e("获取进入班级考试url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassExamInfoBase classExamInfo = gson2.fromJson(responseInfo.result, ClassExamInfoBase.class);
                LogUtil.i("请求进入班级考试数据成功" + classExamInfo);
                courseExamListener.getCourseExamInfo(classExamInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求进入班级考试数据失败");

            }
        });
    }

    /**
     * 根据用户当前的studentId 和选择的courseId 获取 对应的课程练习
     *
     * @param courseId
     * @param studentId
     * @param examType  1：课程考试，0表示我的考试，测试 也走这个接口
     */
    public void getCourseExerciseInfo(int courseId, int studentId, int examType) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "";
        // With examType 1 the id is sent as courseId to buildTest; any other value, not only 0,
        // sends it as myexamId to beginMyExamTest. For example (42, 7, 0) requests
        // "...beginMyExamTest?myexamId=42&studentId=7".
        if (examType == 1) {//课程考试
            url = "http://203.0.113.10:8089/xxgz/api/course/exam/buildTest?courseId=" + courseId + "&studentId=" + studentId;
        } else {//我的考试
            url = "http://203.0.113.10:8089/xxgz/api/myExam/beginMyExamTest?myexamId=" + courseId + "&studentId=" + studentId;
        }
        LogUtil.e("获取课程练习信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassExamInfoBase classExamInfo = gson2.fromJson(responseInfo.result, ClassExamInfoBase.class);
                LogUtil.i("请求课程练习信息数据成功");
                courseExamListener.getCourseExamInfo(classExamInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求课程练习信息数据失败");

            }
        });


    }


    /**
     * 根据用户当前的studentId 和选择的courseId 获取 对应的课程考试
     *
     * @param courseId
     * @param studentId
     * @param examType  1：课程考试，0表示我的考试  测试同样走这个接口
     */
    public void getCourseExamInfo(int courseId, int studentId, int examType) {
        // Exam counterpart of getCourseExerciseInfo: examType 1 uses buildExam with courseId,
        // every other value uses beginMyExam with myexamId.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "";
        if (examType == 1) {
            url = "http://203.0.113.10:8089/xxgz/api/course/exam/buildExam?courseId=" + courseId + "&studentId=" + studentId;
        } else {
            url = "http://203.0.113.10:8089/xxgz/api/myExam/beginMyExam?myexamId=" + courseId + "&studentId=" + studentId;
        }

        LogUtil.i("获取进入课程考试url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassExamInfoBase classExamInfo = gson2.fromJson(responseInfo.result, ClassExamInfoBase.class);
                LogUtil.i("请求进入课程考试数据成功");
                courseExamListener.getCourseExamInfo(classExamInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求进入课程考试数据失败");

            }
        });


    }


    /**
     * 根据用户当前的studentId 和选择的courseId 获取 对应的测试
     *
     * @param id
     * @param studentId
     * @param examType
     */
    public void getExamInfo(int id, int studentId, int examType) {
        // Three-way choice on examType: 1 selects the class exam, 0 my exam, and any other value,
        // such as 2 or -1, the course exam. All three replies parse into ClassExamInfoBase for
        // courseExamListener.
        String url = "";
        if (examType == 1) {//获取到的是班级考试
            url = "http://203.0.113.10:8089/xxgz/api/clazz/toClazzExam?&classId=" + id + "&studentId=" + studentId;
        } else if (examType == 0) {//获取到的是我的考试
            url = "http://203.0.113.10:8089/xxgz/api/myExam/beginMyExam?myexamId=" + id + "&studentId=" + studentId;
        } else {//获取到的是课程考试
            url = "http://203.0.113.10:8089/xxgz/api/course/exam/buildExam?courseId=" + id + "&studentId=" + studentId;
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        LogUtil.e("获取进入班级考试url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassExamInfoBase classExamInfo = gson2.fromJson(responseInfo.result, ClassExamInfoBase.class);
                LogUtil.i("请求进入班级考试数据成功" + classExamInfo);
                courseExamListener.getCourseExamInfo(classExamInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求进入班级考试数据失败");

            }
        });


    }


    /**
     * 根据用户当前的studentId 获取 该生课程统计信息
     *
     * @param studentId
     */
    public void getMyCourseCount(int studentId) {
        // Parsed into MyCourseCountInfo for myCourseCountListener; failure is only logged.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/courseStudent/getCourseCount?studentId=" + studentId;
        LogUtil.i("获取我的课程数目信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                MyCourseCountInfo myCourseCountInfo = gson2.fromJson(responseInfo.result, MyCourseCountInfo.class);
                LogUtil.i("请求获取我的课程数目信息数据成功");
                myCourseCountListener.getMyCourseCountInfo(myCourseCountInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求获取我的课程数目数据失败");

            }
        });


    }


    /**
     * 根据课程界面上方的相应区域id  返回课程留言板的课程评论内容
     *
     * @param id
     * @param studentId
     * @param pageNumber
     * @param pageSize
     */
    public void getCourseComment(int id, int studentId, int pageNumber, int pageSize) {
        // Paged comment list; pageNumber and pageSize pass through unchanged, so the numbering the
        // server expects must come from the caller. The parsed CourseComments goes to
        // courseCommetListener.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/course/courseComment?id=" + id + "&studentId=" + studentId + "&pageNumber=" + pageNumber + "&pageSize=" + pageSize;
        LogUtil.e("获取课程评论信息获取url:" + url);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                CourseComments commentList = gson2.fromJson(responseInfo.result, CourseComments.class);
                LogUtil.i("请求获取课程评论信息数据成功");
                courseCommetListener.getCourseComments(commentList);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求获取课程评论信息数据失败");

            }
        });
    }

    /**
     * 根据用户当前studentId 和选择的classId 地址班级考试安排
     * @param studentId
     * @param classId
     */
    public void getClassExamInstructionInfo(int studentId, int classId){
        // Both values are ints, so the URL needs no encoding; the parsed ClassExamInstructionInfo
        // goes to classExamInstructionInfosListener, which either of its two setters can register.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/clazz/myClazzExam?studentId=" + studentId+"&classId="+classId;
        LogUtil.i("获取班级考试说明信息获取url:http://203.0.113.10:8089/xxgz/api/clazz/myClazzExam"+
                "?studentId="+studentId+"&classId="+classId);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassExamInstructionInfo classExamInstructionInfo = gson2.fromJson(responseInfo.result, ClassExamInstructionInfo.class);
                LogUtil.i("请求获取班级考试说明信息数据成功="+responseInfo.result);
                classExamInstructionInfosListener.getClassExamInfo(classExamInstructionInfo);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求获取班级考试说明信息数据失败");

            }
        });
    }

    /**
     * 根据用户当前studentId 和选择的classId  地址班级通讯录
     * @param studentId
     * @param classId
     */
    public void getClassBookInfo(int studentId, int classId, int pageNumber, int pageSize){
        // Paged address book; the body is a JSON array parsed as ClassBookInfo[] and copied into a
        // growable ArrayList before it reaches classBookInfosListener.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/clazz/myClazzBook?studentId=" + studentId+"&classId="+classId+"&pageNumber="+pageNumber+"&pageSize="+pageSize;
        LogUtil.i("获取班级通讯录信息获取url:http://203.0.113.10:8089/xxgz/api/clazz/myClazzBook"+
                "?studentId="+studentId+"&classId="+classId+"&pageNumber="+pageNumber+"&pageSize="+pageSize);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassBookInfo[] classCommentDetails = gson2.fromJson(responseInfo.result, ClassBookInfo[].class);
                LogUtil.i("请求获取班级通讯录信息数据成功");
                List<ClassBookInfo> mCourBook = new ArrayList<>(Arrays.asList(classCommentDetails));
                classBookInfosListener.getClassBookInfosResult(mCourBook);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求获取班级通讯录信息数据失败");

            }
        });
    }


    /**
     * 根据studentId  classId pageNumber 和 pageSize  地址班级评论列表
     * @param studentId
     * @param classId
     * @param pageNumber
     * @param pageSize
     */
    public void getClassComments(int studentId, int classId, int pageNumber, int pageSize){
        // Paged class comments parsed into one ClassCommentDetails object, unlike the address
        // book's array, and delivered to classCommentInfosListener, which has only a setter.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/clazz/myClazzComment?studentId=" + studentId+"&classId="+classId+"&pageNumber="+pageNumber+"&pageSize="+pageSize;
        LogUtil.i("班级评论列表信息获取url:http://203.0.113.10:8089/xxgz/api/clazz/myClazzComment"+
                "?studentId="+studentId+"&classId="+classId+"&pageNumber="+pageNumber+"&pageSize="+pageSize);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson2 = new Gson();
                ClassCommentDetails classCommentDetails = gson2.fromJson(responseInfo.result, ClassCommentDetails.class);
                LogUtil.i("请求班级评论列表信息数据成功");
                classCommentInfosListener.getClassCommentInfosResult(classCommentDetails);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求班级评论列表信息数据失败");

            }
        });
    }


    /**
     * 根据studentId classId 和 content 返回班级评论
     * @param studentId
     * @param classId
     * @param content
     */
    public void doingClassComment(int studentId, int classId, String content) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        // content is encoded with Uri.encode before it enters the URL, so "a&b c" is sent as
        // "a%26b%20c"; the log line shows it unencoded. The server's raw reply goes to
        // classCommentListener.
        String url = "http://203.0.113.10:8089/xxgz/api/clazz/myClazzAddComment?studentId=" + studentId + "&classId=" + classId+"&content="+Uri.encode(content);
        LogUtil.i("班级评论获取url:http://203.0.113.10:8089/xxgz/api/clazz/myClazzAddComment" +
                "?studentId=" +studentId +"&classId=" + classId+"&content="+content);
        url = url.replace(" ", "%20");
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求班级评论数据成功");
                classCommentListener.getClassCommentResult(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求班级评论数据失败");

            }
        });

    }

    /*评论的取消接口获取*/
    public void cancelStatues(String studentId, String courseId, String commentId, String type) {
        // All four values are Strings concatenated unencoded, and a null argument becomes the text
        // "null" in the query; the raw reply goes to cancelStatueListener.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        LogUtil.i("获取url:http://203.0.113.10:8089/xxgz/api/courseStudent/cancelStatus?studentId=" + studentId + "&courseId=" + courseId + "&commentId=" + commentId + "&type=" + type);

        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/cancelStatus?studentId=" + studentId + "&courseId=" + courseId + "&commentId=" + commentId + "&type=" + type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("请求取消状态数据成功");
                cancelStatueListener.getCancelStatueResult(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("请求取消状态数据失败");

            }
        });
    }

    /**
     * 请求课程详情列表界面收藏接口
     *
     * @param courseId
     * @param mStudentId
     * @param questionId
     */
    public void requestCollectionInternet(int courseId, int mStudentId, String questionId) {
        // Reports only through toasts: an error_code of "0" shows the fixed success text, any
        // other code shows the server's msg, and a network failure asks the user to retry on a
        // better connection. No listener is called, so the caller cannot react to the outcome in
        // code.
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(1000);
        String url = "http://203.0.113.10:8089/xxgz/api/question/savaCourseTestQuestionFavorite";
        //发送post请求
        RequestParams params = new RequestParams();
        //courseId
        params.addBodyParameter("courseId", "" + courseId);
        //studentId
        params.addBodyParameter("studentId", "" + mStudentId);
        //questionId
        params.addBodyParameter("questionId", "" + questionId);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e(responseInfo.result);
                Gson gson = new Gson();
                CourceDetailStatueBean message = gson.fromJson(responseInfo.result, CourceDetailStatueBean.class);
                // Comparing with "0".equals keeps a missing error_code from throwing; such a reply
                // falls into the server-message branch.
                if ("0".equals(message.getError_code())) {//收藏成功
                    App.showToast("收藏成功！");
                } else {
                    App.showToast(message.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(s);
                App.showToast("请在网络良好情况下，执行“收藏”操作！");
            }
        });
    }

    /**
     * 取消题目收藏
     *
     * @param mStudentId
     * @param questionId
     */
    public void cancelCollection(int mStudentId, String questionId) {
        // Posts to the same endpoint as cancleQuestionFavarite, but questionId is sent as given
        // without the "" prefix, and results appear only as toasts, as in
        // requestCollectionInternet.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        //发送post请求
        RequestParams params = new RequestParams();
        //questionId
        params.addBodyParameter("questionId", questionId);
        //studentId
        params.addBodyParameter("studentId", "" + mStudentId);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/question/cancleQuestionFavarite", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                App.showToast("请在网络良好情况下，执行取消“收藏”操作！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e(responseInfo.result);
                Gson gson = new Gson();
                CourceDetailStatueBean message = gson.fromJson(responseInfo.result, CourceDetailStatueBean.class);
                if ("0".equals(message.getError_code())) {
                    App.showToast("取消收藏成功！");
                } else {
                    App.showToast(message.getMsg());
                }
            }
        });
    }

    public void clazzExams(String json) {

    }

    /**
     * Parses a JSON array of courses, marks each with type2 and delivers the whole list. Because
     * resources is overwritten here, later empty-result branches on this instance report this list
     * again.
     */
    protected void processData(String json) {

        gson = new Gson();
        // A TypeToken is needed because List<FilterCourses>.class does not exist after erasure;
        // the anonymous subclass keeps the element type for Gson.
        Type listType = new TypeToken<List<FilterCourses>>() {
        }.getType();
        resources = gson.fromJson(json, listType);
        for (int i = 0; i < resources.size(); i++) {
            CourseBase courseBase = new CourseBase();
            courseBase = resources.get(i).getCourseBase();
            CourseLesson courseLesson = new CourseLesson();
            courseLesson = resources.get(i).getCourseLesson();
            if (what == 1) {

            }
            resources.get(i).setLessontype(type2);
        }
        onInitFilterCourseListener.getFilterCourse(resources);

    }

    /**
     * Called by getDataInfo for the myClazz endpoint; the list is stored in the MyClassBeans
     * field, its size is logged, and then it is passed to onInitMyClassListener.
     */
    public void getMyclass(String json) {


        gson = new Gson();
        Type listType = new TypeToken<List<MyClassBeans>>() {
        }.getType();
        MyClassBeans = gson.fromJson(json, listType);
        Log.i("", "kong bu kog=" + MyClassBeans.size());
        onInitMyClassListener.getclass(MyClassBeans);

    }

    /**
     * The body is an object wrapping the exams; only the getMyExam() list from it is passed on to
     * onInitMyExamListener.
     */
    public void getMyexam(String json) {
        gson = new Gson();
        MyExams exams = gson.fromJson(json, MyExams.class);
        onInitMyExamListener.getexam(exams.getMyExam());
    }

    /****************************返回的课程状态信息集合*****************************/
    public void getCourseStatue(int studentId, int courseId) {
        // Uses a 10000 ms connection timeout together with a one-second cache expiry; the
        // CourceDetailStatueBean, the same type requestCollectionInternet reads, goes to
        // courseStatuesListener.
        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(1000);
        Log.e("", "url=http://203.0.113.10:8089/xxgz/api/courseStudent/getStatus?studentId=" + studentId + "&courseId=" + courseId);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/getStatus?studentId=" + studentId + "&courseId=" + courseId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("课程详情页面状态获取成功");
                String res = responseInfo.result;
                Gson gson = new Gson();
                CourceDetailStatueBean courceDetailStatueBean = gson.fromJson(res, CourceDetailStatueBean.class);
                courseStatuesListener.getCourseStatuesInfo(courceDetailStatueBean);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("课程详情页面状态获取失败");

            }
        });
    }

    /**
     * 用来向网络端发送点赞 请求的接口
     *
     * @param studentId
     * @param courseId
     * @param commented 评论id
     */
    public void doingApprove(int studentId, int courseId, int commented, String type) {
        // Sends a like for one comment and passes the raw reply to commentListener, the same
        // callback doingComment uses, so a screen doing both must tell replies apart by their
        // content.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        LogUtil.i("url:http://203.0.113.10:8089/xxgz/api/courseStudent/ckgComment?studentId=" + studentId + "courseId=" + courseId + "&commentId=" + commented);
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/ckgComment?studentId=" + studentId + "&courseId=" + courseId + "&commentId=" + commented, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtil.i("获取点赞数据成功:" + responseInfo.result);
                commentListener.getCommentResult(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("获取点赞数据失败");

            }
        });

    }

    /**
     * 用来获取评论的数据接口
     *
     * @param studentId
     * @param courseId
     * @param content   评论的内容
     */
    public void doingComment(int studentId, int courseId, String content) {
        // Posts the comment as form fields instead of query parameters, so content needs no URL
        // encoding.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        String url = "http://203.0.113.10:8089/xxgz/api/courseStudent/courseComment?";
        // Drops the last character, the trailing "?", since the data travels in the POST body:
        // "...courseComment?" becomes "...courseComment".
        url = url.substring(0, url.length() - 1);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("studentId", "" + studentId);
        requestParams.addBodyParameter("courseId", "" + courseId);
        // "" + content sends the text "null" if content is null.
        requestParams.addBodyParameter("content", "" + content);
        LogUtil.i("api=" + url);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtil.i("获取评论数据成功");
                commentListener.getCommentResult(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("获取评论数据失败");

            }
        });

    }

    /**
     * Fetches a course's detail and lesson list in one call, keyed by the course id and the
     * student, and delivers CourceDetailAndListBean to its listener; failure is only logged.
     */
    public void getLessonDetail(int studentid, int id) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        LogUtil.i("课程id为  ：" + id);

        LogUtil.e("取课程的详情信息   url=http://203.0.113.10:8089/xxgz/api/course/getCourseInfo?" + "studentId=" + studentid + "&id=" + id);

        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/course/getCourseInfo?" + "studentId=" + studentid + "&id=" + id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("课程详情信息请求成功。。。。");
                String json = responseInfo.result;
                Gson gson = new Gson();
                CourceDetailAndListBean courceDetailAndListBean = gson.fromJson(json, CourceDetailAndListBean.class);
                onInitCourceDetailAndListBeanCompleteListener.getCourceDetailAndListBean(courceDetailAndListBean);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("课程详情信息请求失败。。。。");
            }
        });


    }


    /**
     * 删除自己课程的数据
     * courseStudent_ids当前用户的【我的课程】id，逗号分隔
     * @param studentId
     * @param ids
     */
    public void deleteMyCource(int studentId, String ids) {
        // ids is a comma-separated list sent unencoded, so "12,15" gives courseStudent_ids=12,15;
        // the parsed MyCourceDeleteResult goes to its listener, and a failure is logged with the
        // library's message.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        LogUtil.i("删除课程请求数据：http://203.0.113.10:8089/xxgz/api/courseStudent/delMyCourse?studentId=" + studentId + "&courseStudent_ids=" + ids);

        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/delMyCourse?studentId=" + studentId + "&courseStudent_ids=" + ids, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.i("删除课程数据请求成功！" + result);
                Gson gson = new Gson();
                MyCourceDeleteResult myCourceDeleteResult = gson.fromJson(result, MyCourceDeleteResult.class);
                onInitMyCourceDeleteResultCompleteListener.getMydeleteInfoResult(myCourceDeleteResult);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("删除课程数据请求失败！" + arg1);
            }
        });


    }

    /**
     * Only stores the parsed Timers and notifies no one; the timer listener sees this value later,
     * when a watchCourse reply of exactly "{}" arrives.
     */
    public void getTimer(String json) {
        gson = new Gson();
        timers = gson.fromJson(json, Timers.class);

    }

    /**
     * Parses the userLogin reply into LoginInf and passes it on; reached only through getDataInfo.
     */
    public void getUser(String json) {
        gson = new Gson();
        LoginInf loginInf = gson.fromJson(json, LoginInf.class);
        onInitLoginInfCompleteListener.getuserInf(loginInf);

    }

    /**
     * The log line reads the first cycle entry before the listener is called, so the listener is
     * reached only when cycleList has at least one element.
     */
    public void getTypetitle(String json) {
        gson = new Gson();
        TypeTitle typeTitle = gson.fromJson(json, TypeTitle.class);
        Log.i("", "typeTitle=" + typeTitle.getCycleList().get(0));
        onInitTipeTitleListener.gettype(typeTitle);
    }

    /**
     * Turns the collection reply into a list whose items each carry a lesson type worked out by
     * LessonType2 against nowtime.
     */
    public void getCollectionData(String json) {

        gson = new Gson();
        CollectionInfs collectionInfs = gson.fromJson(json, CollectionInfs.class);
        List<CollectionInf> beans = new ArrayList<CollectionInf>();
        List<CollectionInf> bean = collectionInfs.getList();
        for (int i = 0; i < bean.size(); i++) {
            CollectionInf collectionInf = new CollectionInf();
            collectionInf = bean.get(i);
            Log.i("", "------------------" + collectionInf.getCreateTime());
            // The previous item's result is passed in and the new result replaces it, so type
            // always holds the value for the most recent item.
            type = new LessonType2().lessocourse(collectionInf, type,nowtime);

            collectionInf.setLessontype(type);
            beans.add(collectionInf);
        }
        Log.i("", "List<CollectionInf>=" + bean.size());
        onInitCollectionInfsCompleteListener.getCollectionInfs(beans);

    }


    /**
     * Shared parser for the operateCourse, selectedCourse and delCollectionCourse replies; all
     * three produce a CollectionButton for the same listener.
     */
    public void getCollectionBtnData(String json) {
        gson = new Gson();
        CollectionButton bean = gson.fromJson(json, CollectionButton.class);
        onInitCollectionButtonCompleteListener.getCollectionBtn(bean);
    }

    /**
     * 获取自己所有课程信息的数据
     *
     * @param studentId
     * @param is_finished
     * @param is_required
     */
    public void getMyCourseData(int studentId, int is_finished, int is_required, int pageNumber, int pageSize) {
        // The query combines the student, the finished and required flags and paging, all ints
        // inserted directly; a 10000 ms connection timeout applies. The body is a JSON array of
        // MyCourseInfo.
        HttpUtils httpUtils = new HttpUtils(10000);
        httpUtils.configCurrentHttpCacheExpiry(1000);
        LogUtil.i("http://203.0.113.10:8089/xxgz/api/courseStudent/myCourse?studentId=" + studentId + "&is_finished=" + is_finished + "&is_required=" + is_required + "&pageNumber=" + pageNumber + "&pageSize=" + pageSize);

        httpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8089/xxgz/api/courseStudent/myCourse?studentId=" + studentId + "&is_finished=" + is_finished + "&is_required=" + is_required + "&pageNumber=" + pageNumber + "&pageSize=" + pageSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("我的课程信息请求成功！");
                String jsonData = responseInfo.result;
                LogUtil.i("我的课程信息---jsonData:" + jsonData);

                Gson mgson = new Gson();
                MyCourseInfo[] myCourseInfoArray = mgson.fromJson(jsonData, MyCourseInfo[].class);
                List<MyCourseInfo> mCours = new ArrayList<>(Arrays.asList(myCourseInfoArray));
                List<MyCourseInfo> beans = new ArrayList<MyCourseInfo>();
                List<MyCourseInfo> bean = mCours;
                for (int i = 0; i < bean.size(); i++) {
                    MyCourseInfo mCouInfo = new MyCourseInfo();
                    mCouInfo = bean.get(i);
                    // Same lesson-type threading as getCollectionData: the type field carries over
                    // from item to item and from earlier calls on this instance.
                    type = new LessonType2().lessocourse(mCouInfo, type,nowtime);
                    mCouInfo.setLessontype(type);
                    beans.add(mCouInfo);
                }
                onInitMyCourseInfoCompleteListener.getMyCourseInfo(beans);
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtil.i("我的课程信息请求失败！");
            }
        });
    }

    /**
     * 请求数据统计的数据
     */
    public DataTongjiListener dataTongjiListener;

    public void setDataTongjiListener(DataTongjiListener dataTongjiListener) {
        this.dataTongjiListener = dataTongjiListener;
    }

    /**
     * The caller supplies the full URL; a null body is skipped without notifying
     * dataTongjiListener, otherwise the parsed DataTongji is logged and delivered.
     */
    public void getDataTongji(String url) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "请求热点数据成功！");

                String jsonData = responseInfo.result;
                if (jsonData != null) {
                    Gson gson = new Gson();
                    DataTongji bean = gson.fromJson(jsonData, DataTongji.class);
                    LogUtil.i(bean.toString());
                    dataTongjiListener.getDataTongjiBean(bean);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i(TAG, "请求失败！");
            }
        });
    }

    /**
     * 请求热搜词相关的信息功能
     *
     * @param url
     */
    public void getHotSearchInfo(String url) {
        // Same pattern as getDataTongji, delivering a HotSearchBean to the hot-search listener and
        // skipping a null body.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "请求热点数据成功！");

                String jsonData = responseInfo.result;
                if (jsonData != null) {
                    Gson gson = new Gson();
                    HotSearchBean bean = gson.fromJson(jsonData, HotSearchBean.class);
                    LogUtil.i(bean.toString());
                    onInitHotSearchBeanCompleteListener.getHotSearch(bean);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i(TAG, "请求失败！");
            }
        });
    }


    /****************************mine相关功能*********************************/
    public void getEditPwdInfo(String url, int stuId, String pwd) {
        // url, stuId and pwd are joined with no separators and no encoding and sent as a POST with
        // no body, so url must end with the text that precedes the id and pwd must begin with its
        // own "&name=" part. A non-null reply is parsed into HotSearchBean and passed to the
        // edit-password listener.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);//1秒内直接读缓存不再发送新请求
        httpUtils.send(HttpRequest.HttpMethod.POST, url + stuId + pwd, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "请求修改密码成功！");

                String jsonData = responseInfo.result;
                LogUtil.i(jsonData);
                if (jsonData != null) {
                    Gson gson = new Gson();

                    HotSearchBean bean = gson.fromJson(jsonData, HotSearchBean.class);
                    LogUtil.i(bean.toString());
                    onInitEditPwdResponseCompleteListener.getEditPwdResponse(bean);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i(TAG, "请求失败！");
            }
        });
    }


    /**
     * 根据传入的接口地址和拼接参数  返回对应的数据
     *
     * @param api   请求的接口
     * @param part1
     * @param part2
     * @param part3
     */

    private void getDataInfo(final String api, String part1, String part2, String part3) {
        // Central dispatcher for the four-part constructor: it joins api and the three parts,
        // sends a GET, and on success picks a parser by exact comparison of api with each known
        // endpoint string; an api that matches none gets no callback.
        HttpUtils hu = new HttpUtils();
        hu.configCurrentHttpCacheExpiry(1000);
        Log.e("getDataInfo", "url=" + api + part1 + part2 + part3);
        hu.send(HttpRequest.HttpMethod.GET, api + part1 + part2 + part3, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i(TAG, "请求失败！" + arg0.toString() + "    msg=" + arg1);
                // This dispatch path shows a timeout toast on every failure, whichever endpoint it
                // serves.
                App.showToast("请求网络超时，请从新尝试！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                if (api.equals("http://203.0.113.10:8089/xxgz/api/user/userLogin?")) {
                    Log.i(">>>>>", "" + result.result);
                    getUser(result.result);
                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/courseStudent/operateCourse?")) {

                    getCollectionBtnData(result.result);
                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/courseStudent/selectedCourse?")) {
                    getCollectionBtnData(result.result);
                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/courseStudent/collectionCourse?")) {
                    Log.i(TAG, ">>>>><><><><==" + result.result);
                    // A body of exactly "[]" means no collected courses; the listener then
                    // receives the current resources field instead of a parsed list.
                    if (!result.result.equals("[]")) {
                        what = 0;
                        processData(result.result);
                    } else {
                        onInitFilterCourseListener.getFilterCourse(resources);
                    }
                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/courseStudent/delCollectionCourse?")) {
                    //我的收藏删除课程成功时走
                    getCollectionBtnData(result.result);


                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/course/courseType")) {
                    getTypetitle(result.result);

                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/courseStudent/watchCourse?")) {
                    Log.i(TAG, ">>>>><><><><==请求成功！！！！！！！");
                    // Only the exact text "{}" counts as empty; any other body is parsed and
                    // stored by getTimer without a callback.
                    if (!result.result.equals("{}")) {
                        getTimer(result.result);
                    } else {
                        if (onInitTimerListener != null) {
                            onInitTimerListener.getOnInitTimer(timers);
                        }
                    }
                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/clazz/myClazz?")) {
                    getMyclass(result.result);
                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/clazz/myClazzCourse?")) {
                    // For class courses the empty signal is a body containing the server's
                    // no-course text rather than "[]"; what is set to 1 only on this branch.
                    if (!result.result.contains("暂无课程")) {
                        what = 1;
                        processData(result.result);
                    } else {
                        onInitFilterCourseListener.getFilterCourse(resources);
                    }
                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/myExam/myExam?")) {
                    getMyexam(result.result);
                } else if (api.equals("http://203.0.113.10:8089/xxgz/api/clazz/clazzScore?") || api.equals("http://203.0.113.10:8089/xxgz/api/myExam/myExamScore?") || api.equals("http://203.0.113.10:8089/xxgz/api/course/exam/examScore?")) {
                    //获取到学员成绩的
                    getExamResult(result.result);
                }
            }
        });
    }

    /**
     * Parses any of the three score replies into ExamResult for the listener set through
     * setOnexamResultListener.
     */
    private void getExamResult(String result) {
        Gson gson = new Gson();
        ExamResult examResult = gson.fromJson(result, ExamResult.class);
        examResultListener.getExamResultInfo(examResult);
    }

    public void setOnexamResultListener(OnInitExamResultListener onInitExamResultListener) {
        this.examResultListener = onInitExamResultListener;
    }

    /**
     * 根据传入的地址  获取相应的数据
     *
     * @param api 网络接口
     */
    private void getDataFromNet(String api) {
        // Plain GET with no cache setting; success is not parsed or reported, and failure is only
        // logged.
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("NetWork", "请求失败！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
            }
        });
    }


    /**
     *
     * @param courseLessonUrl
     * @param searchStr
     * @param pageNum
     * @param pageSize
     * @param studentId
     */

    private void getDataFromNet(String courseLessonUrl, final String searchStr, String pageNum, String pageSize,int studentId) {
        // Search request for the five-argument constructor: the terms and paging go in the POST
        // body to searchCourse, so searchStr needs no URL encoding. A "[]" reply reports the
        // current resources; any other reply goes through processData with what reset to 0.
        HttpUtils hu = new HttpUtils();
        hu.configCurrentHttpCacheExpiry(1000);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("queryString",searchStr);
        requestParams.addBodyParameter("pageNumber",pageNum);
        requestParams.addBodyParameter("pageSize",pageSize);
        requestParams.addBodyParameter("pageSize",pageSize);
        requestParams.addBodyParameter("studentId",""+studentId);

        hu.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8089/xxgz/api/course/searchCourse", requestParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("NetWork", "请求失败！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                if (result.result.equals("[]")) {
                    Log.i("NetWork", "请求成功！" + "" + result.result);
                    onInitFilterCourseListener.getFilterCourse(resources);
                } else {
                    what = 0;
                    processData(result.result);
                }
            }
        });
    }

    /**
     * 根据传入的参数查询返回特定数据
     *
     * @param api
     * @param search
     */
    private void getDataFromNet(final String api, final String search) {
        HttpUtils hu = new HttpUtils();
        // api and search are joined into the URL of a POST with no body; only the exact
        // searchCourse?queryString api is handled, so search must begin with "=" followed by the
        // term, e.g. "=java" gives "...queryString=java".
        hu.send(HttpRequest.HttpMethod.POST, api + search, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("NetWork", "请求失败！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                if (api.equals("http://203.0.113.10:8089/xxgz/api/course/searchCourse?queryString")) {
                    if (result.result.equals("[]")) {
                        Log.i("NetWork", "请求成功！" + "" + result.result);
                        onInitFilterCourseListener.getFilterCourse(resources);
                    } else {
                        what = 0;
                        processData(result.result);
                    }
                }

            }
        });
    }

    /**
     * Reads only courseDetail.courseBase.name with org.json and delivers a bean carrying that
     * title; if any level is missing, the JSONException is printed and the listener is not called.
     */
    protected void processData2(String json) {
        CourseInformationBean bean = new CourseInformationBean();

        try {
            bean.setTitlename(new JSONObject(json).getJSONObject("courseDetail").getJSONObject("courseBase").getString("name"));
            onInitCourseInformationBeanCompleteListener.getCourses2(bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setOnInitCollectionButtonCompleteListener(OnInitCollectionButtonCompleteListener onInitCollectionButtonCompleteListener) {
        this.onInitCollectionButtonCompleteListener = onInitCollectionButtonCompleteListener;
    }

    public void setOnInitCourseBeanCompleteListener(OnInitCourseBeanCompleteListener completeListener) {
        this.onInitCourseBeanCompleteListener = completeListener;
    }

    public void setOnInitCourseInformationBeanCompleteListener(OnInitCourseInformationBeanCompleteListener completeListener) {
        onInitCourseInformationBeanCompleteListener = completeListener;
    }

    public void setOnInitLoginInfCompleteListener(OnInitLoginInfCompleteListener completeListener) {
        onInitLoginInfCompleteListener = completeListener;
    }

    //热搜
    public void setOnInitHotSearchBeanCompleteListener(OnInitHotSearchBeanCompleteListener onInitHotSearchBeanCompleteListener) {
        this.onInitHotSearchBeanCompleteListener = onInitHotSearchBeanCompleteListener;
    }

    //编辑密码
    public void setOnInitEditPwdResponseCompleteListener(OnInitEditPwdResponseCompleteListener onInitEditPwdResponseCompleteListener) {
        this.onInitEditPwdResponseCompleteListener = onInitEditPwdResponseCompleteListener;
    }

    public void setOnInitCollectionInfsCompleteListener(OnInitCollectionInfsCompleteListener onInitCollectionInfsCompleteListener) {
        this.onInitCollectionInfsCompleteListener = onInitCollectionInfsCompleteListener;
    }

    public void setOnInitFilterCourseListener(OnInitFilterCourseListener onInitFilterCourseListener) {
        this.onInitFilterCourseListener = onInitFilterCourseListener;
    }

    public void setOnInitTipeTitleListener(OnInitTipeTitleListener onInitTipeTitleListener) {
        this.onInitTipeTitleListener = onInitTipeTitleListener;
    }

    public void setOnInitTimerListener(OnInitTimerListener onInitTimerListener) {
        this.onInitTimerListener = onInitTimerListener;
    }

    public void setOnInitMyClassListener(OnInitMyClassListener onInitMyClassListener) {
        this.onInitMyClassListener = onInitMyClassListener;
    }

    public void setOnInitMyExamListener(OnInitMyExamListener onInitMyExamListener) {
        this.onInitMyExamListener = onInitMyExamListener;
    }

    public void setClassExamInstructionInfosListener(ClassExamInstructionInfosListener classExamInstructionInfosListener) {
        this.classExamInstructionInfosListener = classExamInstructionInfosListener;
    }


    /**
     * Loads the course filter tags and passes the first and second tagThird groups' lists, with
     * context and view, to CourseListPopupwindow.initThirdPopWindow, so a successful reply must
     * contain at least two groups.
     */
    public void requestInternet(final Context context, final View view) {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(1000);
        String url = "http://203.0.113.10:8089/xxgz/api/course/courseType";
        //发送请求
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Gson gson = new Gson();
                CourseFilterBean bean = gson.fromJson(result, CourseFilterBean.class);
                // TextUtils.equals treats a null error_code as unequal, which sends such replies
                // to the message toast.
                if (TextUtils.equals("0", bean.getError_code())) {//说明请求成功
                    CourseFilterBean.DataEntity.TagThirdEntity tagThirdEntity = bean.getData().getTagThird().get(0);
                    //来源
                    List<CourseFilterBean.DataEntity.TagThirdEntity.ListEntity> list = tagThirdEntity.getList();
                    CourseFilterBean.DataEntity.TagThirdEntity tagThirdEntity1 = bean.getData().getTagThird().get(1);
                    //课程类型
                    List<CourseFilterBean.DataEntity.TagThirdEntity.ListEntity> list1 = tagThirdEntity1.getList();
                    CourseListPopupwindow.initThirdPopWindow(context, view, list, list1);
                } else {
                    App.showToast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The callback keeps context until the reply arrives and uses it here to look up
                // the failure text.
                App.showToast(context.getString(R.string.REQUEST_FAILURE));
            }
        });
    }
}
