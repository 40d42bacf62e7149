/*
 * Runs a timed exercise. The "from" extra picks one of three loaders: a class exercise, chapter
 * practice (type 1) or a mock exam (type 2). Whichever loader runs then gets a callback with the
 * paper. That callback stores the paper, sets the remaining seconds and fills one unanswered entry
 * per question in isMarks and myAnswers. It then starts the one-second countdown runnable and
 * shows the first ClassExerciseFragment. onPause stops the countdown through isCount, and onResume
 * restarts it once loading has happened. Fragments drive paging through getIsRight and
 * switchToPage and share answers, marks and favourites through the getters. Those two methods size
 * the paper from mClassExamInfoBase, which is set only by setmClassExamInfoBase, while the network
 * callbacks fill mclassExamInfoBase.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.application.App;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.bean.ClazzExamss;
import com.welrarex.fragment.ClassExerciseFragment;
import com.welrarex.fragment.MyClassExerciseFoot;
import com.welrarex.inteface.CourseExamListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassExerciseActivity extends Activity implements ClassExerciseFragment.IsRight{
	private LinearLayout show_exam_goback;
	/**
	 * Delay in milliseconds between countdown ticks.
	 */
	private static final long TIME=1000;
	private TextView show_exam_time;
	/**
	 * Remaining time in seconds, loaded from the paper's limited_time and decremented once per
	 * tick.
	 */
	private int time;
	// 总成绩
	private int totalSorces = 0; 
	//当前页数
	private int page=0;
	private FragmentManager fm;
	private RelativeLayout rl_statue;
	private ClassExerciseFragment currentFragment;
	private ClassExamInfoBase mClassExamInfoBase,mclassExamInfoBase;
	//定义hashMap用于存放题目是否已经完成
	private HashMap<Integer, Boolean> isMarks = new HashMap<Integer, Boolean>();
	//存放每道题的答案
	private HashMap<Integer, String> myAnswers = new HashMap<Integer, String>();
	//用于存放页码
	private List<Integer> pageList = new ArrayList<Integer>();
	/**
	 * Gate read by each tick; while false, a tick returns without rescheduling itself, so the
	 * countdown chain ends.
	 */
	private Boolean isCount=true;
	/**
	 * Stays true until a paper has loaded, which keeps onResume from starting a countdown before
	 * time is known.
	 */
	private Boolean isFirst=true;
	//每秒刷新一次剩余时间的倒计时
	Handler handler=new Handler();
	/**
	 * Each tick reposts itself first, then shows the time and decrements it. Traced from time 2,
	 * it shows 00:02 and then 00:01, and the third tick sees 0 and stops, so 00:00 is never drawn.
	 * The five-minute toast fires when time equals 300; because the value is decremented
	 * afterwards, it does not fire again on that countdown.
	 */
	Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			try {
				if(!isCount) return;
				if(time==0) return;
				if(time==300){
					Toast.makeText(getApplicationContext(), "还剩下5分钟,要加油了哦！", Toast.LENGTH_SHORT).show();
				}
				handler.postDelayed(this, TIME);
				show_exam_time.setText(getCountTime(time));
				time--;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	//用于存放每道题是否被收藏
	private Set<Integer> mCollectionList = new HashSet<Integer>();
	/**
	 * Opened as the "Login" preferences in onCreate; Studentid is read with -1 when absent.
	 */
	private SharedPreferences sp;
	protected void onResume() {
		try {
			PgyFeedbackShakeManager.unregister();
			PgyFeedbackShakeManager.register(ClassExerciseActivity.this);
			PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
		} catch (Exception e) {
		}
		LogUtil.i("执行了activity的onResume()方法");
		if(!isFirst){
			isCount=true;
			// A tick posted before a short pause may still be pending, so it is removed first.
			// Without that, resuming would leave two chains running and the clock would count down
			// twice per second.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, TIME);
		}
		super.onResume();
	}

	protected void onRestart() {
		super.onRestart();
		App app=(App)getApplication();
		this.startService(app.intents);
	}
	
	protected void onPause() {
		LogUtil.i("执行了activity的onPause()方法");
		// The pending tick will see false and not repost, so the countdown stays frozen until
		// onResume restarts it.
		isCount=false;
		super.onPause();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_class_exercise);
		PgyCrashManager.register(ClassExerciseActivity.this);
		//初始化摇一摇
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		View top_view = findViewById(R.id.view);//得到顶部那一块View对象
		Util.setStatus(ClassExerciseActivity.this, top_view);
		
		//实例化
		sp=getSharedPreferences("Login", Context.MODE_PRIVATE);
		// 显示剩余考试时间
		show_exam_time = (TextView) findViewById(R.id.show_exam_time);
		// 返回提示
		show_exam_goback = (LinearLayout) findViewById(R.id.show_exam_goback);
		//传递的类型，做了不同的处理
		String from=getIntent().getStringExtra("from");
		// A missing or unknown "from" loads nothing, so no fragment is shown and the countdown
		// never starts.
		if("class".equals(from)){			
			getClassDataFromNet();
		}else if("lesson".equals(from)){
			//1.表示章节练习
			getLessonDataFromNet(1);
		}else if("exam".equals(from)){
			//2.表示模拟考试
			getLessonDataFromNet(2);
		}
		show_exam_goback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The positive button is labelled cancel and only dismisses; the negative button
				// confirms and finishes the activity. The back key shows the same dialog.
				CustomDialog.Builder builder = new CustomDialog.Builder(
						ClassExerciseActivity.this);
				builder.setMessage("确定退出练习么?");
				builder.setTitle("提示");
				builder.setPositiveButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								ClassExerciseActivity.this.finish();
							}
						});
				builder.create().show();
			}
		});
	}
	/**
	 * 从网络中获取到章节练习和模拟考试的接口数据
	 */
	private void getLessonDataFromNet(int type) {
		// Reads courseId from the intent extras, so getExtras() must not be null here; type is
		// passed through to the request unchanged.
		NetWork netWork=new NetWork();
		LogUtil.e("courseId="+getIntent().getExtras().getInt("courseId")+"  stuID="+sp.getInt("Studentid", -1));
		netWork.getCourseExerciseInfo(getIntent().getExtras().getInt("courseId"), sp.getInt("Studentid", -1),type);
		netWork.setCourseExamListener(new CourseExamListener() {
			
			@Override
			public void getCourseExamInfo(ClassExamInfoBase classExamInfoBase) {
				// getCountTime treats this value as seconds, so a limited_time of 1800 starts the
				// display at 30:00.
				mclassExamInfoBase=classExamInfoBase;
				//limited_time
				time=classExamInfoBase.getTestPaper().getLimited_time();
				List<ClazzExamss> question = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion();
				// Entries use question indices 0 to n-1, so fragments can look up any index; an
				// empty question list leaves both maps empty.
				for (int i = 0; i < question.size(); i++) {
					isMarks.put(i, false);
					myAnswers.put(i, null);
				}
				// Starts the first tick one second from now. Clearing isFirst then lets later
				// onResume calls restart the countdown.
				handler.postDelayed(runnable, TIME);
				isFirst=false;
				ClassExerciseFragment exerciseFragment=new ClassExerciseFragment();
				exerciseFragment.setClassExamInfoBase(classExamInfoBase);
				fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				//将底部设置为不可见的状态
				MyClassExerciseFoot fragment = (MyClassExerciseFoot) fm.findFragmentById(R.id.exam_foot);
				// The footer at R.id.exam_foot must be a MyClassExerciseFoot for this cast to
				// succeed; its save row is hidden for this mode.
				fragment.getmSaveRL().setVisibility(View.GONE);
				// The same fragment is passed as both the outgoing and incoming fragment for the
				// first display, with transition style 2.
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(ClassExerciseActivity.this, fragmentTransaction, exerciseFragment, exerciseFragment, R.id.fragment_place);
				fragmentTransactionExtended.addTransition(2);
				fragmentTransactionExtended.commit();
			}
		});
	}

	/**
	 * 从网络中获取到班级练习的试题信息
	 */
	private void getClassDataFromNet(){
		// Same callback flow as getLessonDataFromNet, but the request is keyed by the class_id
		// extra and goes through getClassExercise.
		NetWork netWork=new NetWork();
		LogUtil.i("class_id="+getIntent().getExtras().getInt("class_id") +"  stuID="+sp.getInt("Studentid", -1));
		netWork.getClassExercise(getIntent().getExtras().getInt("class_id"), sp.getInt("Studentid",-1));
		netWork.setCourseExamListener(new CourseExamListener() {
			
			@Override
			public void getCourseExamInfo(ClassExamInfoBase classExamInfoBase) {
				mclassExamInfoBase=classExamInfoBase;
				//limited_time
				time=classExamInfoBase.getTestPaper().getLimited_time();
				List<ClazzExamss> question = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion();
				for (int i = 0; i < question.size(); i++) {
					isMarks.put(i, false);
					myAnswers.put(i, null);
				}
				handler.postDelayed(runnable, TIME);
				isFirst=false;
				ClassExerciseFragment exerciseFragment=new ClassExerciseFragment();
				exerciseFragment.setClassExamInfoBase(classExamInfoBase);
				fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				//将底部设置为不可见的状态
				MyClassExerciseFoot fragment = (MyClassExerciseFoot) fm.findFragmentById(R.id.exam_foot);
				fragment.getmSaveRL().setVisibility(View.GONE);
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(ClassExerciseActivity.this, fragmentTransaction, exerciseFragment, exerciseFragment, R.id.fragment_place);
				fragmentTransactionExtended.addTransition(2);
				fragmentTransactionExtended.commit();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is intercepted. Returning true consumes it, so leaving requires the
		// dialog's confirm button; every other key takes the default handling.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			CustomDialog.Builder builder = new CustomDialog.Builder(
					ClassExerciseActivity.this);
			builder.setMessage("确定退出练习么?");
			builder.setTitle("提示");
			builder.setPositiveButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							ClassExerciseActivity.this.finish();
						}
					});
			builder.create().show();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name; a resource id of 0 means it was
	 * not found, and the height stays 0.
	 */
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
	 * 将时间格式化
	 * @param time
	 * @return
	 */
    private static String getCountTime(int time) {
        // Splits seconds into minutes and seconds and zero-pads each below 10, e.g. 125 gives
        // "02:05". Minutes of 100 or more are not truncated, so 6000 gives "100:00".
        int sec = time%60;
        int min = (time-sec)/60;
        String secound = sec+"";
        String minues = min+"";
        if (sec<10) {
            secound = "0"+sec;
        }
        if (min<10) {
            minues = "0"+min;
        }

        return minues+":"+secound;
    }
	@Override
	public void getIsRight(boolean isRight) {
		// A correct answer moves to the next index. When page reaches the question count, nothing
		// is shown and page stays equal to the count. The new fragment gets this activity as its
		// IsRight callback, is selected by testPager(page), and is passed as both the old and new
		// fragment.
		if(isRight){
			page++;
			if(page==mClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()){
				return ;
			}
			ClassExerciseFragment exerciseFragment=new ClassExerciseFragment();
			exerciseFragment.testPager(page);
			exerciseFragment.setIsRight(ClassExerciseActivity.this);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(this, fragmentTransaction, exerciseFragment, exerciseFragment, R.id.fragment_place);
			fragmentTransactionExtended.addTransition(2);
			fragmentTransactionExtended.commit();
		}
	}
	//当点击跳转到指定的题目时，调用的方法
	public void switchToPage(int newPage,ClassExerciseFragment oldExerciseFragment){
		// page is updated before the bounds check, so an index past the end changes page without
		// showing anything. On the in-range path the transaction is added to the back stack before
		// the wrapper commits it.
		this.page=newPage;
		if(this.page<mClassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()){
			ClassExerciseFragment exerciseFragment=new ClassExerciseFragment();
			exerciseFragment.testPager(page);
			exerciseFragment.setClassExamInfoBase(mclassExamInfoBase);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(this, fragmentTransaction, oldExerciseFragment, exerciseFragment, R.id.fragment_place);
			fragmentTransactionExtended.addTransition(2);
			fragmentTransaction.addToBackStack(null);
			fragmentTransactionExtended.commit();
		}
	}
	
	/**
	 * These getters return the activity's own fields, so fragments that change the returned maps,
	 * list or set change the shared exam state directly.
	 */
	public ClassExerciseFragment getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(ClassExerciseFragment currentFragment) {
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

	public HashMap<Integer, String> getMyAnswers() {
		return myAnswers;
	}

	public void setMyAnswers(HashMap<Integer, String> myAnswers) {
		this.myAnswers = myAnswers;
	}

	public Set<Integer> getmCollectionList() {
		return mCollectionList;
	}

	public void setmCollectionList(Set<Integer> mCollectionList) {
		this.mCollectionList = mCollectionList;
	}


}
