/*
 * Shows one quiz question from a list handed in by setQuestionLists, builds one CheckBox per
 * option, tracks the picked option letters in ans and grades them against the question's answer
 * string. setQuestionLists must run before the view is created, because initView reads
 * questionLists and test_num. Single_choice and determine_choose questions are graded as soon as a
 * box is checked, through onCheckedChanged and choose(). Multi_choice questions are graded when
 * ok_btn is clicked. qiehuanListener, set with setQiehuanListener, is then called with the current
 * index so the host can react.
 */
package com.welrarex.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import com.welrarex.bean.QuestionList;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XiangQingTest extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {
    /**
     * radioGroup receives the generated option boxes and divider lines; answers and mAnswerLL are
     * the result panels made visible after grading.
     */
    private LinearLayout radioGroup,answers,mAnswerLL;
    private LinearLayout.LayoutParams lp1;
    private boolean isChecke;
    /**
     * Click counter for the multi-choice flow: 1 before the first ok_btn click, 2 afterwards; it
     * never goes back to 1.
     */
    int count=1;

    private TextView exam_content,trueOrFalse_tx,trueOrFalse_tx1,questions_type_text;
    private ImageView trueOrFalse_img;
    private Button button,btn;

    /**
     * Set together with test_num by setQuestionLists; test_num is a zero-based index into this
     * list.
     */
    List<QuestionList> questionLists;

    View view;
    private int test_num;
    private List<CheckBox> mList;
    /**
     * Comma-separated zero-based box indices restored when the view is built, e.g. "0,2" checks
     * the first and third boxes; the empty string restores nothing.
     */
    public String choosed="";
    private String[] my_choose;
    private CompoundButton buttonViews;
    /**
     * True for multi_choice and false for the two single-answer types; a type matching neither
     * keeps the starting value true and so gets the two-click ok_btn flow.
     */
    private boolean duanxuan=true;

    /**
     * Must be called before onCreateView, since initView dereferences questionLists and reads
     * test_num.
     */
    public void setQuestionLists(List<QuestionList> questionLists, int i) {
        this.questionLists = questionLists;
        this.test_num=i;
    }

    public XiangQingTest()
    {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout is not attached here and the returned view
        // becomes the fragment's view.
        view=inflater.inflate(R.layout.xiangqing_test,null);
        initView(view);
        return view;
    }
    /**
     * Upper-case letters of the selected options; onClick sorts and joins them, e.g. ['C','A']
     * becomes "AC" before comparison with getAnswer().
     */
    List<Character> ans=new ArrayList<Character>();

    protected void initView(View view) {
        Log.i("","运行了这个布局！@");
        radioGroup = (LinearLayout) view.findViewById(R.id.select_item_radioGroup);

        exam_content=(TextView) view.findViewById(R.id.exam_content);
           // When test_num is past the end, only a toast appears and none of the result views or
           // the button are looked up, so they stay null.
           if(test_num>questionLists.size()-1)
           {
               Toast.makeText(getActivity(),"已经是最后一道题",Toast.LENGTH_SHORT).show();
           }else{
           exam_content.setText(questionLists.get(test_num).getTitle());

            answers=(LinearLayout)view.findViewById(R.id.answers);
            questions_type_text=(TextView)view.findViewById(R.id.test_paper_questions_type);
            mAnswerLL=(LinearLayout)view.findViewById(R.id.TrueOrFalse);
            trueOrFalse_img=(ImageView)view.findViewById(R.id.TrueOrFalse_image);
            trueOrFalse_tx=(TextView)view.findViewById(R.id.TrueOrFalse_text);
            trueOrFalse_tx1=(TextView)view.findViewById(R.id.TrueOrFalse_text1);
            button=(Button)view.findViewById(R.id.ok_btn);
            button.setOnClickListener(this);

            int textcolor;
            textcolor=Color.argb(255, 235,96,96);
            // The label shows the one-based number, e.g. test_num 0 gives "1.[...]", followed by
            // the type text.
            if(questionLists.get(test_num).getType().equals("multi_choice"))
            {
                duanxuan=true;
                questions_type_text.setText((test_num+1)+ ".[" + "多选题" + "]");
                questions_type_text.setTextColor(textcolor);
                // Only multi-choice questions force the button visible; otherwise its visibility
                // comes from the layout.
                button.setVisibility(View.VISIBLE);

            }else if(questionLists.get(test_num).getType().equals("single_choice")||questionLists.get(test_num).getType().equals("determine_choose")) {

                duanxuan=false;
                questions_type_text.setText((test_num+1)+ ".[" + "单选题" + "]");
                questions_type_text.setTextColor(textcolor);
            }
            // One params object is shared by every box and divider added below.
            lp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if(!choosed.equals("")) {
                Log.i("wocao", "chooosed=" + choosed);
                my_choose = choosed.split(",");
            }
            mList = new ArrayList<CheckBox>();
            // The option count is parsed from the item_num string, so a non-numeric value throws
            // NumberFormatException here.
            for (int i = 0; i < Integer.parseInt(questionLists.get(test_num).getItem_num()); i++) {
                final CheckBox checkBox = new CheckBox(getActivity());
                // Only the first four boxes get lettered selector drawables; boxes from the fifth
                // on keep the default check mark.
                if (i == 0) {
                    Drawable drawable = getResources()
                            .getDrawable(R.drawable.test_pager_select_a_selector);
                    checkBox.setButtonDrawable(drawable);
                } else if (i == 1) {
                    Drawable drawable = getResources()
                            .getDrawable(R.drawable.test_pager_select_b_selector);
                    drawable.setBounds(20, 0, 0, 0);
                    checkBox.setButtonDrawable(drawable);
                } else if (i == 2) {
                    Drawable drawable = getResources()
                            .getDrawable(R.drawable.test_pager_select_c_selector);
                    checkBox.setButtonDrawable(drawable);
                } else if (i == 3) {
                    Drawable drawable = getResources()
                            .getDrawable(R.drawable.test_pager_select_d_selector);
                    checkBox.setButtonDrawable(drawable);
                }
                checkBox.setWidth(-1);

                checkBox.setHeight(70);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text is 35 raw pixels regardless of
                // screen density.
                checkBox.setTextSize(0, 35.0F);
                int color = Color.argb(255, 51, 51, 51);
                checkBox.setTextColor(color);
                checkBox.setBackgroundResource(R.color.white);
                // The id equals the box index, which onCheckedChanged relies on to map getId() to
                // a letter: 0 to 'A', 1 to 'B', and so on.
                checkBox.setId(i);
                // Left padding depends on the platform level: 30 pixels up to API 16, 20 pixels
                // above it.
                if (Build.VERSION.SDK_INT <= 16) {
                    checkBox.setPadding(30, 0, 0, 0);
                }else {
                    checkBox.setPadding(20, 0, 0, 0);
                }
                // A 2-pixel divider follows each box, so radioGroup's children alternate box,
                // line, box, line.
                TextView line=new TextView(getActivity());
                line.setWidth(-1);
                line.setHeight(2);
                line.setBackgroundResource(R.color.user_center_bg);
                radioGroup.addView(checkBox, lp1);
                radioGroup.addView(line,lp1);
                mList.add(checkBox);
            }
            // Only four item ids are collected; boxes past the fourth are left without text.
            List<String> choose = new ArrayList<String>();
            choose.add(questionLists.get(test_num).getItem1_id());
            choose.add(questionLists.get(test_num).getItem2_id());
            choose.add(questionLists.get(test_num).getItem3_id());
            choose.add(questionLists.get(test_num).getItem4_id());
            for (int j = 0; j < mList.size(); j++) {
                if (j < choose.size()) {
                    mList.get(j).setText(choose.get(j));
                }
                // Listeners are attached after the texts are set, so setting texts fires no check
                // events.
                initListener(j);
            }

            // Restoring runs after the listeners are attached, so each setChecked(true) goes
            // through onCheckedChanged and rebuilds ans. For a single-answer question it also
            // calls choose() and shows the result. An index in choosed at or beyond the box count
            // throws IndexOutOfBoundsException.
            if (my_choose != null) {
                for (int m = 0; m < my_choose.length; m++) {
                    mList.get(Integer.parseInt(my_choose[m])).setChecked(true);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                // A click on an out-of-range question does nothing, matching initView, which
                // skipped building it.
                if(test_num>questionLists.size()-1)
                {
                }else {
                    String choose1 = "";
                    // Sorting makes the click order irrelevant: ticking D, then A, then C still
                    // yields "ACD".
                    Collections.sort(ans);
                    for (int i = 0; i < ans.size(); i++) {
                        choose1 += String.valueOf(ans.get(i));
                        Log.i("$$$$$$$$$$$$$$$$", "i=" + String.valueOf(ans.get(i)));
                    }
                    // The result panels are shown only when at least one option is currently chosen.
                    if (!ans.isEmpty()) {
                        mAnswerLL.setVisibility(View.VISIBLE);
                        answers.setVisibility(View.VISIBLE);
                    }
                    // Grading runs even with nothing chosen; choose1 is then "" and the texts are
                    // filled while the panels may stay hidden.
                    if (choose1.equals(questionLists.get(test_num).getAnswer())) {
                        trueOrFalse_img.setImageResource(R.drawable.test_paper_smile_face);
                        trueOrFalse_tx.setText("恭喜您,答对了！");
                        trueOrFalse_tx.setTextColor(getResources().getColor(R.color.green));
                        trueOrFalse_tx1.setText(questionLists.get(test_num).getAnalysis());
                    } else {
                        trueOrFalse_img.setImageResource(R.drawable.test_paper_bad_face);
                        trueOrFalse_tx.setText("你答错了，正确答案是" + questionLists.get(test_num).getAnswer());
                        trueOrFalse_tx.setTextColor(getResources().getColor(R.color.title_red));
                        trueOrFalse_tx1.setText(questionLists.get(test_num).getAnalysis());
                    }

                    // count==2 is tested before count==1 is incremented, so the first click only
                    // changes the button text and sets count to 2, and only a later click reaches
                    // isclick. The last question never calls isclick on this path.
                    if (duanxuan) {
                        if(count==2){

                            if (test_num >= questionLists.size() - 1) {
                                Toast.makeText(getActivity(), "已经是最后一道题", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.i("", "\u8fd0\u884c\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                                qiehuanListener.isclick(test_num);
                            }
                        }
                        // first click on a multiple-choice question shows the result, the second moves on
                        if(count==1)
                        {
                            button.setText("下一题");
                            count++;
                        }
                        // Leaves the switch so the multi-choice path never reaches the immediate
                        // isclick call below.
                        break;
                    }
                    // Single-answer questions call back on the first click, without the
                    // last-question check used above; qiehuanListener must already be set or this
                    // throws NullPointerException.
                    qiehuanListener.isclick(test_num);
                }
            default:
                break;
        }
    }

    /**
     * Callback to the host, invoked with the current zero-based test_num once ok_btn finishes with
     * the question.
     */
    public  interface QiehuanListener{
        void isclick(int number);
    }
    public QiehuanListener qiehuanListener;
    public void setQiehuanListener(QiehuanListener qiehuanListener) {
        this.qiehuanListener = qiehuanListener;
    }
    private void initListener(int i) {
        mList.get(i).setOnCheckedChangeListener(this);
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonViews=buttonView;
        isChecke=isChecked;
        // Checking adds the letter only for ids 0 to 3 and skips duplicates. Unchecking removes
        // the letter of every unchecked box among the first six, so stale letters also drop out.
        if(questionLists.get(test_num).getType().equals("multi_choice")) {
            if (isChecked) {//多选题
                if (buttonView.getId() == 0) {
                    if (!ans.contains(new Character('A'))) {
                        ans.add(new Character('A'));
                    }
                } else if (buttonView.getId() == 1) {
                    if (!ans.contains(new Character('B'))) {
                        ans.add(new Character('B'));
                    }
                } else if (buttonView.getId() == 2) {
                    if (!ans.contains(new Character('C'))) {
                        ans.add(new Character('C'));
                    }
                } else if (buttonView.getId() == 3) {
                    if (!ans.contains(new Character('D'))) {
                        ans.add(new Character('D'));
                    }
                }
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    if (!mList.get(i).isChecked()) {
                        if (i == 0) {
                            ans.remove(new Character('A'));
                        } else if (i == 1) {
                            ans.remove(new Character('B'));
                        } else if (i == 2) {
                            ans.remove(new Character('C'));
                        } else if (i == 3) {
                            ans.remove(new Character('D'));
                        } else if (i == 4) {
                            ans.remove(new Character('E'));
                        } else if (i == 5) {
                            ans.remove(new Character('F'));
                        }
                    }
                }
            }
        }else if(questionLists.get(test_num).getType().equals("single_choice")||questionLists.get(test_num).getType().equals("determine_choose")) {
            // Checking a box clears the other checked boxes. Each setChecked(false) re-enters this
            // method through the unchecked branch before the loop continues. Example: with A
            // checked, checking C first unchecks A (removing 'A'), then reaches C, clears ans and
            // adds 'C'. Checking A while C is checked instead sets ans to ['A'] first, then
            // unchecking C removes only 'C', which is absent.
            if (isChecked) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        if (buttonView.getId() == mList.get(i).getId()) {
                            ans.clear();
                            if (i == 0) {
                                ans.add(new Character('A'));
                                choose();
                            } else if (i == 1) {
                                ans.add(new Character('B'));
                                choose();
                            } else if (i == 2) {
                                ans.add(new Character('C'));
                                choose();
                            } else if (i == 3) {
                                ans.add(new Character('D'));
                                choose();
                            } else if (i == 4) {
                                ans.add(new Character('E'));
                                choose();
                            } else if (i == 5) {
                                // Indices 5 and 6 add their letter without calling choose(), so no
                                // result is shown for them at check time.
                                ans.add(new Character('F'));
                            } else if (i == 6) {
                                ans.add(new Character('G'));
                            }
                        } else {
                            mList.get(i).setChecked(false);
                        }
                    }
                }
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    if (!mList.get(i).isChecked()) {
                        if (i == 0) {
                            ans.remove(new Character('A'));
                        } else if (i == 1) {
                            ans.remove(new Character('B'));
                        } else if (i == 2) {
                            ans.remove(new Character('C'));
                        } else if (i == 3) {
                            ans.remove(new Character('D'));
                        } else if (i == 4) {
                            ans.remove(new Character('E'));
                        } else if (i == 5) {
                            ans.remove(new Character('F'));
                        }
                    }
                }
            }
        }
        Log.i("_______________________", "ans=" + ans);
    }
    /**
     * Grades a single-answer pick immediately; it is only called right after a letter was added,
     * so ans.get(0) exists.
     */
    public void choose(){

        mAnswerLL.setVisibility(View.VISIBLE);
        answers.setVisibility(View.VISIBLE);
        Log.i("", "ans.get(0).equals(questionLists.get(test_num)=" + String.valueOf(ans
                .get(0)) + "=equals=" + questionLists.get(test_num).getAnswer() + "===" + ans.get(0)
                .equals(questionLists.get(test_num).getAnswer()));
        // Prefixing with "" turns the Character into a String, so it can equal an answer such as
        // "B"; equals between a Character and a String is false in every case.
        if ((""+ans.get(0)).equals(questionLists.get(test_num).getAnswer())) {
            trueOrFalse_img.setImageResource(R.drawable.test_paper_smile_face);
            trueOrFalse_tx.setText("恭喜您,答对了！");
            trueOrFalse_tx.setTextColor(getResources().getColor(R.color.green));
            trueOrFalse_tx1.setText(questionLists.get(test_num).getAnalysis());
        } else {
            trueOrFalse_img.setImageResource(R.drawable.test_paper_bad_face);
            trueOrFalse_tx.setText("你答错了，正确答案是" + questionLists.get(test_num).getAnswer());
            trueOrFalse_tx.setTextColor(getResources().getColor(R.color.title_red));
            trueOrFalse_tx1.setText(questionLists.get(test_num).getAnalysis());
        }
    }

}
