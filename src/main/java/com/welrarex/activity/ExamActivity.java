/*
 * Runs a timed exam screen. On create it reads the from extra to pick an exam kind (0, 1 or 2),
 * asks NetWork for the paper and, when the listener fires, stores it, starts a one-second
 * countdown and shows the first question in a Test_Pager inside fragment_place. Each pager calls
 * back: QuestionNum updates the answered indexes and count, IsRight swaps in the next question,
 * QuestionBiaoji edits the mark list and Chooses merges picked answers into maps. This state lives
 * here and is pushed into the MyExamFoot footer, whose answer card can jump to any question. The
 * countdown stops in onPause, restarts in onResume once a paper is loaded, and submits the paper
 * when time runs out.
 */
package com.welrarex.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;
import com.welrarex.adapter.CardAdapter;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.bean.PaperSubmitResult;
import com.welrarex.fragment.MyExamFoot;
import com.welrarex.fragment.Test_Pager;
import com.welrarex.inteface.CourseExamListener;
import com.welrarex.inteface.PaperSubmitListener;
import com.welrarex.net.NetWork;
import com.welrarex.util.ActivityManager;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExamActivity extends Activity implements Test_Pager.IsRight, Test_Pager.QuestionNum{

	/**
	 * Pager shown first when the paper loads; later pages are separate local pagers.
	 */
	private Test_Pager Test_Pager;
	/**
	 * Index of the question on the sequential path; getIsRight increments it before building the
	 * next pager.
	 */
	private int page = 0; //当前页
	/**
	 * Starts at -1 because getQuestionNum increments before recording, so the first report lands
	 * on index 0.
	 */
	private int pagno = -1;
	/**
	 * Question index picked on the answer card, or -1 when none is pending; the next callback from
	 * the jumped page copies it into pagno or page and resets it.
	 */
	private int jump_pagno = -1;
	/**
	 * Running sum of reported num values, copied into the pager and footer; positive additions
	 * stop once it reaches the last question index.
	 */
	private int count;
	public int size;
	/**
	 * Total question count, the denominator of the dati_num progress text such as 3/20.
	 */
	public int zongshu;
	public ClassExamInfoBase ClassExamInfoBase;
	/**
	 * Remaining time, decremented once per tick and formatted by getCountTime as seconds.
	 */
	private int time;
	private int testpaper_id;
	/**
	 * Last marked question index; an unmark callback (-1) carries no index, so this value is what
	 * gets removed.
	 */
	private int biaji_index;
	/**
	 * Indexes of answered questions; replaced by the first pager's own list on load and handed to
	 * the footer by reference.
	 */
	private List<Integer> question_num = new ArrayList<Integer>();
	/**
	 * Marked question indexes in marking order; add does not check for an existing entry.
	 */
	private List<Integer> biaoji = new ArrayList<Integer>();
	private List<String> xuanxiang = new ArrayList<String>();
	/**
	 * Chosen answers from every pager keyed by question index as text; a jump copies the entry for
	 * the target index into the new pager.
	 */
	private Map<String, String> maps = new HashMap<String, String>();
	private String mesage = "";
	private SharedPreferences sp;
	private TextView show_exam_time;
	public TextView dati_num;
	public ActivityManager manager = ActivityManager.getActivityManager(this);

	private MyExamFoot examFoot;
	private RelativeLayout rl_statue;
	Handler handler = new Handler();
	/**
	 * Passed to pagers as b; true after a page reports a forward move, false otherwise.
	 */
	private boolean is_tiao_zhuan = true;
	/**
	 * Ticks counted since the countdown started, sent as the used time on submit.
	 */
	public int total_time = 0;
 
	/**
	 * Countdown tick interval in milliseconds.
	 */
	private static final long TIME = 1000 ;

    @Override
    protected void onRestart() {
    	super.onRestart();
    }
	@Override
	protected void onResume() {
		super.onResume();  	
		// Without the null check a resume before loading would tick with time 0, which drops to -1
		// at once and submits a paper id of 0.
		if (ClassExamInfoBase != null) handler.postDelayed(runnable, TIME); // 回到前台继续倒计时
		// Re-registers shake feedback for this activity; any failure is swallowed so resuming goes
		// on.
		try{  
            PgyFeedbackShakeManager.unregister();
            PgyFeedbackShakeManager.register(ExamActivity.this);
            PgyerDialog.setDialogTitleBackgroundColor("#D4032A");
        }catch(Exception e){
        }		  
	}  
	
	 /**
	  * Looks up the platform status_bar_height dimen and returns its pixel size, or 0 when the
	  * resource is not found.
	  */
	 public int getStatusBarHeight() {
	        int result = 0;
	        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
	                "android");
	        if (resourceId > 0) {
	            result = getResources().getDimensionPixelSize(resourceId);
	        }
	        return result;
	    }  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Must come before setContentView, since window features cannot be requested once content
	    // is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);     //取消标题栏 
	    getWindow();

		
		setContentView(R.layout.activity_exam);
		PgyCrashManager.register(this);
		 PgyFeedbackShakeManager.setShakingThreshold(1000);
		  manager.putActivity(this);
		
		sp = this.getSharedPreferences("Login", Activity.MODE_PRIVATE);
		show_exam_time = (TextView) findViewById(R.id.show_exam_time);
		dati_num = (TextView) findViewById(R.id.dati_num);
		
		// Created first so getClassExamData can set its what field.
		examFoot= new MyExamFoot();
		// true hides the answered-count label, false shows it.
		examFoot.setGetDaTiNum(new MyExamFoot.GetDaTiNum() {
			
			@Override
			public void getdati_num(boolean a) {
				if (a){
					dati_num.setVisibility(View.GONE);
					}else {
						dati_num.setVisibility(View.VISIBLE);
					}
			}
		});
		FragmentManager fm = getFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.replace(R.id.exam_foot, examFoot);
		fragmentTransaction.commit();
		
		
		findViewById(R.id.show_exam_goback).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ExamActivity.this.finish();
					}
				});
		

		// An unknown or missing from value loads nothing, so no paper arrives and the countdown
		// never starts.
		String from = getIntent().getStringExtra("from");
		if ("class".equals(from)) { //课件考试
			getClassExamData(1);
		} else if ("lesson".equals(from)) { //在线考试
			getClassExamData(2);
		} else if ("exam".equals(from)) { //期末考试
			getClassExamData(0);
		}
		Log.i("", "question_num="+question_num.size());
		

	}
	/**
	 * 获得题目信息
	 * @param what “0”期末考试 “1”课件考试 “2”在线考试
	 */
	public void getClassExamData(int what){
		// Course id comes from class_id for kind 1 and courseId otherwise; the kind goes to the
		// footer as text and the student id defaults to -1.
		NetWork w = new NetWork();
		Log.i("", "");
		int courseID;
		if (what == 1) { //课件考试
			courseID = getIntent().getExtras().getInt("class_id");
			examFoot.what = what+"";
		} //期末考试
		else if(what==0){ 
			courseID = getIntent().getExtras().getInt("courseId");
			examFoot.what = what+"";
		}else{
			//在线考试
			courseID= getIntent().getExtras().getInt("courseId");
			examFoot.what = what+"";
		}
		w.getExamInfo(courseID ,sp.getInt("Studentid", -1), what);
		w.setCourseExamListener(new CourseExamListener() {
			
			@Override
			public void getCourseExamInfo(final ClassExamInfoBase classExamInfoBase) {
				ClassExamInfoBase = classExamInfoBase; 
				
				// Last question index: 20 questions give 19.
				size = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1;
				// Limit minus time already used, so a resumed paper continues; e.g. 3600 and 600
				// give 3000, shown as 50:00.
				time = classExamInfoBase.getTestPaper().getLimited_time()-classExamInfoBase.getTestPaper().getUsed_time();
				handler.postDelayed(runnable, 1000);
				testpaper_id = classExamInfoBase.getTestPaper().getTestpaper_id();
				examFoot.setId(sp.getInt("Studentid", -1),testpaper_id, classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1);
				zongshu = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size();
				
				// This pager reports to the activity itself, so sequential answers and moves go
				// through getQuestionNum and getIsRight below.
				Test_Pager = new Test_Pager();
				Test_Pager.classExamInfoBases = classExamInfoBase;
				Test_Pager.setQuestionNum(ExamActivity.this);
				Test_Pager.b = is_tiao_zhuan;
				// Mark and choice listeners are set before commit so this page's actions reach the
				// shared lists.
				setBiaoji(Test_Pager);
				getChoose(Test_Pager);
				FragmentManager fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
						ExamActivity.this, fragmentTransaction, Test_Pager,
						Test_Pager, R.id.fragment_place);
				 fragmentTransactionExtended.addTransition(2);
				  fragmentTransactionExtended.commit();
				Test_Pager.setIsRight(ExamActivity.this);
				// Adopts the pager's list by reference, so indexes added below are visible to that
				// pager too.
				question_num = Test_Pager.question_num;
				//获取已做过的题的编号
				for (int i = 0; i < classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size(); i++) {
					for(int j = 0; j < classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().size(); j++) {
						if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(j).getQuestion_id()==classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().get(i).getId()) {
							if (classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().get(j).getAnswer().length() > 0 && !question_num.contains(i)) {
								question_num.add(i);
							}
						}
					}
				}
				examFoot.question_num=question_num;
				// Footer count and progress text start from the number of stored answer entries,
				// empty ones included.
				examFoot.question=classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().size();
				dati_num.setText(classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getAnswered().size()+"/"+zongshu);
				

		/**
		 * 跳转当前页
		 */
		examFoot.setPosition(new MyExamFoot.GetAdapter() {
			
			@Override
			public void getAdapter(CardAdapter cardAdapter) {
				// When the footer hands over its card adapter, tapping card p builds a fresh pager
				// for question p with its mark state and saved choice.
				cardAdapter.setPosition(new CardAdapter.Position() {
					
					@Override
					public void getPosition(final int p,final boolean is_biaoji_bool_position) {
						 // Kept so the next callback from the jumped page works on p, not the old
						 // sequential index.
						 jump_pagno = p; 
						/**
						  * 跳转到第几页进行解析
						  */
						 dati_num.setVisibility(View.VISIBLE);
						 
						 final Test_Pager testpager = new Test_Pager();
						 testpager.classExamInfoBases = classExamInfoBase;
						 testpager.setIsBiaoji(is_biaoji_bool_position);
						 
						 // Copies the saved choice for key p, if present, into the new pager;
						 // HashMap keys are unique, so at most one entry matches.
						 final Set<Map.Entry<String, String>> sets =maps.entrySet();
						 final Iterator<Map.Entry<String, String>> it = sets.iterator();
						 while(it.hasNext()){
							 Map.Entry<String, String> mapentry = it.next();
							 if (mapentry.getKey().equals(p+"")) {
								 testpager.choosed = mapentry.getValue();
								}
						 }
						 
						 testpager.setQuestionNum(new Test_Pager.QuestionNum() {
							
							@Override
							public void getQuestionNum(int num) {
								examFoot.num = num;
								if(jump_pagno != -1){
									pagno = jump_pagno;
									jump_pagno = -1;
								}
								//选择答案
								if (num != 0) {
									if (!question_num.contains(pagno)) {
										question_num.add(pagno);
									}
									if (count < classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1) {
										count = count + num;
									}
									
									
								}else {
									//未选择答案
									question_num.remove(Integer.valueOf(pagno));
									count = count + num;
								}
								testpager.count = count;
								examFoot.question_num = question_num;
								examFoot.question = count;
								
							}
						});
						 testpager.setIsRight(new Test_Pager.IsRight() {
								
								@Override
								public void getIsRight(boolean b) {
									 // Progress text is refreshed before any page change.
									 dati_num.setText(question_num.size()+"/"+zongshu);
										if(b){
											
											// Any pending jump is consumed, but page is then set
											// to pagno+1, so after an answer at index 4 the next
											// page is 5.
											if(jump_pagno != -1){
												page = jump_pagno;
												jump_pagno = -1;
											}else {
												Log.i("", "");
											}
											page = pagno+1;
											// The follow-on pager reuses this IsRight listener, so
											// forward moves keep chaining from pagno.
											final Test_Pager nextPager = new Test_Pager();
											nextPager.classExamInfoBases = classExamInfoBase;
											nextPager.testPager(page);
											getChoose(nextPager);
											setBiaoji(nextPager);
											nextPager.setIsRight(this);
											nextPager.setQuestionNum(new Test_Pager.QuestionNum() {
												
												@Override
												public void getQuestionNum(int num) {
													
													examFoot.num = num;
													if(jump_pagno != -1){
														pagno = jump_pagno;
														jump_pagno = -1;
													}
													// Incremented before recording so it matches the
													// page shown: after index 4, the page built with
													// page 5 records at 5.
													pagno++;
													if (num != 0) {
														if (!question_num.contains(pagno)) {
															question_num.add(pagno);
														}
														if (count < classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1) {
															count = count + num;
														}
														
														
													}else {
														question_num.remove(Integer.valueOf(pagno));
														count = count + num;
														
													}
													nextPager.count = count;
													examFoot.question_num = question_num;
													examFoot.question = count;
												}
											});
											FragmentManager fm = getFragmentManager();
											FragmentTransaction fragmentTransaction = fm.beginTransaction();
											FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
													ExamActivity.this, fragmentTransaction, nextPager,     
													nextPager, R.id.fragment_place);
											 fragmentTransactionExtended.addTransition(2);
											  fragmentTransactionExtended.commit();
										}
									}
								
							});
						 // The question is selected and the listeners wired before the transaction
						 // commits this pager in place of the current one.
						 testpager.testPager(p);
						 getChoose(testpager);
						 setBiaoji(testpager);
						 FragmentManager fm = getFragmentManager();
					      FragmentTransaction fragmentTransaction = fm.beginTransaction();   
					      FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
					        ExamActivity.this  , fragmentTransaction, testpager, testpager,R.id.fragment_place);
					       fragmentTransactionExtended.addTransition(2);
					       fragmentTransactionExtended.commit();
					      
					}
				});
				
			}
		});
				
			}
		});
	}
	
	/**
	 * Attaches the mark listener that keeps biaoji and the footer's mark list in step for the
	 * given pager.
	 */
	public void setBiaoji(Test_Pager Pager){
		Pager.setQuestionBiaoji(new Test_Pager.QuestionBiaoji() {
			
			@Override
			public void getQuestionBiaoji(int num) {
				// Any value other than -1 marks that question; -1 unmarks the one marked last.
				if (num != -1) {
					biaji_index = num;
					biaoji.add(num);
					examFoot.biaoji = biaoji;
					
				}else {
					for(int i=0;i<biaoji.size();i++){
						// new Integer picks remove(Object), so the value is removed rather than
						// the element at that position.
						if (biaoji.contains(new Integer(biaji_index))) {
							biaoji.remove(new Integer(biaji_index));
						}
					}
					for(int i=0;i<biaoji.size();i++){
					}
					// The footer's list is replaced only when it already holds entries.
					if (examFoot.biaoji.size()>0) {
						examFoot.biaoji = biaoji;
						
					}
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the back key; it is consumed and the confirmation dialog decides.
		if (keyCode == 4) {
			dialog();
			// 由对话框决定是否退出
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	 // 把秒数换算成00:00这种形式的。
	 private static String getCountTime(int time) {
			// Minutes and seconds with two-digit padding: 125 gives 02:05; larger minutes print in
			// full, so 6000 gives 100:00.
			int secound = time % 60;
			int min = (time - secound) / 60;
			String strSecound = secound + "";
			String strMin = min + "";

			if (secound < 10) {
				strSecound = "0" + secound;
			}
			if (min < 10) {
				strMin = "0" + min;
			}

			return strMin + ":" + strSecound;
		}
	
	/**
	 * true advances page by one and shows a new pager wired back to this activity; false only
	 * clears the move flag on the first pager.
	 */
	@Override
	public void getIsRight(boolean b) {
		dati_num.setText(question_num.size()+"/"+zongshu);
		if(b){
			is_tiao_zhuan = true;
			page++;
			Test_Pager nextPager = new Test_Pager();
			nextPager.classExamInfoBases = ClassExamInfoBase;
			getChoose(nextPager);
			nextPager.testPager(page);
			nextPager.setIsRight(this);
			nextPager.b = is_tiao_zhuan;
			nextPager.setQuestionNum(this);
			setBiaoji(nextPager);
			FragmentManager fm = getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			FragmentTransactionExtended fragmentTransactionExtended = new FragmentTransactionExtended(
					ExamActivity.this, fragmentTransaction, nextPager,
					nextPager, R.id.fragment_place);
			 fragmentTransactionExtended.addTransition(2);
			  fragmentTransactionExtended.commit();
		}else{
			is_tiao_zhuan = false;
			Test_Pager.b = is_tiao_zhuan;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the countdown while in the background; onResume restarts it.
		handler.removeCallbacks(runnable); // 停止倒计时
	}
	/**
	 * Later reports for the same key overwrite earlier choices, since putAll replaces existing
	 * entries.
	 */
	public void getChoose(Test_Pager pager){
		pager.setChooses(new Test_Pager.Chooses() {
			
			@Override
			public void getChoose(Map<String, String> map) {
				maps.putAll(map);
			}
		});
		
	}
	
	@Override
	public void getQuestionNum(int num) {
		
		// pagno moves on by one per report, so each sequential page records at the next index;
		// count only grows while below size.
		examFoot.num = num;
		pagno++;
		if (num != 0) {    //选择答案
			if (!question_num.contains(pagno)) {
				question_num.add(pagno);
			}
			if (count<size) {
				count += num;
			}
			
			
		}else {    //未选择答案
			question_num.remove(Integer.valueOf(pagno));
			count += num;
		}
		Test_Pager.count = count;
		examFoot.question_num = question_num;
		examFoot.question = count;
	}
	Runnable runnable  = new Runnable() { // 每秒更新倒计时，时间到时交卷
		@Override
		public void run() {
			try {
				// Reposts first so a throw later in the tick does not stop the countdown; the
				// catch only logs.
				handler.postDelayed(this, TIME);
			     if(time>=0){
			         show_exam_time.setText(getCountTime(time));
			     }else{
			         show_exam_time.setText("00:00");
			     }
				     --time;
				     // One tick per second while posted; this becomes the used time on submit.
				     total_time = total_time+1;
				     Log.e("", "total_time="+total_time);
				     
				     // At zero the countdown stops and the paper is handed in once.
				     if (time<=0) {
				    	 // Cancels the repost made at the top of this tick, so no further ticks
				    	 // run.
				    	 handler.removeCallbacks(this);
				    	 NetWork netWork = new NetWork();
						// Sends student id (-1 if absent), paper id and elapsed ticks; the
						// listener opens TestResult with score, used time and paper id, then
						// finishes.
						netWork.submitPaper(sp.getInt("Studentid", -1), testpaper_id, total_time);
						netWork.setPaperSubmitListener(new PaperSubmitListener() {
							
							@Override
							public void getPaperSubmitResult(PaperSubmitResult paperSubmitListener) {
								mesage = "" + paperSubmitListener.getScore();
								Intent intent = new Intent(ExamActivity.this, TestResult.class);
								   intent.putExtra("datika", "yes");
								   intent.putExtra("score", mesage); //传送考生得分
								   intent.putExtra("usedTime", "" + paperSubmitListener.getUsedTime());
								   intent.putExtra("testpaper_id", "" + testpaper_id);
						   	     // Request code 1 is the one onActivityResult checks.
						   	     startActivityForResult(intent,1);
						   		handler.removeCallbacks(runnable); // 停止倒计时
						   		ExamActivity.this.finish();
							}
						});
				     }
				   Log.i("ExamActivity", "time2=" + time);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The positive button, labelled cancel, only dismisses; the negative one confirms exit and
	 * stops the countdown.
	 */
	public void dialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("确定要退出考试？");
		builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定",new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int i) {
				finish();
				handler.removeCallbacks(runnable); // 停止倒计时
			}
		});
		builder.create().show();
	}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Code 1 is the result screen: reports result 2 to the caller and closes.
			if (requestCode==1) {
				setResult(2);
				finish();
			}
		}
	/**
	 * Integer set exposed through the getter and setter; the setter swaps in the caller's set
	 * rather than copying it.
	 */
	private Set<Integer> mCollectionList = new HashSet<Integer>();
	public Set<Integer> getmCollectionList(){
		return mCollectionList;
	}
	public void setmCollectionList(Set<Integer> mCollectionList){
		this.mCollectionList = mCollectionList;
	}
}
