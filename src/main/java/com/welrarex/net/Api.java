/*
 * Holds the server endpoints and query fragments that request URLs are built from, as string
 * constants with no logic. Most endpoints are BASE_URL plus a path. Those ending in "?" expect a
 * query string appended, and the later fragments that start with "&" follow a first parameter
 * without one, such as USERNAME or categoryId. A few entries are bare paths or use other hosts, so
 * callers must know which kind they hold.
 */
package com.welrarex.net;

public class Api {
    /**
     * 系统
     */
    public static final String BANNER = "/api/course/getBanners";
    /**
     * Like BANNER above, these are paths only, with no host; a caller must add a base address in
     * front, and the trailing "?" leaves room for parameters.
     */
    public static final String DATA_TONGJI = "/api/count/learningData?";
    public static final String XUEXI_JILU = "/api/count/onlineCount?";
    public static final String LOGIN_TIMES = "/api/count/onlineTime?";
    public static final String XUESHI_TIME = "/api/count/periodCount?";
    public static final String WATCH_COURSE = "/api/courseStudent/InitializeWatchCourse?";
    /**
     * 首页轮播图和头条页面
     */
    public static final String BASE_URL = "http://203.0.113.10:8089/xxgz";   //新接口
    /**
     * This full URL uses its own host rather than BASE_URL, so changing BASE_URL does not move it.
     */
    public static final String HOME_PAGE = "http://203.0.113.11:7777/zxupapi/api/course/courseCategoryList";    //首页
    /**
     * Same path as HOME_PAGE, but on the BASE_URL host. BASE_URL has no trailing slash, so every
     * path joined to it begins with "/", and changing its host or port moves every endpoint built
     * from it.
     */
    public static final String HOME_PAGE_NEW = BASE_URL + "/api/course/courseCategoryList";  //首页新接口
    /**
     * Example: LOGIN + USERNAME + "u1" + PASSWORD + "pw" gives BASE_URL +
     * "/api/user/userLogin?username=u1&password=pw"; the "?" here and the leading "&" of PASSWORD
     * supply the separators.
     */
    public static final String LOGIN = BASE_URL + "/api/user/userLogin?";  //登录
    //===============我们=======================================================================
    //我们-注意：我的提交参数时，只要在最后不需要带上&符合，将&分割的都放进第一个参数即可
    public static final String WELCOM_PAGES = BASE_URL + "/api/wsdx/welcomPages";  //启动页的碎片显示
    /**
     * This group has no trailing "?", so a caller adding a query string must supply the "?"
     * itself.
     */
    public static final String PERSON_CENTER = BASE_URL + "/api/wsdx/personCenter";  //个人中心   uderId 请求参数
    public static final String GUESS_YOU_LIKE = BASE_URL + "/api/wsdx/guessYouLike";  //文章详情分享-猜你喜欢
    public static final String GUESS_YOU_LIKE_LIST = BASE_URL + "/api/wsdx/guessYouLikeList";  //文章详情分享-猜你喜欢
    public static final String ADD_TAGS = BASE_URL + "/api/wsdx/addTags";  //  userId-category[i]
    /**
     * An absolute address on an outside host, not joined to BASE_URL.
     */
    public static final String UPDATE_URL = "https://www.pgyer.com/app-placeholder";  //蒲公英二维码
    public static final String CATEGORY_COLUMN = BASE_URL + "/api/wsdx/categoryColumn";  //个人中心   categoryRoot=12&userId=4
    public static final String MY_COMMITS = BASE_URL + "/api/wsdx/myCommits";  //个人中心   我的评论
    public static final String GET_ABOUT_ARTICLE = BASE_URL + "/api/wsdx/aboutArticle";  //个人中心   我关注的文章
    public static final String CKGOOD_ARTICLE = BASE_URL + "/api/wsdx/ckgoodArticle";  //个人中心   我赞的文章 articleId=22&userId=
    public static final String GET_QUESTION = BASE_URL + "/api/wsdx/DayPractice";  //每日一练
    public static final String ARTICLE_DETAIL = BASE_URL + "/api/wsdx/articleDetail";  //文章详情   articleId
    public static final String POST_DEL_COLLECTION = BASE_URL + "/api/courseStudent/delCollection";  //文章详情   articleId
    public static final String CANCEL_ARTICLE_STATUS = BASE_URL + "/api/courseStudent/cancelArticleStatus";  //文章详情  post  userId&status


