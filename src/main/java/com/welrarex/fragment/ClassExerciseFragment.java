/*
 * Shows one question of a class exercise paper inside a ClassExerciseActivity and grades the
 * learner's choice. The host passes the paper with setClassExamInfoBase and the zero-based
 * question index with testPager before the view is built. onCreateView then fills the option boxes
 * and restores any saved answer, mark and favourite state from the maps and lists the activity
 * holds, and only after that attaches listeners. Ticking options builds a sorted letter string;
 * single-choice and true/false questions are judged as soon as a box is ticked, multi-choice ones
 * when OK is pressed. Judging shows a full-screen popup and the result, writes the answer back to
 * the activity and asks it to move to the next page, while favourite toggles go to the server
 * through NetWork.
 */
package com.welrarex.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.activity.ClassExerciseActivity;
import com.welrarex.bean.BaseResultBean;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.inteface.QuestionCollectionListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for the option boxes, the mark box and the OK button itself, so all of them
 * funnel into onCheckedChanged and onClick.
 */
public class ClassExerciseFragment extends Fragment implements OnCheckedChangeListener, OnClickListener {

	private boolean isShouChang;
	private boolean isBiaoJi;
	private boolean isShowCard;
	private LinearLayout ll_E;
	/** 选项E */
	private CheckBox select_E;
	/** 选项 F */
	private CheckBox select_F;
	/** 选项 G */
	private CheckBox select_G;
	private TextView questions_type_text;
	private int questions_type;
	/**
	 * Previously ticked box, read and replaced only by whenSingleSelect.
	 */
	private CheckBox OldCheckBox;
	private View view;
	private int selectNum;
	/** 选项A */
	private CheckBox select_A;
	/** 选项B */
	private CheckBox select_B;
	/** 选项C */
	private CheckBox select_C;
	/** 选项D */
	private CheckBox select_D;
	/**
	 * Holds options A to D only; E is never added, so getSelectNum and setNothingSelected ignore
	 * it.
	 */
	private List<CheckBox> mList;
	private TextView exam_content;
	private int answer;
	/**
	 * Mark box; its state is kept in the activity's isMarks map under pagenum.
	 */
	private CheckBox mMarkCb;
	private CheckBox mCbCollection;
	private LinearLayout mAnswerLL;
	public IsRight isRight;
	public IsInitRight isInitRight;
	private boolean b = true;
	/**
	 * The values 0 and 1 match the case labels used in checkAnswer's switch.
	 */
	private final int single = 0;
	private final int multi = 1;
	/**
	 * Zero-based index into the paper's question list; the number shown to the user is pagenum +
	 * 1.
	 */
	private int pagenum;
	/**
	 * Letters currently chosen, kept free of duplicates and sorted before being joined into
	 * selectChoices.
	 */
	private List<Character> ans = new ArrayList<Character>();
	private String mAnswerStr;
	private Boolean isFirst = true;
	/**
	 * Last button passed to onCheckedChanged; checkAnswer reads it to skip grading when the mark
	 * box changed.
	 */
	private CompoundButton mCheckChangeButton;
	private ImageView trueOrFalse_img;
	private TextView trueOrFalse_tx;
	/**
	 * Runs the delayed page switches and popup dismissals on the thread that created the fragment.
	 */
	private Handler mHandler = new Handler();
	private Button ok;
	private ClassExamInfoBase classExamInfoBase;
	/**
	 * Set to this only when checkAnswer finds a correct single-choice answer; the delayed
	 * runnables pass it to switchToPage.
	 */
	private ClassExerciseFragment mCurrentFragment;
	/**
	 * Joined answer string such as "AC"; null until an option is ticked or a saved answer is
	 * restored.
	 */
	private String selectChoices = null;
	private SharedPreferences sp;
	/**
	 * Read from the "Login" preferences; -1 when no student id was stored.
	 */
	private int mStudentId;
	private ClassExerciseActivity mActivity;

