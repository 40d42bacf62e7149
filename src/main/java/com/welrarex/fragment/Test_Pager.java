/*
 * Shows one exam question as a column of option check boxes built at runtime: the question at
 * index pagenum of the paper held in classExamInfoBases. onCreateView runs initView, which reads
 * the screen size and the stored student id and wires the mark and favourite boxes. It then calls
 * getClassExamData, which creates one box per option, sets the texts and restores earlier choices
 * from the server's answered records and from choosed. The fragment's own onCheckedChanged keeps
 * the letter list ans in step with the boxes and allows only one checked box for single_choice and
 * determine_choose questions. Pressing ok sorts ans, submits it through NetWork, records index
 * strings per page in map and reports to the Chooses, QuestionNum and IsRight callbacks.
 * classExamInfoBases, pagenum and these callbacks must be set before the view is created or the
 * button is pressed.
 */
package com.welrarex.fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.activity.ExamActivity;
import com.welrarex.bean.BaseResultBean;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.inteface.CommenResultListener;
import com.welrarex.inteface.QuestionCollectionListener;
import com.welrarex.net.NetWork;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the checked-change listener for every option box it creates and as the click listener
 * for the ok button; both are registered while the view is built.
 */
public class Test_Pager extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    ClassExamInfoBase classExamInfoBase;
    /**
     * Must be assigned before onCreateView, because getClassExamData reads the question at pagenum
     * from it as its first step of building boxes.
     */
    public ClassExamInfoBase classExamInfoBases;
    /**
     * Screen size in pixels, filled in initView; only the exact pair 1080 by 1920 selects the
     * larger option text and padding.
     */
    int width;
    int height;

    private ImageView trueOrFalse_img;
    private TextView trueOrFalse_tx;

    /**
     * Option boxes in creation order; index i is also the box's view id and the letter offset from
     * 'A', so both onCheckedChanged and the restore code address boxes by this index.
     */
    private List<CheckBox> mList;

    private TextView exam_content;
    private LinearLayout radioGroup;
    private TextView questions_type_text;//题目类型

    private LinearLayout.LayoutParams lp1;
    private CheckBox select_A;
    private CheckBox select_B;
    private CheckBox select_C;
    private CheckBox select_D;

    private boolean isShouChang;//是否收藏
    private boolean isBiaoJi;//是否标记
    private boolean isShowCard;//是否展开答题卡
    private int questions_type;//题目类型

    private Button ok;

    private final int single = 0;
    private final int multi = 1;

    /**
     * Preferences file "Login", opened in private mode and read for the student id.
     */
    private SharedPreferences sp;
    /**
     * Read from key "studentId" with default -1; sent with favourite save and cancel requests.
     */
    private int mStudentId;

    /**
     * Its first checked state comes from isbiaoji through the IsCheckBox callback set in the
     * constructor.
     */
    public CheckBox biaoji;
    /**
     * Favourite toggle; its state is seeded from the activity's collection list before its
     * listener is attached, so seeding sends no request.
     */
    public CheckBox mCbCollection;
    /**
     * Must be set through setIsBiaoji before the view is created to affect the box's first state.
     */
    private boolean isbiaoji;
    private int answer;

    /**
     * Cleared by onClick once the last question's answer is submitted; while false, further ok
     * clicks submit nothing.
     */
    public boolean b = true;

    private QuestionBiaoji questionBiaoji;
    private int selectNum;
    private QuestionNum questionNum;

    private int tihao;
    /**
     * Option indexes split from choosed; String.split drops the trailing empty piece, so "0,2,"
     * gives {"0","2"}.
     */
    private String[] my_choose;

    private ExamActivity mActivity;

    private IsCheckBox isCheckBox;
    /**
     * Index into the paper's question list; the view is built for this index only.
     */
    int pagenum = 0;
    private CompoundButton buttonViews;
    public int count = 0;
    private CheckBox OldCheckBox;

    /**
     * Answers per page, keyed by pagenum as a string and valued as index strings such as "0,2,";
     * the whole map is handed to Chooses after each submit.
     */
    private Map<String, String> map = new HashMap<String, String>();

    public IsChoose isChoose;
    public Chooses chooses;
    public List<Integer> question_num = new ArrayList<Integer>();

    /**
     * Must be called before the view is created, since every lookup in this class uses pagenum.
     */
    public void testPager(int num) {
        this.pagenum = num;
    }

    /**
     * Receives the full per-page map after each submission.
     */
    public interface Chooses {
        void getChoose(Map<String, String> map);
    }

    /**
     * Comma-separated option indexes in the same format map stores, e.g. "1,3,"; the empty default
     * skips restoring.
     */
    public String choosed = "";
    /**
     * Letters of the currently checked options; sorted before submit, so the order of clicks does
     * not change what is sent.
     */
    private List<Character> ans = new ArrayList<Character>();

    /**
     * Installs a default IsCheckBox that copies isbiaoji onto the box; setIsCheckBox can replace
     * it before the view is built.
     */
    public Test_Pager() {
        setIsCheckBox(new IsCheckBox() {
            @Override
            public void getIsCheckBox(CheckBox markBox) {
                markBox.setChecked(isbiaoji);
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam, null);

        // The cast requires the host to be ExamActivity, whose collection list is read and changed
        // here.
        mActivity = (ExamActivity) getActivity();
        initView(view);

        return view;
    }

    /**
     * Order matters: the views must be found and lp1 and mList created before getClassExamData
     * adds option boxes, and the collection state must be seeded before initListener attaches the
     * favourite listener.
     */
    protected void initView(View view) {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;

        exam_content = (TextView) view.findViewById(R.id.exam_content);
        sp = getActivity().getSharedPreferences("Login", getActivity().MODE_PRIVATE);
        mStudentId = sp.getInt("studentId", -1);
        biaoji = (CheckBox) view.findViewById(R.id.test_paper_biaoji_tex);
        mCbCollection = (CheckBox) view.findViewById(R.id.test_paper_biaoji_text);
        // The listener is attached before the first state is applied, so a marked question fires
        // getQuestionBiaoji(pagenum) during creation; questionBiaoji must be set by then.
        setBiaoji();
        isCheckBox.getIsCheckBox(biaoji);

        questions_type_text = (TextView) view.findViewById(R.id.test_paper_questions_type);
        radioGroup = (LinearLayout) view.findViewById(R.id.select_item_radioGroup);

        ok = (Button) view.findViewById(R.id.ok_btn);

        initData();

        lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        getActivity().getIntent().getStringExtra("from");
        mList = new ArrayList<>();

        getClassExamData();

        initCollectionStatues();

        ok.setOnClickListener(this);

        initListener();
    }

    /**
     * Reached only after initCollectionStatues, so only later toggles by the user reach the
     * network.
     */
    private void initListener() {
        if (getActivity() != null) {
            mCbCollection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A new NetWork per toggle; its listener only toasts the server message or
                    // error, and skips the toast when the fragment is detached.
                    NetWork netWork = new NetWork();
                    netWork.setmQuestionCollectionListener(new QuestionCollectionListener() {
                        @Override
                        public void getCollectionInfoSuccess(BaseResultBean result) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void getCollectionInfoError(String msg) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Checking adds pagenum to the activity list and saves the favourite with
                    // paper id, student id, question id and target type. Unchecking removes the
                    // value through Integer.valueOf, so remove(Object) is used rather than
                    // remove(int index), and cancels by question id as a string.
                    if (isChecked) {
                        mActivity.getmCollectionList().add(pagenum);
                        netWork.savaQuestionFavorite(classExamInfoBases.getTestPaper().getTestpaper_id(), mStudentId, classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getId(), classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getTarget_type());
                    } else {
                        mActivity.getmCollectionList().remove(Integer.valueOf(pagenum));
                        netWork.cancleQuestionFavarite(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getId() + "", mStudentId);
                    }
                }
            });
        }
    }

    /**
     * Routes the i-th box to this fragment's onCheckedChanged.
     */
    private void initListener(int i) {
        mList.get(i).setOnCheckedChangeListener(this);
    }

    private void initCollectionStatues() {
        if (mActivity.getmCollectionList().contains(pagenum)) {
            mCbCollection.setChecked(true);
        } else {
            mCbCollection.setChecked(false);
        }
    }

    /**
     * Builds one box per option, then sets the type label, option texts and title and restores
     * checks. Listeners are attached before the restore steps, so each restoring setChecked runs
     * onCheckedChanged and rebuilds ans as if clicked.
     */
    public void getClassExamData() {
        if (!choosed.equals("")) {
            Log.i("wocao", "chooosed=" + choosed);
            my_choose = choosed.split(",");
        }

        // An item_num of 0 creates no boxes; boxes from index 4 on keep the default button
        // drawable.
        for (int i = 0; i < classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem_num(); i++) {
            CheckBox checkBox = new CheckBox(getActivity());

            if (i == 0) {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.test_pager_select_a_selector);
                checkBox.setButtonDrawable(drawable);
            } else if (i == 1) {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.test_pager_select_b_selector);
                drawable.setBounds(20, 0, 0, 0);
                checkBox.setButtonDrawable(drawable);
            } else if (i == 2) {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.test_pager_select_c_selector);
                checkBox.setButtonDrawable(drawable);
            } else if (i == 3) {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.test_pager_select_d_selector);
                checkBox.setButtonDrawable(drawable);
            }

            checkBox.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            if (width == 1080 && height == 1920) {
                // Sizes are raw pixels: 50 with 30 padding on exactly 1080 by 1920, and 32 with 20
                // padding on any other screen.
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
                checkBox.setPadding(30, 30, 30, 30);
            } else {
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
                checkBox.setPadding(20, 20, 20, 20);
            }

            int color = Color.argb(255, 120, 120, 120);
            checkBox.setTextColor(color);
            checkBox.setBackgroundResource(R.color.white);
            // Id equals the box's index; onCheckedChanged compares these ids with
            // buttonView.getId().
            checkBox.setId(i);

            // A 2-pixel-high TextView after each box draws a divider, so radioGroup holds two
            // children per option.
            TextView textView = new TextView(getActivity());
            textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setHeight(2);
            textView.setBackgroundResource(R.color.user_center_bg);
            if (radioGroup == null) {
                Log.i("", "radioGroup==null");
            } else if (lp1 == null) {
                Log.i("", "lp1==null");
            } else if (checkBox == null) {
                Log.i("", "checkBox==null");
            } else if (textView == null) {
                Log.i("", "textView==null");
            }
            radioGroup.addView(checkBox, lp1);
            radioGroup.addView(textView, lp1);
            mList.add(checkBox);
        }
        // Only the three known type strings get a label with its question number, e.g. pagenum 4
        // gives "5.[单选题]"; any other type leaves the label as inflated.
        if (pagenum < classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()) {
            int textcolor = Color.argb(255, 235, 96, 96);
            if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("multi_choice")) {
                questions_type_text.setText((pagenum + 1) + ".[多选题]");
                questions_type_text.setTextColor(textcolor);
            } else if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("single_choice")) {
                questions_type_text.setText((pagenum + 1) + ".[单选题]");
                questions_type_text.setTextColor(textcolor);
            } else if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("determine_choose")) {
                questions_type_text.setText((pagenum + 1) + ".[判断题]");
                questions_type_text.setTextColor(textcolor);
            }

            if (classExamInfoBases != null) {
                if (pagenum < classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()) {
                    // Five option texts (item1 to item5) are collected; boxes past the fifth are
                    // left without text in the loop below.
                    List<String> choose = new ArrayList<String>();
                    choose.add(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem1_id());
                    Log.i("", "item1=" + classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem1_id());
                    choose.add(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem2_id());
                    choose.add(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem3_id());
                    choose.add(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem4_id());
                    choose.add(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem5_id());

                    // Texts beyond the number of boxes are ignored, and every box gets the
                    // listener whether or not it received text.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i < choose.size()) {
                            mList.get(i).setText(choose.get(i));
                        }
                        initListener(i);
                    }

                    // Collects the indexes of letters A to E found in the server answer for this
                    // question, e.g. "AC" gives [0, 2].
                    List<Integer> daan = new ArrayList<Integer>();
                    for (int i = 0; i < classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().size(); i++) {
                        if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(i).getQuestion_id() == classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getId()) {
                            if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(i).getAnswer().contains("A")) {
                                daan.add(0);
                            }
                            if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(i).getAnswer().contains("B")) {
                                daan.add(1);
                            }
                            if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(i).getAnswer().contains("C")) {
                                daan.add(2);
                            }
                            if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(i).getAnswer().contains("D")) {
                                daan.add(3);
                            }
                            if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(i).getAnswer().contains("E")) {
                                daan.add(4);
                            }
                            // Checks the box at each collected index; the size guard stops at
                            // daan's length, so "AC" checks boxes 0 and 2.
                            for (int p = 0; p < mList.size(); p++) {
                                if (daan.size() > p) {
                                    mList.get(daan.get(p)).setChecked(true);
                                }
                            }
                        }
                    }
                    // Runs after the server restore, so boxes from both sources end up checked.
                    if(my_choose!=null) {
                        for (int p = 0; p < my_choose.length; p++) {
                            mList.get(Integer.parseInt(my_choose[p])).setChecked(true);
                        }
                    }
                    exam_content.setText(classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getTitle());
                }
            }
        }
    }

    public void setIsBiaoji(boolean b) {
        isbiaoji = b;
    }

    /**
     * Reports pagenum when the box is checked and -1 when it is unchecked.
     */
    public void setBiaoji() {
        biaoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {

                    questionBiaoji.getQuestionBiaoji(pagenum);
                } else {
                    questionBiaoji.getQuestionBiaoji(-1);
                }
            }

        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        isShouChang = false;
        isBiaoJi = false;
        isShowCard = false;
        questions_type = 0;
        answer = 2;
        selectNum = 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Multi choice: a check adds its letter once, for ids 0 to 3; an uncheck rescans every box
        // and removes the letter of each unchecked one.
        if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("multi_choice")) {
            if (isChecked) {
                buttonViews = buttonView;
                if(buttonView.getId()==0) {
                    // The contains test keeps one copy of a letter when a restore and a click
                    // check the same box.
                    if(!ans.contains('A')) {
                        ans.add('A');
                    }
                }else if(buttonView.getId()==1){
                    if(!ans.contains('B')) {
                        ans.add('B');
                    }
                } else if(buttonView.getId()==2){
                    if(!ans.contains('C')) {
                        ans.add('C');
                    }
                }else if(buttonView.getId()==3){
                    if(!ans.contains('D')) {
                        ans.add('D');
                    }
                }
            }else{
                buttonViews=null;
                for (int i=0;i<mList.size();i++){
                    if (mList.get(i).isChecked()==false){
                        if(i==0) {
                            // Wrapping the letter in a Character makes List.remove take the
                            // object; a plain char would widen to int and select remove(int
                            // index).
                            ans.remove(new Character('A'));
                        }else if(i==1){
                            ans.remove(new Character('B'));
                        }else if(i==2){
                            ans.remove(new Character('C'));
                        }else if(i==3){
                            ans.remove(new Character('D'));
                        }else if(i==4){
                            ans.remove(new Character('E'));
                        }else if(i==5){
                            ans.remove(new Character('F'));
                        }
                    }
                }
            }


        } else if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("single_choice")) {
            // Single choice: a check clears ans, keeps only the clicked box's letter and unchecks
            // any other checked box. E.g. B checked while A is checked: at i=0, A is unchecked,
            // which re-enters with false and removes 'A'; at i=1, B matches and ans becomes [B].
            if (isChecked) {
                for(int i=0;i<mList.size();i++){
                    if(mList.get(i).isChecked()){
                        buttonViews=buttonView;
                        if(buttonView.getId()==mList.get(i).getId()) {
                            ans.clear();
                            if (i == 0) {
                                ans.add('A');
                            } else if (i == 1) {
                                ans.add('B');
                            } else if (i == 2) {
                                ans.add('C');
                            } else if (i == 3) {
                                ans.add('D');
                            } else if (i == 4) {
                                ans.add('E');
                            } else if (i == 5) {
                                ans.add('F');
                            } else if (i == 6) {
                                ans.add('G');
                            }
                        }else{
                            mList.get(i).setChecked(false);
                        }
                    }
                }


            } else {
                // Removes the letter of every box found unchecked, which also covers the re-entry
                // caused by the unchecking above.
                for(int i=0;i<mList.size();i++){
                    if(mList.get(i).isChecked()==false){
                        buttonViews=null;
                        if(i==0) {
                            ans.remove(new Character('A'));
                        }else if(i==1){
                            ans.remove(new Character('B'));
                        }else if(i==2){
                            ans.remove(new Character('C'));
                        }else if(i==3){
                            ans.remove(new Character('D'));
                        }else if(i==4){
                            ans.remove(new Character('E'));
                        }else if(i==5){
                            ans.remove(new Character('F'));
                        }
                    }
                }


            }


        } else if (classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType().equals("determine_choose")) {
            // Same single-box rule as single_choice, applied to determine_choose questions.
            if(isChecked) {
                for(int i=0;i<mList.size();i++) {
                    if(mList.get(i).isChecked()) {
                        buttonViews = buttonView;
                        if (buttonView.getId() == mList.get(i).getId()) {
                            ans.clear();
                            if(i==0){
                                ans.add('A');
                            }else if(i==1){
                                ans.add('B');
                            } else if (i == 2) {
                                ans.add('C');
                            } else if (i == 3) {
                                ans.add('D');
                            } else if (i == 4) {
                                ans.add('E');
                            } else if (i == 5) {
                                ans.add('F');
                            }else if (i == 6) {
                                ans.add('G');
                            }
                        } else {
                            mList.get(i).setChecked(false);
                        }
                    }
                }
            }else{
                for (int i=0;i<mList.size();i++){
                    if (mList.get(i).isChecked()==false){
                        buttonViews=null;
                        if(i==0) {
                            ans.remove(new Character('A'));
                        }else if(i==1){
                            ans.remove(new Character('B'));
                        }else if(i==2){
                            ans.remove(new Character('C'));
                        }else if(i==3){
                            ans.remove(new Character('D'));
                        }else if(i==4){
                            ans.remove(new Character('E'));
                        }else if(i==5){
                            ans.remove(new Character('F'));
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives b after each submit: true for earlier questions, false once the last one is
     * submitted.
     */
    public interface IsRight {
        void getIsRight(boolean b);
    }

    public IsRight isRight;

    public void setIsRight(IsRight isRight) {
        this.isRight = isRight;
    }

    public interface IsInitRight {
        void getIsInitRight(boolean b);
    }

    public IsInitRight isInitRight;

    public void setIsInitRight(IsRight isRight) {
        this.isRight = isRight;
    }

    /**
     * Only the ok button is handled; each press rebuilds the answer strings from ans and submits
     * them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ok_btn:
                // On the last index this toast shows and the submit below still runs.
                if (pagenum == classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size() - 1) {
                    Toast.makeText(getActivity(), "最后一道题了！", Toast.LENGTH_SHORT).show();
                }
                if (b) {
                    if (classExamInfoBases != null) {
                        if (pagenum <= classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size() - 1) {
                            NetWork netWork = new NetWork();
                            String strs = "";
                            String Str = "";
                            // Sorting fixes the order: clicks on C then A give strs "AC" and Str
                            // "0,2,".
                            Collections.sort(ans);
                            // QuestionNum gets 1 when any option is chosen and 0 when none is.
                            if (ans.size() > 0) {
                                questionNum.getQuestionNum(1);
                            } else {
                                questionNum.getQuestionNum(0);
                            }
                            // F and G add to strs but get no index in Str.
                            for (int i = 0; i < ans.size(); i++) {
                                strs = strs + String.valueOf(ans.get(i));
                                if (ans.get(i)=='A') {
                                    Str = Str + "0,";
                                } else if (ans.get(i)=='B') {
                                    Str = Str + "1" + ",";
                                } else if (ans.get(i)=='C') {
                                    Str = Str + "2" + ",";
                                } else if (ans.get(i)=='D') {
                                    Str = Str + "3" + ",";
                                } else if (ans.get(i)=='E') {
                                    Str = Str + "4" + ",";
                                }
                            }
                            map.put(pagenum + "", Str);
                            chooses.getChoose(map);
                            // Sends the sorted letters with the question id and paper id.
                            netWork.submitAnswers(sp.getInt("Studentid", -1), classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getId(), classExamInfoBases.getTestPaper().getTestpaper_id(), strs);
                            netWork.setCommenResultListener(new CommenResultListener() {

                                @Override
                                public void getCommentResult(String answer1) {
                                }
                            });
                            // Submitting the last question sets b to false, so later presses do
                            // nothing and isRight receives false.
                            if ((pagenum == classExamInfoBases.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size() - 1) && b) {
                                b = false;
                            }
                            isRight.getIsRight(b);
                        }
                    }
                }
        }

    }


    /**
     * Replaces the default set in the constructor; it only has an effect if called before the view
     * is built.
     */
    public void setIsCheckBox(IsCheckBox isCheckBox) {
        this.isCheckBox = isCheckBox;
    }

    public interface IsCheckBox {
        void getIsCheckBox(CheckBox b);
    }

    /**
     * Must be set before the first ok press, which always calls it.
     */
    public void setQuestionNum(QuestionNum questionNum) {
        this.questionNum = questionNum;
    }

    public interface QuestionNum {
        void getQuestionNum(int num);
    }


    /**
     * Must be set before the mark box changes, including the first state applied during creation.
     */
    public void setQuestionBiaoji(QuestionBiaoji questionBiaoji) {
        this.questionBiaoji = questionBiaoji;
    }

    public interface QuestionBiaoji {
        void getQuestionBiaoji(int num);
    }


    public void setChoose(IsChoose isChoose) {
        this.isChoose = isChoose;
    }

    public interface IsChoose {
        void getChoose(CheckBox b);
    }

    /**
     * Must be set before the first ok press, which passes map to it.
     */
    public void setChooses(Chooses chooses) {
        this.chooses = chooses;
    }

}