    public static final String ARTICLE_LIST = BASE_URL + "/api/wsdx/articleList";

    public static final String PUSH_DETAIL = BASE_URL + "/api/wsdx/pushDetail";  //推送文章 details
    public static final String PUSH_LIST = BASE_URL + "/api/wsdx/pushList";  //推送文章 lis
    public static final String ARTICLE_COMMENT = BASE_URL + "/api/course/articleComment";  //根据文章ID获得文章评论  articleId=33&examId
    public static final String ADD_ARTICLE_COMMENT = BASE_URL + "/api/courseStudent/addArticleComment";  //增加文章评论  articleId=33&examId=4&comment=我是评论
    public static final String POST_ARTICLE_SEARCH = BASE_URL + "/api/wsdx/articleSeatch";  //文章评论搜
    public static final String CKG_ARTICLE_COMMENT = BASE_URL + "/api/courseStudent/ckgArticleComment";  //查看点赞文章评论 articleId=33&examId=4&comment=我是评论
    /**
     * Unlike its neighbours, this one ends in "?", so parameters are appended directly.
     */
    public static final String CANCEL_STATUES = BASE_URL + "/api/courseStudent/cancelStatus?";  //取消收藏  commentId=1&userId=
    public static final String COMMENT_APPROVE = BASE_URL + "/api/courseStudent/ckgComment?";  //点赞
    public static final String TOP_BOTTOM = BASE_URL + "/api/wsdx/topBottom";  //  头尾
    public static final String RICH_MEDIA = BASE_URL + "/api/wsdx/richCourseList";  //富媒体课程  attachId=1&&categoryId
    public static final String TOPIC_COURSE_LIST = BASE_URL + "/api/wsdx/topicCourseList";  //热点轮播图课程   attachId=1&&categoryId
    public static final String TAG_LIST = BASE_URL + "/api/wsdx/tagList";  //参数  categoryId
    public static final String UPLOAD_USER_FACE = BASE_URL + "/api/user/uploadImage";  //  上传用户头像   Multipart method POST  参数  image file
    //=====题库========================================================================
    public static final String SAVE_PAPERS = BASE_URL + "/api/submitAnswer/savePaper?";  //参数  courseId&userId
    public static final String SUBMIT_PAPER = BASE_URL + "/api/submitAnswer/submitPaper?";  //参数  paperId-time${time}-userId${userId}-courseId${courseId}-answer[0]${answer[0]}
    /**
     * 雷台
     */
    public static final String LEITAI_LIST = BASE_URL + "/api/leiTai/leitaiList?";  //雷台列表
    /**
     * Every LEITAI endpoint ends in "?", so the first parameter is appended with no separator and
     * later ones with "&".
     */
    public static final String LEITAI_RANKING = BASE_URL + "/api/leiTai/leiRank?";  //雷台排行
    public static final String LEITAI_DETAIL = BASE_URL + "/api/leiTai/enterLeitai?";  //雷台试题
    public static final String LEITAI_BEGAIN_TEST = BASE_URL + "/api/leiTai/buildLeiTai?";  //开始雷台考试
    public static final String LEITAI_SUBMIT_ANSWER = BASE_URL + "/api/leiTai/leitaiSubmit?";  //雷台提交答案

    /**
     * 班级
     */
    public static final String MYCLASS = BASE_URL + "/api/clazz/myClazz?";  //班级主页
    /**
     * The class endpoints all end in "?" and take the same appended query form.
     */
    public static final String MY_CLASSCOURSE = BASE_URL + "/api/clazz/myClazzCourse?";  //班级课程主页
    public static final String CLASS_BOOK = BASE_URL + "/api/clazz/myClazzBook?";  //查看书本
    public static final String CLASS_COMMENT = BASE_URL + "/api/clazz/myClazzAddComment?";  //班级评论
    public static final String CLASS_COMMENT_INFOS = BASE_URL + "/api/clazz/myClazzComment?"; //班级评论详情
    public static final String CLASS_EXAM_INSTRUCTION = BASE_URL + "/api/clazz/myClazzExam?"; //班级考试说明
    public static final String ENTER_CLASS_EXAM = BASE_URL + "/api/clazz/toClazzExam?"; //进入班级考试
    public static final String ENTER_CLASS_EXERCISE = BASE_URL + "/api/clazz/toClazzTest?"; //进入班级练习
    public static final String EXAM_RUSULT = BASE_URL + "/api/clazz/clazzScore?"; //班级成绩
    /**
     * 推送消息
     */
    public static final String MESSAGE_CENTER = BASE_URL + "/api/msgCenter/sysMsgCenter?"; //系统消息中心
    public static final String BATCH_READ_MSG = BASE_URL + "/api/msgCenter/batchReadMsg?"; //系统消息批量已读
    public static final String MESSAGE_DETAIL = BASE_URL + "/api/msgCenter/readMsg?"; //推送详细消息内容(对应的tab为系统消息)

