/*
 * Runs a quiz over a list of questions handed in through the launching Intent, showing one
 * question at a time with four checkbox options labelled A to D. Checkbox changes keep answerList
 * in step with the ticked boxes. The ok button works as a two-step cycle: a confirm step grades
 * the sorted letters against the question's answer, and a next step loads the following question.
 * After the last question, a grid built from the per-question "1"/"0" string lets the user reopen
 * any question with its recorded choices. position, answerList, result and allAnsList are state
 * shared by these handlers, and they are advanced in that order. A collection icon posts add or
 * remove requests to a server and updates the current question's flag when the server reports
 * success.
 */
package com.welrarex.sxln.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.squareup.picasso.Picasso;
import com.welrarex.application.App;
import com.welrarex.bean.CourceDetailStatueBean;
import com.welrarex.bean.QuestionList;
import com.welrarex.sxln.adapter.QuestionResultAdapter;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Static, so it keeps its value across launches: only the boolean actionStart overload sets
     * it, and the other two overloads reuse whatever was last set when initView picks the title.
     */
    public static boolean flag = false;
    private final int SINGLE = 0;
    private final int MULTI = 1;
    /**
     * One character per graded question, appended in answer order, "1" for right and "0" for
     * wrong; for example right, wrong, right gives "101", which the summary turns into 2 right and
     * 1 wrong.
     */
    private String result = "";
    private int questions_type; // 0：代表单选题或者判断题, 1：代表多选题
    private ImageView trueOrFalse_img, mClose, iamge_collection, mBack2ResultIV;
    private TextView questions_type_text, trueOrFalse_tx, sec_title, exam_content; // 题目类型, 对错, 左上角标题, 题目内容
    private CheckBox select_A, select_B, select_C, select_D; // 选项A,B,C,D
    private CompoundButton mCheckChangeButton;
    private Button ok, mAgainBtn; // 按钮
    private String selectChoices = null;
    /**
     * Index into mData of the question on screen; initQuestion works from its own parameter, so
     * callers keep this field in step themselves, as the next step and the result-grid click both
     * do.
     */
    public int position = 0;
    private List<QuestionList> mData;
    /**
     * Letters selected for the question now shown; checkAnswer sorts it, so the order in which
     * boxes were ticked does not matter.
     */
    private List<Character> answerList = new ArrayList<>();
    /**
     * Each choice string built by checkAnswer is appended here; the result grid reads entry pos as
     * the choices for question pos, which matches when each question was checked once in order.
     */
    private List<String> allAnsList = new ArrayList<>();
    private LinearLayout mAnswerLL, mAnalysisLL;
    private TextView mAnalysisTv;
    private String mAnswerStr = null;
    private RecyclerView mTabRv;
    private TextView mRightTv, mWrongTv;
    private RelativeLayout mResultRL, mBlockRL;
    private ScrollView mQuestionSV;
    private int courseId;
    private int mStudentId;

    /**
     * The list travels as a Serializable extra, so the List passed in must be serializable for the
     * cast to hold; no courseId is put here, so onCreate reads the default 0.
     */
    public static void actionStart(Context context, List<QuestionList> data) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }

    /**
     * courseId is read back in onCreate and sent with collection requests.
     */
    public static void actionStart(Context context, List<QuestionList> data, int courseId) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, List<QuestionList> data, boolean flg) {
        // Sets the static title flag before launching; the try-again path calls this overload to
        // keep the same title on restart.
        flag = flg;
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_course_detail_question);
        // Registers the crash-reporting SDK for this activity, and the next line sets the shake
        // sensitivity for its feedback gesture.
        PgyCrashManager.register(this);// 蒲公英注册
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        // Unchecked cast of the extra put by actionStart; every later step indexes into this list.
        mData = (List<QuestionList>) getIntent().getSerializableExtra("data");
        courseId = getIntent().getIntExtra("courseId", 0);
        // Student id from the "Login" preferences, 0 when no value was stored.
        mStudentId = getSharedPreferences("Login", MODE_PRIVATE).getInt("studentId", 0);
        // Order matters: initData sets questions_type before initView calls initQuestion(0), and
        // listeners are attached last, so the unchecking inside that first initQuestion does not
        // reach onCheckedChanged.
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Unregisters before registering so the shake listener is attached once per resume;
            // any exception from the SDK is swallowed so the screen still shows.
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        } catch (Exception e) {
        }
    }


    /**
     * 初始化控件
     */
    protected void initView() {
        mClose = (ImageView) findViewById(R.id.close);
        questions_type_text = (TextView) findViewById(R.id.test_paper_questions_type);
        exam_content = (TextView) findViewById(R.id.exam_content);
        select_A = (CheckBox) findViewById(R.id.select_A);
        select_B = (CheckBox) findViewById(R.id.select_B);
        select_C = (CheckBox) findViewById(R.id.select_C);
        select_D = (CheckBox) findViewById(R.id.select_D);
        iamge_collection = (ImageView) findViewById(R.id.iamge_collection);
        mAnswerLL = (LinearLayout) findViewById(R.id.TrueOrFalse);
        mAnalysisLL = (LinearLayout) findViewById(R.id.answer_analysis_ll);
        mAnalysisTv = (TextView) findViewById(R.id.answer_analysis);
        sec_title = (TextView) findViewById(R.id.sec_title);
        // 设置左上角标题
        if (flag) {
            sec_title.setText("每日一练");
        } else {
            sec_title.setText("要点巩固");
        }
        mTabRv = (RecyclerView) findViewById(R.id.tab_rv);
        // Five columns of result tabs, one tab per question in the result string.
        mTabRv.setLayoutManager(new GridLayoutManager(this, 5));

        mRightTv = (TextView) findViewById(R.id.right_num);
        mWrongTv = (TextView) findViewById(R.id.wrong_num);
        trueOrFalse_img = (ImageView) findViewById(R.id.TrueOrFalse_image);
        trueOrFalse_tx = (TextView) findViewById(R.id.TrueOrFalse_text);
        ok = (Button) findViewById(R.id.ok_btn);
        mResultRL = (RelativeLayout) findViewById(R.id.result_rl);
        mBlockRL = (RelativeLayout) findViewById(R.id.click_block);
        mQuestionSV = (ScrollView) findViewById(R.id.question_sv);
        mAgainBtn = (Button) findViewById(R.id.try_again);
        mBack2ResultIV = (ImageView) findViewById(R.id.back_to_result);
        // Shows the first question; needs mData to hold at least one element, since initQuestion
        // calls get(0).
        initQuestion(0);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        questions_type = SINGLE; // 设置初始状态为单选或者判断题
    }

    /**
     * 注册监听
     */
    private void initListener() {
        ok.setOnClickListener(this);
        mClose.setOnClickListener(this);
        select_A.setOnCheckedChangeListener(this);
        select_B.setOnCheckedChangeListener(this);
        select_C.setOnCheckedChangeListener(this);
        select_D.setOnCheckedChangeListener(this);
        mBack2ResultIV.setOnClickListener(this);
        mAgainBtn.setOnClickListener(this);
        iamge_collection.setOnClickListener(this);
    }


    /**
     * 复选框监听方法
     *
     * @param buttonView 状态改变的选项按钮
     * @param isChecked  按钮状态
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mCheckChangeButton = buttonView; // 将当前buttonView赋值为全局变量
        // Multiple choice: a checked box adds its letter once, and the contains test stops
        // duplicates when the same box is re-checked.
        if (questions_type == MULTI) { // 如果是多选，添加字母到answerList中，可选多个
            if (isChecked) {
                if (buttonView.getId() == R.id.select_A) {
                    if (!answerList.contains('A')) {
                        answerList.add('A');
                    }
                } else if (buttonView.getId() == R.id.select_B) {
                    if (!answerList.contains('B')) {
                        answerList.add('B');
                    }
                } else if (buttonView.getId() == R.id.select_C) {
                    if (!answerList.contains('C')) {
                        answerList.add('C');
                    }
                } else if (buttonView.getId() == R.id.select_D) {
                    if (!answerList.contains('D')) {
                        answerList.add('D');
                    }
                }

            } else {
                // On any uncheck, all four boxes are scanned and every unticked letter is removed,
                // so answerList ends equal to the set of ticked boxes however many were cleared.
                if (!select_A.isChecked()) {
                    answerList.remove(new Character('A'));
                }
                if (!select_B.isChecked()) {
                    answerList.remove(new Character('B'));
                }
                if (!select_C.isChecked()) {
                    answerList.remove(new Character('C'));
                }
                if (!select_D.isChecked()) {
                    answerList.remove(new Character('D'));
                }
            }
        } else if (questions_type == SINGLE) { // 如果是单选，只保留当前字母在answerList中
            // Single choice: checking a box replaces the list with its letter and unticks the
            // others. Each of those setChecked(false) calls re-enters this method with isChecked
            // false, and the remove branch keeps the new letter because its box stays ticked. For
            // example, with A ticked, tapping B leaves [B].
            if (isChecked) {
                if (buttonView.getId() == R.id.select_A) {
                    answerList.clear();
                    answerList.add('A');
                    select_B.setChecked(false);
                    select_C.setChecked(false);
                    select_D.setChecked(false);
                } else if (buttonView.getId() == R.id.select_B) {
                    answerList.clear();
                    answerList.add('B');
                    select_A.setChecked(false);
                    select_C.setChecked(false);
                    select_D.setChecked(false);
                } else if (buttonView.getId() == R.id.select_C) {
                    answerList.clear();
                    answerList.add('C');
                    select_B.setChecked(false);
                    select_A.setChecked(false);
                    select_D.setChecked(false);
                } else if (buttonView.getId() == R.id.select_D) {
                    answerList.clear();
                    answerList.add('D');
                    select_A.setChecked(false);
                    select_C.setChecked(false);
                    select_B.setChecked(false);
                }
            } else {
                if (!select_A.isChecked()) {
                    answerList.remove(new Character('A'));
                }
                if (!select_B.isChecked()) {
                    answerList.remove(new Character('B'));
                }
                if (!select_C.isChecked()) {
                    answerList.remove(new Character('C'));
                }
                if (!select_D.isChecked()) {
                    answerList.remove(new Character('D'));
                }
            }
        }

        // 每当按钮状态改变时, 需要修改成"确定"按钮可见
        ok.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件
     * 确认答案时核对对错并显示解析，下一题时切换题目，最后一题后显示答题结果
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.ok_btn:
                // Applies to every label, so neither step runs with no letters selected; after
                // confirming, answerList still holds the letters until the next question is
                // loaded.
                if (answerList.size() == 0) {
                    Toast.makeText(this, "请选择答案", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The button's label is the state: "确认答案" grades, "下一题" advances, and any other
                // text matches neither branch.
                if (ok.getText().equals("确认答案")) {
                    checkAnswer();
                    mAnswerLL.setVisibility(View.VISIBLE);
                    mAnalysisLL.setVisibility(View.VISIBLE);
                    // Correctness is read back from the text checkAnswer just set, so this string
                    // must match the one written there exactly.
                    if (trueOrFalse_tx.getText().equals("恭喜您,答对了！")) {
                        result = result + "1";
                    } else {
                        result = result + "0";
                    }
                    ok.setText("下一题");
                } else if (ok.getText().equals("下一题")) {
                    // On the last question the '1' characters are counted; for "1101" that gives 3
                    // right and 1 wrong.
                    if (position == mData.size() - 1) {
                        int num = 0;
                        for (int i = 0; i < result.length(); i++) {
                            if (result.charAt(i) == '1') {
                                num++;
                            }
                        }
                        mRightTv.setText("" + num);
                        mWrongTv.setText("" + (result.length() - num));
                        // The adapter builds one tab per character of the result string; a tap
                        // reopens that question in review.
                        QuestionResultAdapter adapter = new QuestionResultAdapter(this, result);
                        adapter.setOnItemClickLitener(new QuestionResultAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                // Review: initQuestion clears the boxes and sets questions_type
                                // for this question, then the recorded letters are re-ticked. Each
                                // setChecked(true) passes through onCheckedChanged to rebuild
                                // answerList before checkAnswer grades it again.
                                initQuestion(pos);
                                position = pos;
                                mResultRL.setVisibility(View.GONE);
                                mBlockRL.setVisibility(View.VISIBLE);
                                for (int i = 0; i < allAnsList.get(pos).length(); i++) {
                                    switch (allAnsList.get(pos).charAt(i)) {
                                        case 'A':
                                            select_A.setChecked(true);
                                            break;
                                        case 'B':
                                            select_B.setChecked(true);
                                            break;
                                        case 'C':
                                            select_C.setChecked(true);
                                            break;
                                        case 'D':
                                            select_D.setChecked(true);
                                            break;
                                        default:
                                            break;
                                    }
                                    checkAnswer();
                                    mAnswerLL.setVisibility(View.VISIBLE);
                                    mAnalysisLL.setVisibility(View.VISIBLE);
                                    // Hides ok during review so the reopened question cannot be
                                    // graded into the result string.
                                    ok.setVisibility(View.GONE);
                                    iamge_collection.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        mTabRv.setAdapter(adapter);
                        // This label matches neither ok branch, so pressing ok after the summary
                        // does nothing.
                        ok.setText("再来一次");
                        iamge_collection.setVisibility(View.GONE);
                        mResultRL.setVisibility(View.VISIBLE);
                    } else {
                        // Cleared after initQuestion, whose unchecking re-enters onCheckedChanged,
                        // so the next question starts with an empty list.
                        position++;
                        initQuestion(position);
                        ok.setText("确认答案");
                        answerList.clear();
                    }
                }
                break;
            case R.id.try_again:
                // Finishes and relaunches with the same list and flag, so position, result and the
                // answer lists start fresh in the new instance.
                finish();
                actionStart(this, mData, flag);
                break;
            case R.id.back_to_result:
                // Leaves review: the question panel and collection icon are hidden and the summary
                // is shown again.
                mBlockRL.setVisibility(View.GONE);
                iamge_collection.setVisibility(View.GONE);
                mResultRL.setVisibility(View.VISIBLE);
                break;
            case R.id.iamge_collection:
                // Picks add or remove from the current question's flag, which only changes when
                // the server reports success.
                if (!mData.get(position).isCollection()) {
                    requestCollectionInternet(courseId, mStudentId, mData.get(position).getId());
                } else {
                    cancelCollection(mStudentId, mData.get(position).getId());
                }
                break;
            default:
                break;
        }

    }

    /**
     * 请求"收藏"服务器接口方法
     *
     * @param courseId   课程ID
     * @param mStudentId 用户ID
     * @param questionId 题目ID
     */
    public void requestCollectionInternet(int courseId, int mStudentId, String questionId) {
        HttpUtils http = new HttpUtils();
        // Sets the response cache expiry, in milliseconds, for this HttpUtils instance.
        http.configCurrentHttpCacheExpiry(1000);
        String url = "http://203.0.113.10:8089/xxgz/api/question/savaCourseTestQuestionFavorite";
        RequestParams params = new RequestParams();
        // Ids are sent as strings in the POST body.
        params.addBodyParameter("courseId", courseId + "");
        params.addBodyParameter("studentId", mStudentId + "");
        params.addBodyParameter("questionId", questionId + "");
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.e(responseInfo.result);
                Gson gson = new Gson();
                // The reply is parsed into a status bean; error_code "0" counts as success, and
                // any other code shows the server's msg.
                CourceDetailStatueBean message = gson.fromJson(responseInfo.result, CourceDetailStatueBean.class);
                if ("0".equals(message.getError_code())) {
                    App.showToast("收藏成功！");
                    // Marks the question at the current position as collected and swaps the icon,
                    // so the next tap sends a cancel instead.
                    mData.get(position).setCollection(true);
                    Picasso.with(QuestionActivity.this).load(R.drawable.collection).into(iamge_collection);
                } else {
                    App.showToast(message.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(s);
                // Network or HTTP failure only shows a toast; the question's flag and icon stay as
                // they were.
                App.showToast("请在网络良好情况下，执行“收藏”操作！");
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param mStudentId 用户ID
     * @param questionId 题目ID
     */
    public void cancelCollection(int mStudentId, String questionId) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("questionId", questionId);
        params.addBodyParameter("studentId", mStudentId + "");
        // Unlike the add request, no courseId is sent here, only the question and student ids.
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
                    // Clears the flag and swaps the icon, so the next tap on the icon sends an add
                    // request.
                    mData.get(position).setCollection(false);
                    Picasso.with(QuestionActivity.this).load(R.drawable.uncollection).into(iamge_collection);
                } else {
                    App.showToast(message.getMsg());
                }
            }
        });
    }

    /**
     * 核对答案
     */
    private void checkAnswer() {
        // Sorting makes the choice string independent of tick order. For example, ticking C then A
        // gives [C, A], then [A, C], then "AC". The stored answer is compared as-is, so it has to
        // use the same ascending letters.
        Collections.sort(answerList);
        StringBuffer sb = new StringBuffer();
        for (Character an : answerList) {
            sb.append(an);
        }
        selectChoices = sb.toString();
        // Appended on every call, including the re-grading done when a question is reopened from
        // the result grid.
        allAnsList.add(selectChoices);

        mAnswerStr = mData.get(position).getAnswer();
        // Exact string comparison: "AC" against an answer of "AC" is right, while "A" against "AC"
        // is wrong and the message shows the expected letters.
        if (selectChoices.equals(mAnswerStr)) {
            trueOrFalse_img.setImageResource(R.drawable.test_paper_smile_face);
            trueOrFalse_tx.setText("恭喜您,答对了！");
            trueOrFalse_tx.setTextColor(getResources().getColor(R.color.green));
        } else {
            trueOrFalse_img.setImageResource(R.drawable.test_paper_bad_face);
            trueOrFalse_tx.setText("你答错了，正确答案是" + mAnswerStr);
            trueOrFalse_tx.setTextColor(getResources().getColor(R.color.title_red));
        }
        mAnalysisTv.setText(mData.get(position).getAnalysis());
    }

    /**
     * 显示指定位置的题目
     */

    private void initQuestion(int position) {
        // Once listeners are attached, each of these unticks fires onCheckedChanged while
        // questions_type still holds the previous question's type.
        select_A.setChecked(false);
        select_B.setChecked(false);
        select_C.setChecked(false);
        select_D.setChecked(false);
        mAnswerLL.setVisibility(View.GONE);
        mAnalysisLL.setVisibility(View.GONE);
        // Only these three type strings change the label and questions_type; any other value keeps
        // both from the previous question.
        if (mData.get(position).getType().equals("multi_choice")) {
            questions_type_text.setText("[" + (position + 1) + "/" + mData.size() + "](多选题)");
            questions_type = MULTI;
        } else if (mData.get(position).getType().equals("single_choice")) {
            questions_type_text.setText("[" + (position + 1) + "/" + mData.size() + "](单选题)");
            questions_type = SINGLE;
        } else if (mData.get(position).getType().equals("determine_choose")) {
            questions_type_text.setText("[" + (position + 1) + "/" + mData.size() + "](判断题)");
            questions_type = SINGLE;
        }
        // The collection icon is drawn from the question's flag, so it matches what the icon-click
        // handler will send.
        if (mData.get(position).isCollection()) {
            Picasso.with(this).load(R.drawable.collection).into(iamge_collection);
        } else {
            Picasso.with(this).load(R.drawable.uncollection).into(iamge_collection);
        }
        mAnswerStr = mData.get(position).getAnswer();
        select_A.setText(mData.get(position).getItem1_id());
        select_B.setText(mData.get(position).getItem2_id());
        select_C.setText(mData.get(position).getItem3_id());
        select_D.setText(mData.get(position).getItem4_id());
        // A null third or fourth option hides that box; for example, a true/false question with
        // two options shows only A and B.
        if (mData.get(position).getItem3_id() == null) {
            select_C.setVisibility(View.GONE);
        } else {
            select_C.setVisibility(View.VISIBLE);
        }
        if (mData.get(position).getItem4_id() == null) {
            select_D.setVisibility(View.GONE);
        } else {
            select_D.setVisibility(View.VISIBLE);
        }
        exam_content.setText(mData.get(position).getTitle());
    }
}