	// 对外通信 借用接口
	public interface IsRight {
		void getIsRight(boolean isRight);
	}

	public interface IsInitRight {
		void getIsInitRight(boolean isRight);
	}

	public ClassExerciseFragment() {
		super();
	}

	/**
	 * Must run before onCreateView, because initView indexes the question list with this value.
	 */
	public void testPager(int num) {
		pagenum = num;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so it is attached later by the fragment system.
		view = inflater.inflate(R.layout.class_exercise, null);
		// The host must be a ClassExerciseActivity; any other activity makes this cast throw
		// ClassCastException.
		mActivity = (ClassExerciseActivity) getActivity();
		// initView sets the favourite box before initListener attaches its listener, so restoring
		// that state sends no network request.
		initView(view);
		initListener();
		return view;
	}

	private void initListener() {
		if (getActivity() != null) {// 有可能点击之时，fragment并未获取到activity
			mCbCollection.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A new NetWork and callback are created for every toggle, so each request
					// reports to its own listener.
					NetWork netWork = new NetWork();
					netWork.setmQuestionCollectionListener(new QuestionCollectionListener() {

						@Override
						public void getCollectionInfoSuccess(BaseResultBean result) {
							// The reply can arrive after the fragment is detached, when
							// getActivity returns null and no toast can be shown.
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
					if (isChecked) {
						// The activity's favourite list is updated before the request, so the page
						// shows as favourited even if the request fails.
						mActivity.getmCollectionList().add(pagenum);
						netWork.savaQuestionFavorite(classExamInfoBase.getTestPaper().getTestpaper_id(), mStudentId,
								classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion()
										.get(pagenum).getId(),
								classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion()
										.get(pagenum).getTarget_type());
					} else {
						// 按页码值移除，而不是按下标移除
						mActivity.getmCollectionList().remove(Integer.valueOf(pagenum));
						// The question id is turned into a String by concatenating "" because the
						// cancel call takes the id as text.
						netWork.cancleQuestionFavarite(
								classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion()
										.get(pagenum).getId()
										+ "",
								mStudentId);
					}
				}
			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	protected void initView(View view) {
		// 初始化面板
		mCbCollection = (CheckBox) view.findViewById(R.id.cb_collection);

		exam_content = (TextView) view.findViewById(R.id.exam_content);
		// Reads the stored login data; the student id is sent with every favourite request.
		sp = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
		mStudentId = sp.getInt("studentId", -1);
		select_A = (CheckBox) view.findViewById(R.id.select_A);
		select_B = (CheckBox) view.findViewById(R.id.select_B);
		select_C = (CheckBox) view.findViewById(R.id.select_C);
		select_D = (CheckBox) view.findViewById(R.id.select_D);
		select_E = (CheckBox) view.findViewById(R.id.select_E);
		ll_E = (LinearLayout) view.findViewById(R.id.ll_E);
		mMarkCb = (CheckBox) view.findViewById(R.id.test_paper_biaoji_text);
		questions_type_text = (TextView) view.findViewById(R.id.test_paper_questions_type);
		mAnswerLL = (LinearLayout) view.findViewById(R.id.TrueOrFalse);
		trueOrFalse_img = (ImageView) view.findViewById(R.id.TrueOrFalse_image);
		trueOrFalse_tx = (TextView) view.findViewById(R.id.TrueOrFalse_text);
		ok = (Button) view.findViewById(R.id.ok_btn);

		// Resets questions_type to single, so a question whose type matches none of the three
		// strings below is handled as single choice.
		initData();
		mList = new ArrayList<CheckBox>();
		mList.add(select_A);
		mList.add(select_B);
		mList.add(select_C);
		mList.add(select_D);
		((ClassExerciseActivity) getActivity()).setCurrentFragment(this);
		((ClassExerciseActivity) getActivity()).setmClassExamInfoBase(classExamInfoBase);// 设置当前页面数据
		LogUtil.i("执行了重新赋值的操作   pagenum=" + pagenum);
		// With an empty question list nothing is filled and no option listener is attached; only
		// the favourite state is set.
		if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size() > 0) {
			// Type string to mode: "multi_choice" gives multi with OK shown, "single_choice" gives
			// single with OK hidden, "determine_choose" gives single with OK shown.
			if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getType()
					.equals("multi_choice")) {// 多选题
				questions_type_text.setText((pagenum + 1) + ".【多选题】");
				questions_type = multi;
				ok.setVisibility(View.VISIBLE);
			} else if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum)
					.getType().equals("single_choice")) {// 单选题
				questions_type_text.setText((pagenum + 1) + ".【单选题】");
				questions_type = single;
				// Single-choice questions are graded on the tick itself, so no OK button is
				// needed.
				ok.setVisibility(View.GONE);
			} else if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum)
					.getType().equals("determine_choose")) {// 判断题
				questions_type_text.setText((pagenum + 1) + ".【判断题】");
				questions_type = single;
				ok.setVisibility(View.VISIBLE);
			}
			// Correct answer string, compared with selectChoices by exact equality.
			mAnswerStr = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum)
					.getAnswer();
			if (classExamInfoBase != null
					&& pagenum < classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()) {
				Log.i("******************", "**********************==" + (pagenum));
				select_A.setText(
						classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem1_id());
				select_B.setText(
						classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem2_id());
				select_C.setText(
						classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem3_id());
				select_D.setText(
						classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem4_id());
				select_E.setText(
						classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getItem5_id());
				// A null item text hides that option; for E the whole row ll_E is hidden rather
				// than the box alone.
				if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum)
						.getItem3_id() == null) {
					select_C.setVisibility(View.GONE);
				} else {
					select_C.setVisibility(View.VISIBLE);
				}

				if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum)
						.getItem4_id() == null) {
					select_D.setVisibility(View.GONE);
				} else {
					select_D.setVisibility(View.VISIBLE);
				}
				if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum)
						.getItem5_id() == null) {
					ll_E.setVisibility(View.GONE);
				} else {
					ll_E.setVisibility(View.VISIBLE);
				}
				exam_content.setText(
						classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum).getTitle());
			}
			// Both maps belong to the activity and are keyed by pagenum, so answers and marks
			// survive when this fragment is rebuilt.
			HashMap<Integer, String> myAnswers = ((ClassExerciseActivity) getActivity()).getMyAnswers();
			HashMap<Integer, Boolean> isMarks = ((ClassExerciseActivity) getActivity()).getIsMarks();
			// The mark is restored only when at least one answer has been saved for the paper.
			if (myAnswers != null && myAnswers.size() > 0) {
				LogUtil.i("读取到我的标记为：" + String.valueOf(isMarks.get(pagenum)));
				mMarkCb.setChecked(isMarks.get(pagenum));
			}
			String myAnswer = myAnswers.get(pagenum);
			if (myAnswer != null) {
				LogUtil.i("读取到我的答案为：" + myAnswer);
				// Listeners are not attached yet, so these setChecked calls restore the boxes
				// without re-entering onCheckedChanged or opening a popup.
				if (myAnswer.contains("A")) {
					select_A.setChecked(true);
				}
				if (myAnswer.contains("B")) {
					select_B.setChecked(true);
				}
				if (myAnswer.contains("C")) {
					select_C.setChecked(true);
				}
				if (myAnswer.contains("D")) {
					select_D.setChecked(true);
				}
				if (myAnswer.contains("E")) {
					select_E.setChecked(true);
				}
				mAnswerLL.setVisibility(View.VISIBLE);
				// A restored answer is judged the same way as a new one: exact string match with
				// the stored answer.
				if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(pagenum)
						.getAnswer().equals(myAnswer)) {
					trueOrFalse_img.setImageResource(R.drawable.test_paper_smile_face);
					trueOrFalse_tx.setText("恭喜您,答对了！");
					trueOrFalse_tx.setTextColor(getResources().getColor(R.color.green));
				} else {
					trueOrFalse_img.setImageResource(R.drawable.test_paper_bad_face);
					trueOrFalse_tx.setText("你答错了，正确答案是" + mAnswerStr);
					trueOrFalse_tx.setTextColor(getResources().getColor(R.color.title_red));
				}
				// Seeding selectChoices and ans lets later ticks build on the saved answer, and
				// lets OK be pressed without new input.
				selectChoices = myAnswer;
				for (char c : myAnswer.toCharArray()) {
					ans.add(c);
				}
			}
			// Attached only after restoring state, so from here on every change in the boxes is
			// graded.
			select_A.setOnCheckedChangeListener(this);
			select_B.setOnCheckedChangeListener(this);
			select_C.setOnCheckedChangeListener(this);
			select_D.setOnCheckedChangeListener(this);
			select_E.setOnCheckedChangeListener(this);
			mMarkCb.setOnCheckedChangeListener(this);
			ok.setOnClickListener(this);
		}
		//设置当前面板的收藏状态
		initCollectionStatues();
	}

	/**
	 * Ticks the favourite box when the activity's favourite list already contains this page
	 * number.
	 */
	private void initCollectionStatues()
	{
		if(mActivity.getmCollectionList().contains(pagenum)){
			mCbCollection.setChecked(true);
		}else{
			mCbCollection.setChecked(false);
		}
		
	}

	/**
	 * Resets per-question state before the question type is read in initView.
	 */
	private void initData() {
		isShouChang = false;

		isBiaoJi = false;

		isShowCard = false;

		questions_type = single;

		answer = 2;

		selectNum = 0;

	}

	// 动态获取当前CheckBox的勾选数量
	private int getSelectNum() {
		// Counts ticked boxes among A to D only.
		int result = 0;
		for (CheckBox checkBox : mList) {
			if (checkBox.isChecked()) {
				result++;
			}
		}
		return result;
	}

	// 清除所有选项的勾选
	private void setNothingSelected() {
		// Unchecks A to D; with listeners attached each change goes through onCheckedChanged.
		for (CheckBox checkBox : mList) {
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Stored first so checkAnswer can tell which box caused this call.
		mCheckChangeButton = buttonView;
		// 对每次选中的答案进行分类累计
		if (questions_type == multi) {
			if (isChecked) {
				// The contains check keeps a letter from being added twice when the same box is
				// ticked again.
				if (buttonView.getId() == R.id.select_A) {
					if (!ans.contains('A')) {
						ans.add('A');
					}
				} else if (buttonView.getId() == R.id.select_B) {
					if (!ans.contains('B')) {
						ans.add('B');
					}
				} else if (buttonView.getId() == R.id.select_C) {
					if (!ans.contains('C')) {
						ans.add('C');
					}
				} else if (buttonView.getId() == R.id.select_D) {
					if (!ans.contains('D')) {
						ans.add('D');
					}
				} else if (buttonView.getId() == R.id.select_E) {
					if (!ans.contains('E')) {
						ans.add('E');
					}
				} else if (buttonView.getId() == R.id.test_paper_biaoji_text) {
					((ClassExerciseActivity) getActivity()).getIsMarks().put(pagenum, true);
				}

			} else {// 取消勾选时移除未勾选的选项

				// On any untick every box is rescanned and the letters of all unticked boxes are
				// removed, so ans matches the boxes even if events were missed.
				if (!select_A.isChecked()) {
					ans.remove(new Character('A'));
				}
				if (!select_B.isChecked()) {
					ans.remove(new Character('B'));
				}
				if (!select_C.isChecked()) {
					ans.remove(new Character('C'));
				}
				if (!select_D.isChecked()) {
					ans.remove(new Character('D'));
				}
				if (!select_E.isChecked()) {
					ans.remove(new Character('E'));
				}
				if (!mMarkCb.isChecked()) {
					((ClassExerciseActivity) getActivity()).getIsMarks().put(pagenum, false);
				}
			}
		} else if (questions_type == single) {
			// Single mode: ticking one box makes its letter the only one and unticks the others.
			if (isChecked) {
				// Calling setChecked(false) on a box that was ticked re-enters this method with
				// isChecked false before this outer call reaches checkAnswer.
				if (buttonView.getId() == R.id.select_A) {
					ans.clear();
					ans.add('A');
					select_B.setChecked(false);
					select_C.setChecked(false);
					select_D.setChecked(false);
					select_E.setChecked(false);

				} else if (buttonView.getId() == R.id.select_B) {
					ans.clear();
					ans.add('B');
					select_A.setChecked(false);
					select_C.setChecked(false);
					select_D.setChecked(false);
					select_E.setChecked(false);
				} else if (buttonView.getId() == R.id.select_C) {
					ans.clear();
					ans.add('C');
					select_B.setChecked(false);
					select_A.setChecked(false);
					select_D.setChecked(false);
					select_E.setChecked(false);
				} else if (buttonView.getId() == R.id.select_D) {
					ans.clear();
					ans.add('D');
					select_A.setChecked(false);
					select_C.setChecked(false);
					select_B.setChecked(false);
					select_E.setChecked(false);
				} else if (buttonView.getId() == R.id.select_E) {
					ans.clear();
					ans.add('E');
					select_A.setChecked(false);
					select_C.setChecked(false);
					select_B.setChecked(false);
					select_D.setChecked(false);
				} else if (buttonView.getId() == R.id.test_paper_biaoji_text) {
					((ClassExerciseActivity) getActivity()).getIsMarks().put(pagenum, true);
				}
			} else {// 取消勾选时移除未勾选的选项

				if (!select_A.isChecked()) {
					ans.remove(new Character('A'));
				}
				if (!select_B.isChecked()) {
					ans.remove(new Character('B'));
				}
				if (!select_C.isChecked()) {
					ans.remove(new Character('C'));
				}
				if (!select_D.isChecked()) {
					ans.remove(new Character('D'));
				}
				if (!select_E.isChecked()) {
					ans.remove(new Character('E'));
				}
				if (!mMarkCb.isChecked()) {
					((ClassExerciseActivity) getActivity()).getIsMarks().put(pagenum, false);
				}
				// If unticking leaves no letter, grading is skipped and selectChoices keeps its
				// last value.
				if (ans.isEmpty()) {
					return;
				}
			}

		}
		// Every path that does not return above ends in checkAnswer, including changes to the mark
		// box.
		Log.i("_______________________", "ans" + "=" + ans);
		// 结果分析
		checkAnswer();
	}

	// 用于单选题的方法
	private void whenSingleSelect(CompoundButton buttonView, boolean isChecked) {
		// On tick it unticks and re-enables the previous box, then disables clicks on the new one
		// so it cannot be unticked by tapping it.
		if (isChecked) {
			if (OldCheckBox != null) {
				OldCheckBox.setChecked(false);
				OldCheckBox.setClickable(true);// 重新启用
			}
			buttonView.setClickable(false);
			OldCheckBox = (CheckBox) buttonView;
		}
	}

	private void checkAnswer() {
		// Mark box changes only update isMarks in onCheckedChanged; nothing is graded.
		if (mCheckChangeButton.getId() == R.id.test_paper_biaoji_text) {
		} else {
			// Characters sort by code, so ticking C then A gives ans [C, A], sorted [A, C], and
			// selectChoices "AC".
			Collections.sort(ans);
			StringBuffer sb = new StringBuffer();
			for (Character a : ans) {
				sb.append(a);
			}
			selectChoices = sb.toString();
			LogUtil.i("selectChoices=" + selectChoices);
			LogUtil.i("mAnswerStr=" + mAnswerStr);
			// The correct answer is reloaded from the activity's copy of the paper, which initView
			// set from this fragment's data.
			mAnswerStr = ((ClassExerciseActivity) getActivity()).getmClassExamInfoBase().getTestPaper()
					.getQuestionAbout().getQuestions().getQuestion().get(pagenum).getAnswer();
			LogUtil.i("正确答案为=" + mAnswerStr);

			// 只有单选题和判断题在勾选时立即判定
			switch (questions_type) {
			// Single mode, which covers single-choice and true/false: a full-screen popup is
			// shown, the result is displayed and the answer is saved in the activity's myAnswers
			// under pagenum.
			case 0:
				// 底部弹窗
				View mpopView = getActivity().getLayoutInflater().inflate(R.layout.class_pop_transparent, null);
				// The popup fills the screen and is shown at the bottom of this fragment's view.
				final PopupWindow popWindow = new PopupWindow(mpopView, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, false);
				popWindow.setFocusable(true);
				popWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				mAnswerLL.setVisibility(View.VISIBLE);// 先让答案区域可见
				// Exact match: "AC" equals "AC", but a stored "CA" would count as wrong.
				if (selectChoices.equals(mAnswerStr)) {// 选中答案与正确答案对比
					mCurrentFragment = this;
					trueOrFalse_img.setImageResource(R.drawable.test_paper_smile_face);
					trueOrFalse_tx.setText("恭喜您,答对了！");
					trueOrFalse_tx.setTextColor(getResources().getColor(R.color.green));
					List<Integer> pageList = ((ClassExerciseActivity) getActivity()).getPageList();
					// 在滑动结束后，切换至下一页
					if (!pageList.contains(pagenum)) {
						mHandler.postDelayed(new Runnable() {// 延迟切换，过度自然
							@Override
							public void run() {
								// The delayed task can run after the fragment is detached, so the
								// switch happens only while an activity is still attached.
								if (getActivity() != null) {// 已离开答题页则不再切换
									((ClassExerciseActivity) getActivity()).switchToPage(pagenum + 1, mCurrentFragment);// 利用activity中的操作来切换当前面板，并且在滑动结束后，切换至下一页
								}
								popWindow.dismiss();
							}
						}, 500);
					} else {
						((ClassExerciseActivity) getActivity()).getPageList().add(pagenum);
					}
				} else {
					trueOrFalse_img.setImageResource(R.drawable.test_paper_bad_face);
					trueOrFalse_tx.setText("你答错了，正确答案是" + mAnswerStr);
					trueOrFalse_tx.setTextColor(getResources().getColor(R.color.title_red));
					// A wrong answer leaves the result on screen for 1500 ms before moving to
					// pagenum + 1.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (getActivity() != null) {// 已离开答题页则不再切换
								((ClassExerciseActivity) getActivity()).switchToPage(pagenum + 1, mCurrentFragment);// 利用activity中的操作来切换当前面板，并且在滑动结束后，切换至下一页
							}
							popWindow.dismiss();
						}
					}, 1500);
				}
				((ClassExerciseActivity) getActivity()).getMyAnswers().put(pagenum, selectChoices);
				break;
			// Multi mode only refreshes selectChoices here; the answer is judged when OK is
			// pressed.
			case 1:

				break;
			}
		}
	}

	/**
	 * Stores the callback in the public isRight field.
	 */
	public void setIsRight(IsRight isRight) {
		this.isRight = isRight;
	}

	public void setIsInitRight(IsRight isRight) {
		this.isRight = isRight;
	}

	@Override
	public void onClick(View v) {
		// The OK button is the only view that uses this click handler.
		switch (v.getId()) {
		case R.id.ok_btn:
			LogUtil.i("执行了okbtn点击事件！");
			// selectChoices stays null until an option is ticked or a saved answer is restored;
			// after unticking every box of a multi-choice question it is "" rather than null, so
			// this prompt no longer shows; a single-choice question keeps its last answer.
			if (selectChoices == null) {// 没有选择答案时，显示提示信息
				Toast.makeText(getActivity(), "请您选择选项 ！", Toast.LENGTH_SHORT).show();
			} else {
				LogUtil.i("pagenum=" + pagenum + "  size="
						+ classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size());
				// On the last question, for example pagenum 9 of 10 questions, only a toast is
				// shown: nothing is graded or saved.
				if (pagenum == classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()
						- 1) {
					LogUtil.i("卢卡斯的解放路快接啊了解");
					Toast.makeText(getActivity(), "已是最后一题！", Toast.LENGTH_SHORT).show();
				} else {
					// The result area is shown before the popup and the comparison fill it in.
					mAnswerLL.setVisibility(View.VISIBLE);
					if (pagenum < classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion()
							.size()) {
						// 底部弹窗
						View mpopView = getActivity().getLayoutInflater().inflate(R.layout.class_pop_transparent, null);
						final PopupWindow popWindow = new PopupWindow(mpopView, LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, false);
						popWindow.setFocusable(true);
						popWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
						// Same exact string comparison as in checkAnswer, so multi-choice answers
						// need the same letter order as the stored answer.
						if (selectChoices.equals(mAnswerStr)) {// 选中答案与正确答案对比
							trueOrFalse_img.setImageResource(R.drawable.test_paper_smile_face);
							trueOrFalse_tx.setText("恭喜您,答对了！");
							trueOrFalse_tx.setTextColor(getResources().getColor(R.color.green));
							List<Integer> pageList = ((ClassExerciseActivity) getActivity()).getPageList();
							// When correct and the page is not in pageList, the switch happens at
							// once and only the popup's dismissal waits 1500 ms.
							if (!pageList.contains(pagenum)) {
								((ClassExerciseActivity) getActivity()).switchToPage(pagenum + 1, this);// 利用activity中的操作来切换当前面板，并且在滑动结束后，切换至下一页
								mHandler.postDelayed(new Runnable() {// 延迟关闭弹窗
									@Override
									public void run() {
										popWindow.dismiss();
									}
								}, 1500);
							} else {
								((ClassExerciseActivity) getActivity()).getPageList().add(pagenum);
							}
						} else {
							// When wrong, the popup is dismissed first and then, if still
							// attached, the next page is opened, both after 1500 ms.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									popWindow.dismiss();
									if (getActivity() != null) {// 已离开答题页则不再切换
										((ClassExerciseActivity) getActivity()).switchToPage(pagenum + 1,
												mCurrentFragment);// 利用activity中的操作来切换当前面板，并且在滑动结束后，切换至下一页
									}
								}
							}, 1500);
							trueOrFalse_img.setImageResource(R.drawable.test_paper_bad_face);
							trueOrFalse_tx.setText("你答错了，正确答案是" + mAnswerStr);
							trueOrFalse_tx.setTextColor(getResources().getColor(R.color.title_red));

						}
						((ClassExerciseActivity) getActivity()).getMyAnswers().put(pagenum, selectChoices);
					}
				}
			}
			// The answer string is saved in myAnswers under pagenum in every graded case above.
			break;
		}
	}

	public ClassExamInfoBase getClassExamInfoBase() {
		return classExamInfoBase;
	}

	/**
	 * Must be called before onCreateView; initView reads the question list from this object
	 * without checking it for null.
	 */
	public void setClassExamInfoBase(ClassExamInfoBase classExamInfoBase) {
		this.classExamInfoBase = classExamInfoBase;

	}

	/**
	 * isFirst is only stored and returned here.
	 */
	public Boolean getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(Boolean isFirst) {
		this.isFirst = isFirst;
	}

}