    /**
     * 课程
     */
    public static final String COURSE_LESSON = BASE_URL + "/api/course/searchCourse?queryString";  //课程搜索
    /**
     * The same search path with no query part. The entry above ends with the bare name
     * "queryString" and no "=", while QUERY_STRING below already carries the "=", so a term can be
     * appended straight on.
     */
    public static final String COURSE_LESSON_SEARCH = BASE_URL + "/api/course/searchCourse";  //课程搜索
    /**
     * Example: QUERY_STRING + "java" gives BASE_URL + "/api/course/searchCourse?queryString=java";
     * nothing here encodes the term.
     */
    public static final String QUERY_STRING = BASE_URL + "/api/course/searchCourse?queryString=";  //课程搜索
    public static final String MYCOURSE_INFO = BASE_URL + "/api/courseStudent/myCourse?";  //课程信息
    public static final String DELETE_MYCOURSE = BASE_URL + "/api/courseStudent/delMyCourse?";  //删除我的课程
    public static final String SELECTED_COURSE = BASE_URL + "/api/courseStudent/selectedCourse?";  //已选课程
    public static final String HOT_SEARCH = BASE_URL + "/api/course/toSearchCourse";  //搜索页顶部
    public static final String TYPE_TITLE = BASE_URL + "/api/course/courseType";  //搜索页顶部  课程类型
    /**
     * The same URL as TYPE_TITLE; both names resolve to one endpoint.
     */
    public static final String COURSETYPE = BASE_URL + "/api/course/courseType";  //课程类型
    public static final String DEL_COllECTION_COURSE = BASE_URL + "/api/courseStudent/delCollectionCourse?";  //根据不同的课程ID删除课程收藏
    /**
     * 考试
     */
    public static final String MYEXAM = BASE_URL + "/api/myExam/myExam?";  //考试信息
    /**
     * Like the entry above, this ends in "?". MY_EXAMID has no leading "&", so it is a first
     * parameter that fits right after such an endpoint.
     */
    public static final String BEGIN_EXAM = BASE_URL + "/api/myExam/beginMyExam?";  //开始考试信息
    public static final String MYEXAM_TEST = BASE_URL + "/api/myExam/beginMyExamTest?";  //开始考试练习
    public static final String MY_EXAM_RESULT = BASE_URL + "/api/myExam/myExamScore?";  //考试结果
    public static final String ENTER_COURSE_EXAM = BASE_URL + "/api/course/exam/buildExam?";  //进入课程的考试页面
    public static final String ENTER_COURSE_EXERCISE = BASE_URL + "/api/course/exam/buildTest?";  //进入课程的练习
    public static final String ENTER_EXAM_INSTRUCTION = BASE_URL + "/api/course/exam/examInfo?";  //考试试卷信息
    public static final String MY_COURSE_EXAM_RRESULT = BASE_URL + "/api/course/exam/examScore?";  //课程考试成绩
    /**
     * 收藏和分享
     */
    public static final String FEEDBACK = BASE_URL + "/api/feedBack/feedBack?";  //意见反馈
    public static final String COURCE_COMMENT = BASE_URL + "/api/courseStudent/courseComment?";  //课程评论
    public static final String SUBMIT_ANSWERS = BASE_URL + "/api/submitAnswer/submitSingleAnswer?";  //提交答案
    public static final String COLLECTIONS = BASE_URL + "/api/courseStudent/collectionCourse?";  //收藏
    public static final String COLLECTION_INFO = BASE_URL + "/api/courseStudent/operateCourse?";  //收藏后的信息

