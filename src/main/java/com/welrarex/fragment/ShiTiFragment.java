/*
 * Shows one question of an exam paper, picked by the zero-based index from testPager, taken from
 * the ClassExamInfoBase the host passes through setClassExamInfoBase. onCreateView inflates the
 * layout and passes it to initView. initView registers this fragment and its paper with the
 * hosting ShiTiActivity. It then fills the question text, up to five choices, the analysis and a
 * right-or-wrong banner. If a submitted answer exists with the same question id, getzhuangtai
 * ticks its letters. initView dereferences the paper and reads the index, so both setters must run
 * before the view is created.
 */
package com.welrarex.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.activity.ShiTiActivity;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class ShiTiFragment extends Fragment {
    // 用来判断是否是多选题
    private final int single = 0;
    private final int multi = 1;
    /**
     * Set to 1 for multi_choice and to 0 for single_choice or determine_choose in initView.
     * initData first resets it to single, so any other type string stays 0.
     */
    private int questions_type;
    private boolean b = true;
    // 试题在试卷列表中的位置，从0开始
    private int pagenum = 0;
    // 左下角文本框变化的接口
    public IsRight isRight;
    public IsInitRight isInitRight;
    // 试卷类
    private ClassExamInfoBase classExamInfoBase;
    private SharedPreferences sp;
    private List<Character> ans = new ArrayList<Character>();
    /**
     * initView adds only A through D, so getSelectNum and setNothingSelected never touch option E.
     */
    private List<CheckBox> mList; // 存选项CheckBox的集合
    private boolean isShouChang;
    private boolean isShowCard;
    private boolean isBiaoJi;
    // 第5个选项的LinearLayout
    private LinearLayout ll_E;
    // 保留原来的checkBox
    private CheckBox OldCheckBox;
    /**
     * The correct answer for the current question, copied from the paper in initView and appended
     * to the wrong-answer text.
     */
    private String mAnswerStr = null;
    private Boolean isFirst = true;
    private int answer;
    private int selectNum;
    private CheckBox select_A, select_B, select_C, select_D, select_E,
            select_F, select_G;
    private TextView exam_content, da_an_jiexi;
    private CheckBox mMarkCb;
    private TextView questions_type_text;
    private LinearLayout mAnswerLL;
    private TextView trueOrFalse_tx;
    private ImageView trueOrFalse_img;
    private ShiTiFragment mCurrentFragment;
    private Handler mHandler = new Handler();
    private String selectChoices = null;
    private View view;

    /**
     * Must be called before the view is created, because initView reads pagenum for both lookup
     * and label. For example, 4 shows the fifth question labelled "5.".
     */
    public void testPager(int num) {
        pagenum = num;
    }

    /**
     * Left empty because the framework re-creates fragments through a public no-argument
     * constructor. The paper and index arrive through setters instead.
     */
    public ShiTiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout root is inflated without layout parameters from the
        // container. The view is also kept in a field for later use.
        view = inflater.inflate(R.layout.shiti_fragment, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void initView(View view) {
        exam_content = (TextView) view.findViewById(R.id.exam_content);
        sp = getActivity().getSharedPreferences("Login",
                getActivity().MODE_PRIVATE);
        select_A = (CheckBox) view.findViewById(R.id.select_A);
        select_B = (CheckBox) view.findViewById(R.id.select_B);
        select_C = (CheckBox) view.findViewById(R.id.select_C);
        select_D = (CheckBox) view.findViewById(R.id.select_D);
        select_E = (CheckBox) view.findViewById(R.id.select_E);
        ll_E = (LinearLayout) view.findViewById(R.id.ll_E);
        da_an_jiexi = (TextView) view.findViewById(R.id.da_an_jiexi);
        mMarkCb = (CheckBox) view.findViewById(R.id.test_paper_biaoji_text);
        questions_type_text = (TextView) view
                .findViewById(R.id.test_paper_questions_type);
        mAnswerLL = (LinearLayout) view.findViewById(R.id.TrueOrFalse);
        trueOrFalse_img = (ImageView) view
                .findViewById(R.id.TrueOrFalse_image);
        trueOrFalse_tx = (TextView) view.findViewById(R.id.TrueOrFalse_text);
        // Must run before the type check below, so questions_type starts at single and the flags
        // start false for every new view.
        initData();
        mList = new ArrayList<CheckBox>();
        mList.add(select_A);
        mList.add(select_B);
        mList.add(select_C);
        mList.add(select_D);

        ((ShiTiActivity) getActivity()).setCurrentFragment(this);
        ((ShiTiActivity) getActivity())
                .setmClassExamInfoBase(classExamInfoBase);

        LogUtil.i("执行了重新赋值的操作   pagenum=" + pagenum);
        // A null or empty question list leaves nothing to index, so a toast is shown and the
        // activity is finished instead of reading get(pagenum).
        if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions()
                .getQuestion() == null
                || classExamInfoBase.getTestPaper().getQuestionAbout()
                .getQuestions().getQuestion().size() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "暂未获取到试卷！",
                    Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            // Each type string gets a one-based label. For example, pagenum 2 with multi_choice
            // gives "3.【多选题】". Judgement questions count as single-answer (0).
            if (classExamInfoBase.getTestPaper().getQuestionAbout()
                    .getQuestions().getQuestion().get(pagenum).getType()
                    .equals("multi_choice")) {
                questions_type_text.setText((pagenum + 1) + ".【多选题】");
                questions_type = 1;
            } else if (classExamInfoBase.getTestPaper().getQuestionAbout()
                    .getQuestions().getQuestion().get(pagenum).getType()
                    .equals("single_choice")) {
                questions_type_text.setText((pagenum + 1) + ".【单选题】");
                questions_type = 0;
            } else if (classExamInfoBase.getTestPaper().getQuestionAbout()
                    .getQuestions().getQuestion().get(pagenum).getType()
                    .equals("determine_choose")) {
                questions_type_text.setText((pagenum + 1) + ".【判断题】");
                questions_type = 0;
            }
            mAnswerStr = classExamInfoBase.getTestPaper().getQuestionAbout()
                    .getQuestions().getQuestion().get(pagenum).getAnswer();

            if (classExamInfoBase == null
                    || pagenum >= classExamInfoBase.getTestPaper()
                    .getQuestionAbout().getQuestions().getQuestion().size()) {
            } else {// 给每个题赋值
                Log.i("******************",
                        "**********************==" + pagenum);

                // All five option texts are set first. C, D and E are then hidden when their item
                // id is null, so a two-item judgement question shows only A and B.
                select_A.setText(classExamInfoBase.getTestPaper()
                        .getQuestionAbout().getQuestions().getQuestion()
                        .get(pagenum).getItem1_id());
                select_B.setText(classExamInfoBase.getTestPaper()
                        .getQuestionAbout().getQuestions().getQuestion()
                        .get(pagenum).getItem2_id());
                select_C.setText(classExamInfoBase.getTestPaper()
                        .getQuestionAbout().getQuestions().getQuestion()
                        .get(pagenum).getItem3_id());
                select_D.setText(classExamInfoBase.getTestPaper()
                        .getQuestionAbout().getQuestions().getQuestion()
                        .get(pagenum).getItem4_id());
                select_E.setText(classExamInfoBase.getTestPaper()
                        .getQuestionAbout().getQuestions().getQuestion()
                        .get(pagenum).getItem5_id());
                if (classExamInfoBase.getTestPaper().getQuestionAbout()
                        .getQuestions().getQuestion().get(pagenum).getItem3_id() == null) {
                    select_C.setVisibility(View.GONE);
                } else {
                    select_C.setVisibility(View.VISIBLE);
                }
                if (classExamInfoBase.getTestPaper().getQuestionAbout()
                        .getQuestions().getQuestion().get(pagenum).getItem4_id() == null) {
                    select_D.setVisibility(View.GONE);
                } else {
                    select_D.setVisibility(View.VISIBLE);
                }
                if (classExamInfoBase.getTestPaper().getQuestionAbout()
                        .getQuestions().getQuestion().get(pagenum).getItem5_id() == null) {
                    // E is hidden through its whole row ll_E, not just the checkbox, unlike C and
                    // D.
                    ll_E.setVisibility(View.GONE);
                } else {
                    ll_E.setVisibility(View.VISIBLE);
                }
                da_an_jiexi.setText(classExamInfoBase.getTestPaper()
                        .getQuestionAbout().getQuestions().getQuestion()
                        .get(pagenum).getAnalysis());
                exam_content.setText(classExamInfoBase.getTestPaper()
                        .getQuestionAbout().getQuestions().getQuestion()
                        .get(pagenum).getTitle());
                // The red wrong-answer banner is the default. It is only replaced when a submitted
                // entry with this question's id matches the correct answer.
                trueOrFalse_img
                        .setImageResource(R.drawable.test_paper_bad_face);
                trueOrFalse_tx.setText("你答错了，正确答案是" + mAnswerStr);
                trueOrFalse_tx.setTextColor(getResources().getColor(
                        R.color.title_red));
                if (classExamInfoBase.getTestPaper().getQuestionAbout()
                        .getQuestions().getAnswered().size() <= 0) {
                    trueOrFalse_img
                            .setImageResource(R.drawable.test_paper_bad_face);
                    trueOrFalse_tx.setText("你答错了，正确答案是" + mAnswerStr);
                    trueOrFalse_tx.setTextColor(getResources().getColor(
                            R.color.title_red));
                } else {
                    // Scans every submitted answer for the entry with this question id. The
                    // submitted string is compared with the correct one by exact equals, so "BA"
                    // against "AB" is shown as wrong.
                    for (int i = 0; i < classExamInfoBase.getTestPaper()
                            .getQuestionAbout().getQuestions().getAnswered()
                            .size(); i++) {
                        if (classExamInfoBase.getTestPaper().getQuestionAbout()
                                .getQuestions().getAnswered().get(i)
                                .getQuestion_id() == classExamInfoBase
                                .getTestPaper().getQuestionAbout()
                                .getQuestions().getQuestion().get(pagenum)
                                .getId()) {
                            if (classExamInfoBase.getTestPaper()
                                    .getQuestionAbout().getQuestions()
                                    .getAnswered().get(i).getAnswer()
                                    .equals(classExamInfoBase.getTestPaper()
                                            .getQuestionAbout().getQuestions()
                                            .getQuestion().get(pagenum).getAnswer())) {
                                // The submitted letters are ticked in both branches, so a wrong
                                // answer still shows what the student chose next to the correct
                                // one in the banner.
                                getzhuangtai(classExamInfoBase, i);
                                trueOrFalse_img
                                        .setImageResource(R.drawable.test_paper_smile_face);
                                trueOrFalse_tx.setText("恭喜您,答对了！");
                                trueOrFalse_tx.setTextColor(getResources()
                                        .getColor(R.color.green));
                            } else {
                                getzhuangtai(classExamInfoBase, i);
                                trueOrFalse_img
                                        .setImageResource(R.drawable.test_paper_bad_face);
                                trueOrFalse_tx.setText("你答错了，正确答案是" + mAnswerStr);
                                trueOrFalse_tx.setTextColor(getResources()
                                        .getColor(R.color.title_red));
                            }
                        }
                    }
                }

            }
        }

    }

    // 按已提交的答案勾选对应选项
    private void getzhuangtai(ClassExamInfoBase classExamInfoBase, int i) {
        // Each letter is tested on its own with contains, so order and position do not matter. For
        // example, a submitted "ACD" ticks A, C and D and leaves B and E unchanged.
        if (classExamInfoBase.getTestPaper().getQuestionAbout()
                .getQuestions().getAnswered().get(i).getAnswer()
                .contains("A")) {
            select_A.setChecked(true);
        }
        if (classExamInfoBase.getTestPaper().getQuestionAbout()
                .getQuestions().getAnswered().get(i).getAnswer()
                .contains("B")) {
            select_B.setChecked(true);
        }
        if (classExamInfoBase.getTestPaper().getQuestionAbout()
                .getQuestions().getAnswered().get(i).getAnswer()
                .contains("C")) {
            select_C.setChecked(true);
        }
        if (classExamInfoBase.getTestPaper().getQuestionAbout()
                .getQuestions().getAnswered().get(i).getAnswer()
                .contains("D")) {
            select_D.setChecked(true);
        }
        if (classExamInfoBase.getTestPaper().getQuestionAbout()
                .getQuestions().getAnswered().get(i).getAnswer()
                .contains("E")) {
            select_E.setChecked(true);
        }
        if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions()
                .getAnswered().get(i).getAnswer().contains("F")) {
            select_F.setChecked(true);
        }
    }

    /**
     * Resets per-question state to its defaults. initView calls this right after binding views and
     * before reading the question type.
     */
    private void initData() {
        isShouChang = false;
        isBiaoJi = false;
        isShowCard = false;
        questions_type = single;
        answer = 2;
        selectNum = 0;
    }

    /**
     * 获取选择了的选项个数
     */
    private int getSelectNum() {
        // Counts checked boxes among the four in mList. A checked E is not included, so the result
        // ranges from 0 to 4.
        int num = 0;
        for (CheckBox cb : mList) {
            if (cb.isChecked()) {
                ++num;
            }
        }
        return num;
    }

    /**
     * 清空所有选中项
     */
    private void setNothingSelected() {
        // Unchecks only the boxes in mList that are currently checked, so E keeps its state.
        for (CheckBox cb : mList) {
            if (cb.isChecked()) {
                cb.setChecked(false);
            }
        }
    }

    /**
     * 单选题选择时的显示
     */
    private void whenSingleSelect(CompoundButton buttonView, boolean isChecked) {
        // Keeps exactly one box checked for a single-answer question. The newly checked box
        // unchecks the previous one and becomes unclickable, so tapping it again cannot untick it.
        // The previous box becomes clickable again, and uncheck events are ignored.
        if (isChecked) {

            if (OldCheckBox != null) {
                OldCheckBox.setChecked(false);
                OldCheckBox.setClickable(true);
            }
            buttonView.setClickable(false);
            OldCheckBox = (CheckBox) buttonView;
        }
    }

    // 左下角文本框变化的接口回调设置
    public void setIsRight(IsRight isRight) {
        // Stores the callback in the public isRight field. The fragment reports through it, and
        // the host can replace it at any time.
        this.isRight = isRight;
    }

    public interface IsRight {
        void getIsRight(boolean isRight);
    }

    public void setIsInitRight(IsRight isRight) {
        this.isRight = isRight;
    }

    public ClassExamInfoBase getClassExamInfoBase() {
        return classExamInfoBase;
    }

    public void setClassExamInfoBase(ClassExamInfoBase classExamInfoBase) {
        this.classExamInfoBase = classExamInfoBase;
    }

    public Boolean getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(Boolean isFirst) {
        this.isFirst = isFirst;
    }

    // 左下角答题卡的文本变化接口回调设置
    public interface IsInitRight {
        void getIsInitRight(boolean isRight);
    }
}
