/*
 * Runs an exam paper screen: it loads the paper named by the intent's "testpaper" extra, keeps
 * per-question state, and shows one ShiTiFragment per question in fragment_place, with a ShiTiFoot
 * fragment below it. When the paper arrives, the callback fills isMarks and myAnswers, keyed by
 * zero-based question index, then shows page 0. Later, getIsRight (a correct answer) and
 * switchToPage (a swipe) each build a fresh fragment for the new page and point the footer at it.
 * The public getters return the activity's own maps and list rather than copies, and the back key
 * asks for confirmation before closing.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.application.App;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.bean.ClazzExamss;
import com.welrarex.fragment.ShiTiFoot;
import com.welrarex.fragment.ShiTiFragment;
import com.welrarex.inteface.CourseExamListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShiTiActivity extends Activity implements ShiTiFragment.IsRight {
	private static final long TIME = 1000L;
	private FragmentManager fm;
	// 显示时间的控件
	private TextView show_exam_time;
	/**
	 * Filled from the paper's limited time when it loads; 0 until then.
	 */
	private int time = 0;
	private ShiTiFragment currentFragment;
	private RelativeLayout rl_statue;
	private ClassExamInfoBase mClassExamInfoBase;
	private SharedPreferences sp;
	public ClassExamInfoBase mclassExamInfoBase;
	private LinearLayout show_exam_goback;

	ShiTiFoot shiTiFoot;
	private int totalSorces = 0;
	/**
	 * Zero-based index of the question being shown.
	 */
	private int page = 0;

	/**
	 * Cleared when the activity pauses.
	 */
	private Boolean isCount = true;
	/**
	 * Every question index is set to false when the paper loads.
	 */
	private HashMap<Integer, Boolean> isMarks = new HashMap<Integer, Boolean>();
	/**
	 * Answer per question index; null marks an unanswered question.
	 */
	private HashMap<Integer, String> myAnswers = new HashMap<Integer, String>();
	private List<Integer> pageList = new ArrayList<Integer>();

	private Boolean isFirst = true;

	@Override
	protected void onResume() {
		LogUtil.i("执行了activity的onResume()方法");
		super.onResume();
		try {
			// 每次启动 activity 都注册下
			PgyFeedbackShakeManager.unregister();
			PgyFeedbackShakeManager
					.register(ShiTiActivity.this);
			// 这里设置的是dialog的标题颜色
			PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
		} catch (Exception e) {
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		App app = (App) getApplication();
		// Restarts the service whose intent the application object holds each time this screen
		// comes back from being stopped.
		startService(app.intents);
	}

	@Override
	protected void onPause() {
		LogUtil.i("执行了activity的onPause()方法");
		isCount = false;
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shiti);

		PgyCrashManager.register(this);
		PgyFeedbackShakeManager.setShakingThreshold(1000);

		sp = getSharedPreferences("Login", MODE_PRIVATE);

		show_exam_time = (TextView) findViewById(R.id.show_exam_time);
		show_exam_goback = (LinearLayout) findViewById(R.id.show_exam_goback);
		getIntent().getStringExtra("from");
		getClassDataFromNet();

		show_exam_goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	// 网络获取数据
	private void getClassDataFromNet() {
		NetWork netWork = new NetWork();
		netWork.getDaJuan(getIntent().getExtras().getString("testpaper"));
		netWork.setCourseExamListener(new CourseExamListener() {

			@Override
			public void getCourseExamInfo(ClassExamInfoBase classExamInfoBase) {
				mclassExamInfoBase = classExamInfoBase;
				time = classExamInfoBase.getTestPaper().getLimited_time();
				List<ClazzExamss> question = classExamInfoBase.getTestPaper()
						.getQuestionAbout().getQuestions().getQuestion();
				// Answers are taken from the answered list by position, not matched by question.
				// With 5 questions and 3 answered entries, indexes 0 to 2 get those answers and 3
				// and 4 get null.
				for (int i = 0; i < question.size(); i++) {
					isMarks.put(i, false);
					if (i >= classExamInfoBase.getTestPaper()
							.getQuestionAbout().getQuestions().getAnswered()
							.size()) {
						myAnswers.put(i, null);
					} else {
						myAnswers
								.put(i,
										classExamInfoBase.getTestPaper()
												.getQuestionAbout()
												.getQuestions().getAnswered()
												.get(i).getAnswer());
					}
				}
				ShiTiFragment exerciseFragment = new ShiTiFragment();
				exerciseFragment.setClassExamInfoBase(classExamInfoBase);
				fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				// The footer fragment comes from the layout by id; it is linked to the new
				// question fragment and set to the current page, 0 on first load.
				shiTiFoot = (ShiTiFoot) fm.findFragmentById(R.id.shiti_foot);
				shiTiFoot.shiTiFragment = exerciseFragment;
				shiTiFoot.testPager(page);
				// The divider view is hidden while the first question is shown.
				shiTiFoot.getTv_divider().setVisibility(View.GONE);
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
						ShiTiActivity.this, fragmentTransaction,
						exerciseFragment, exerciseFragment, R.id.fragment_place);
				fragmentTransactionExtended
						.addTransition(2);
				fragmentTransactionExtended.commit();
			}

		});

	}


	/**
	 * 键盘的点击物理事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is intercepted and true is returned, so the system doesn't close the screen
		// directly. The positive button, labelled cancel, only dismisses the dialog, and the
		// negative one, labelled confirm, finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("确定退出么?");
			builder.setTitle("提示");
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			builder.create().show();
			return true;

		}else{
			return super.onKeyDown(keyCode, event);
		}

	}

	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}



	/**
	 * 将int的时间转换为策略的倒计时。
	 */
	private static String getCountTime(int time) {
		int sec = time % 60;
		int min = (time - sec) / 60;
		String secound = sec + "";
		String minues = min + "";
		if (sec < 10) {
			secound = "0" + sec;
		}
		if (min < 10) {
			minues = "0" + min;
		}
		return minues + ":" + secound;

	}



	/**
	 * 点击判题界面
	 */

	@Override
	public void getIsRight(boolean b) {
		if (b) {
			// The page is advanced before the bounds check. With 10 questions, a correct answer on
			// page 9 makes page 10, shows no new fragment, and leaves page at 10.
			page++;

			if (page != mClassExamInfoBase.getTestPaper().getQuestionAbout()
					.getQuestions().getQuestion().size()) {
				ShiTiFragment exerciseFragment = new ShiTiFragment();
				exerciseFragment.testPager(page);
				// The new fragment reports back here, so each correct answer can advance again.
				exerciseFragment.setIsRight(this);
				shiTiFoot.shiTiFragment = exerciseFragment;
				shiTiFoot.testPager(page);
				FragmentManager fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
						this, fragmentTransaction, exerciseFragment,
						exerciseFragment, R.id.fragment_place);
				fragmentTransactionExtended
						.addTransition(2);

				fragmentTransactionExtended.commit();

			}

		}

	}

	public void switchToPage(int newPage, ShiTiFragment oldExerciseFragment) {
		// 滑动页面改变题号
		page = newPage;

		if (page < mClassExamInfoBase.getTestPaper().getQuestionAbout()
				.getQuestions().getQuestion().size()) {
			ShiTiFragment exerciseFragment = new ShiTiFragment();
			shiTiFoot.shiTiFragment = exerciseFragment;
			shiTiFoot.testPager(page);

			exerciseFragment.testPager(page);
			// The new fragment gets the loaded paper so it can render question page.
			exerciseFragment.setClassExamInfoBase(mclassExamInfoBase);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
					this, fragmentTransaction, oldExerciseFragment,
					exerciseFragment, R.id.fragment_place);
			fragmentTransactionExtended
					.addTransition(2);
			// The transition is added to the back stack on the underlying transaction, before the
			// wrapper commits it.
			fragmentTransaction.addToBackStack(null);
			fragmentTransactionExtended.commit();

			int answerNum = 0;
			HashMap<Integer, String> myAnswers = getMyAnswers();	//答案的键值对
			Iterator<Map.Entry<Integer, String>> iterator = myAnswers
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, String> entry = iterator.next();
				if (entry.getValue() != null) {
					answerNum++;
				}
			}
		}
	}

	public ShiTiFragment getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(ShiTiFragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	public List<Integer> getPageList() {
		return pageList;
	}

	public void setPageList(List<Integer> pageList) {
		this.pageList = pageList;
	}

	public int getTotalSorces() {
		return totalSorces;
	}

	public void setTotalSorces(int totalSorces) {
		this.totalSorces = totalSorces;
	}

	public ClassExamInfoBase getmClassExamInfoBase() {
		return mClassExamInfoBase;
	}

	public void setmClassExamInfoBase(ClassExamInfoBase mClassExamInfoBase) {
		this.mClassExamInfoBase = mClassExamInfoBase;
	}

	public HashMap<Integer, Boolean> getIsMarks() {
		return isMarks;
	}

	public void setIsMarks(HashMap<Integer, Boolean> isMarks) {
		this.isMarks = isMarks;
	}

	/**
	 * Returns the live map, so changes made through it change this activity's answers.
	 */
	public HashMap<Integer, String> getMyAnswers() {
		return myAnswers;
	}

	public void setMyAnswers(HashMap<Integer, String> myAnswers) {
		this.myAnswers = myAnswers;
	}

}