    /**
     * PASSWORD_EDIT and PASSWORD_RESET hold the same URL, so the server sees one endpoint for
     * both.
     */
    public static final String PASSWORD_EDIT = BASE_URL + "/api/user/resetPassword";  //  post
    public static final String PASSWORD_RESET = BASE_URL + "/api/user/resetPassword";  //忘记密码  oldPassword=&password=&username=
    public static final String COLLECTION_QUESTION = BASE_URL + "/api/question/savaCourseTestQuestionFavorite";  //POST  type[i]=&userId=4&maxScores[i]=0.0&examId=8&objctiveId[i]="      收藏考试的试题
    public static final String POST_SAVA_QUESTION_FAVORITE = BASE_URL + "/api/question/savaQuestionFavorite";  //POST saveQuestionFavorite     show   帖子的试题收藏保存
    public static final String GET_CANCLE_QUESTION_FAVARITE = BASE_URL + "/api/question/cancleQuestionFavarite";  //GET     cancleQuestionFavarite    type=1&userId=4&objctiveId=    取消收藏的考试试题
    public static final String COURSE_COMMENT = BASE_URL + "/api/course/courseComment?";  //课程评论
    public static final String MY_COURSE_COUNT = BASE_URL + "/api/courseStudent/getCourseCount?";  //查询个人课程信息统计
    /**
     * A first parameter with no leading "&", placed right after a "?" endpoint such as LOGIN.
     */
    public static final String USERNAME = "username=";
    public static final String courseList = BASE_URL + "/api/course/courseListByCategoryId?";
    /**
     * courseListNew and FILTERCOURSE point at the same filterCourseNew path, one with a trailing
     * "?" and one without.
     */
    public static final String courseListNew = BASE_URL + "/api/course/filterCourseNew?";
    public static final String FILTER_COURSE = BASE_URL + "/api/course/filterCourse";
    public static final String FILTERCOURSE = BASE_URL + "/api/course/filterCourseNew";
    // 分类课程筛选
    public static final String PASSWORD = "&password=";
    /**
     * PASSWORD above and the fragments from here start with "&". Each is a follow-on parameter and
     * needs a first parameter such as categoryId or STUDENT_ID before it.
     */
    public static final String assembleType = "&assembleType=";
    public static final String domain = "&domain=";
    public static final String cycle = "&cycle=";
    public static final String TYPE = "&type=";
    public static final String COURSE_IDS = "&courseIds=";
    /**
     * Example: courseList + categoryId + 5 + pageSize + 10 + pageNumber + 1 gives
     * "...courseListByCategoryId?categoryId=5&pageSize=10&pageNumber=1".
     */
    public static final String categoryId = "categoryId=";
    public static final String pageSize = "&pageSize=";
    public static final String pageNumber = "&pageNumber=";
    public static final String best = "&best=";
    public static final String timeScope = "&timeScope=";
    public static final String END_TIME = "&endTime=";
    public static final String CLASS_ID = "&classId=";
    /**
     * DOWNLOAD, PRAISE, COLLECTION and SHARE are distinct string codes "1" to "4". They hold no
     * "=" or path, so they are plain values, not URL fragments.
     */
    public static final String DOWNLOAD = "1";
    public static final String PRAISE = "2";
    public static final String COLLECTION = "3";
    public static final String SHARE = "4";
    /**
     * Another first parameter without "&"; COURSE_ID and TIME after it carry the "&".
     */
    public static final String STUDENT_ID = "studentId=";
    public static final String COURSE_ID = "&courseId=";
    public static final String TIME = "&time=";
    public static final String MY_EXAMID = "myexamId=";
    /**
     * Example: TIMER + STUDENT_ID + 7 + COURSE_ID + 3 gives
     * "...watchCourse?studentId=7&courseId=3".
     */
    public static final String TIMER = BASE_URL + "/api/courseStudent/watchCourse?";  //课程计时
    public static final String COURSR_INFO = BASE_URL + "/api/course/getCourseInfo?";  //课程详情
    public static final String COURSE_STATUES = BASE_URL + "/api/courseStudent/getStatus?";  //课程状态
    /**
     * Starts with "?" instead of "&" because DA_JUAN has no query part: DA_JUAN + TEST_PAPER_ID +
     * 9 gives ".../api/paperResult/testPaper?testpaperId=9".
     */
    public static final String TEST_PAPER_ID = "?testpaperId=";
    public static final String DA_JUAN = BASE_URL + "/api/paperResult/testPaper";
    /**
     * LEARNEDLOCATION and LEARNEDTIMES are follow-on parameters like the rest and need an earlier
     * first parameter.
     */
    public static final String LEARNEDLOCATION = "&learnedLocation=";
    public static final String LEARNEDTIMES = "&learnedTimes=";


}
