/*
 * Shows the exam-instruction screen for either a class or a lesson, chosen by the "from_activity"
 * intent extra. initView asks NetWork for instruction data, and the matching listener fills text2
 * and text4. The listener also records the score and the number of past attempts, and shows the
 * score button only after at least one attempt. onClick handles three buttons: the exercise
 * button, the exam button (which checks the deadline and remaining attempts before opening a
 * dialog) and the results button. The dialog's confirm button then starts ExamActivity based on
 * fromActivity together with the next_test and isnull flags, so onClick must set those flags
 * before it calls dialog.
 */
package com.welrarex.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.activity.ClassExerciseActivity;
import com.welrarex.activity.ExamActivity;
import com.welrarex.activity.TestResult;
import com.welrarex.adapter.SimpleList_exam_Adapter;
import com.welrarex.bean.ClassExamInstructionInfo;
import com.welrarex.bean.ExamInstructionBean;
import com.welrarex.inteface.ClassExamInstructionInfosListener;
import com.welrarex.inteface.ExamInstructionListener;
import com.welrarex.net.NetWork;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.Date;
import java.util.List;

public class Exam extends BaseFragment {
	public Button chengji, button1, button2;
	public TextView text1, text2, text3, text4;

	private SimpleList_exam_Adapter mAdapter;
	private SharedPreferences sp;
	public List<Object> mList;
	private FrameLayout mFrameLayout;
	/**
	 * Read from the "isclick" extra on the lesson path only; while false, the exam button shows a
	 * toast instead of a dialog.
	 */
	private boolean isclick;
	/**
	 * Read from the "test" and "exam" extras; the value "0" means there is no exercise or no exam.
	 */
	private String is_test, is_exam;// 考试是否显示的判断条件
	private ClassExamInstructionInfo classExamInstructionInfos;
	private ExamInstructionBean examInstructionBeans;
	/**
	 * Score as a string; the class path parses it with Integer.parseInt, while the lesson path
	 * uses Float.parseFloat.
	 */
	private String fenshu;
	public String ispass;
	/**
	 * Number of past attempts, filled only by the class-path listener.
	 */
	private int examtimes;
	/**
	 * Starts true, which makes the dialog's confirm just dismiss. Only the lesson-path branches of
	 * onClick set it false, which allows a launch.
	 */
	private boolean isnull = true;

	private Date f = new Date();
	/**
	 * Taken once when the fragment is built, so the deadline check compares against that moment
	 * rather than the time of the click.
	 */
	private long nowtime = f.getTime();

	/**
	 * Starts true and is only ever set false in this class, so after one failed check the confirm
	 * button no longer opens the exam in this fragment instance.
	 */
	public boolean next_test = true; // 是否有考试机会，有为true,就进入考试页面

	/**
	 * Remaining attempts: 2 - examtimes on the class path, getTimes() - getExamedTimes() on the
	 * lesson path.
	 */
	private int cishu;
	private String fromActivity;

	@Override
	protected int setResource() {
		return R.layout.item3;
	}

	@Override
	protected void initView() {
		super.initView();
		mFrameLayout = (FrameLayout) view
				.findViewById(R.id.simple_list_FrameLayout);

		sp = getActivity().getSharedPreferences("Login",
				getActivity().MODE_PRIVATE);
		button1 = (Button) view.findViewById(R.id.item_Button1);
		button2 = (Button) view.findViewById(R.id.item_Button22);
		text1 = (TextView) view.findViewById(R.id.item_TextView1);
		text2 = (TextView) view.findViewById(R.id.item_TextView2);
		text3 = (TextView) view.findViewById(R.id.item_TextView3);
		text4 = (TextView) view.findViewById(R.id.item_TextView4);
		chengji = (Button) view.findViewById(R.id.item_fenshu);
		initListener();
		fromActivity = getActivity().getIntent().getStringExtra("from_activity");
		if ("MyClassActivity".equals(fromActivity)) {
			NetWork networking = new NetWork();
			// Studentid defaults to 0. class_id arrives as a string extra, and Integer.parseInt
			// throws NumberFormatException if it is absent or not numeric.
			networking.getClassExamInstructionInfo(sp.getInt("Studentid", 0),
					Integer.parseInt(getActivity().getIntent().getExtras()
							.getString("class_id")));
			networking
					.setClassExamInstructionInfosListener(new ClassExamInstructionInfosListener() {
						@Override
						public void getClassExamInfo(
								ClassExamInstructionInfo info) {
							classExamInstructionInfos = info;
							text2.setText(classExamInstructionInfos.getClazz()
									.getRequire_test());
							text4.setText(classExamInstructionInfos.getClazz()
									.getRequire_exam());
							Log.i("", "classExamInstructionInfo.getExamedTimes()=" + info.getExamedTimes());
							fenshu = classExamInstructionInfos.getTotalScore();
							examtimes = classExamInstructionInfos.getExamedTimes();
							// The score button is shown only once at least one attempt exists;
							// with zero attempts there is no result to view.
							if (classExamInstructionInfos.getExamedTimes() > 0) {
								chengji.setVisibility(View.VISIBLE);
							} else {
								chengji.setVisibility(View.GONE);
							}
						}
					});
		} else if ("MyLessonActivity".equals(fromActivity)) { // 从课程学习传来
			// The lesson path reads the test and exam flags and isclick from the intent before
			// requesting data by courseId and studentId, both parsed from string extras.
			is_test = getActivity().getIntent().getStringExtra("test");
			is_exam = getActivity().getIntent().getStringExtra("exam");
			isclick = getActivity().getIntent().getBooleanExtra("isclick",
					false);
			NetWork networking = new NetWork();
			networking
					.getExamInfoInstruction(Integer.parseInt(getActivity().getIntent().getStringExtra("courseId")),
							Integer.parseInt(getActivity().getIntent().getStringExtra("studentId")));
			networking.setExamInstructionListener(new ExamInstructionListener() {

				@Override
				public void getExamInstruction(ExamInstructionBean bean) {
					Log.e("", "运行了这个回调=" + bean.getExamedTimes());
					examInstructionBeans = bean;
					text2.setText(examInstructionBeans.getTestInfo());
					text4.setText(examInstructionBeans.getExamInfo());
					fenshu = examInstructionBeans.getTotalScore();
					if (examInstructionBeans.getExamedTimes() > 0) {
						chengji.setVisibility(View.VISIBLE);
					} else {
						chengji.setVisibility(View.GONE);
					}
				}
			});
		}		
	}

	public void initListener() {		
		button2.setOnClickListener(this);				
		button1.setOnClickListener(this);
		chengji.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_Button1:
			// From a class, the exercise screen gets class_id as an int and "from" set to "class",
			// and this activity is closed.
			if ("MyClassActivity".equals(fromActivity)) {
				Intent intent = new Intent(getActivity(),
						ClassExerciseActivity.class);
				intent.putExtra("class_id", Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));
				Log.i("", "===>>>"+ Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));
				intent.putExtra("from", "class");
				startActivity(intent);
				getActivity().finish();
			} else if ("MyLessonActivity".equals(fromActivity)) {
				// Ignored until the lesson instruction has arrived. If is_test is "0", a dialog
				// reports no exercise; isnull is true, so its confirm only dismisses.
				if (examInstructionBeans != null) {
					if (is_test.equals("0")) {
						isnull = true;
						dialog("暂无练习");
						return;
					} else {
						isnull = false;
					}
					Intent intent = new Intent(getActivity(),
							ClassExerciseActivity.class);
					intent.putExtra("courseId", Integer.parseInt(getActivity().getIntent().getExtras().getString("courseId")));
					intent.putExtra("studentId", Integer.parseInt(getActivity().getIntent().getExtras().getString("studentId")));					
					intent.putExtra("from", "lesson");					
					startActivity(intent);
					getActivity().finish();
				}
			}
			break;

		case R.id.item_Button22: // 进入考试页面
			// Any source other than a lesson goes here, with a fixed limit of 2 attempts. The
			// "time" extra is parsed as a millisecond timestamp, and once nowtime is past it the
			// exam is closed. For example, examtimes 1 gives "您还有1次考试机会！", while examtimes 2 or
			// more sets next_test false.
			if (!"MyLessonActivity".equals(fromActivity)) {
				Log.i("", "examtimes="+examtimes);
				cishu = 2 - examtimes; // 剩余考试次数
				if (nowtime - Long.parseLong(getActivity().getIntent().getStringExtra("time")) > 0) {
					next_test = false;
					dialog("你已经过了考试日期!");
					return;
				} else if (examtimes > 0 && examtimes<2) {
					// ispass is worked out from a pass mark of 60, but the message below shows
					// only the remaining count.
					if (Integer.parseInt(fenshu) >= 60) {
						ispass = "已通过考试";
					} else {
						ispass = "未通过考试";
					}
					dialog("您还有" + (2 - examtimes) + "次考试机会！");
				} else if (examtimes == 0) {					
					dialog("您还有" + (2 - examtimes) + "次考试机会");
				}else {
					next_test = false;
					dialog("您已没有考试次数！");
				}
				
			} else {
				// On the lesson path, the exam opens only after the course is finished (isclick).
				// is_exam "0" is checked before the null bean, so it reports no exam even before
				// data arrives.
				if (isclick) {
					if (examInstructionBeans != null) {
						cishu = (examInstructionBeans.getTimes())
								- (examInstructionBeans.getExamedTimes());
					}
					if (is_exam.equals("0")) {
						isnull = true;
						dialog("暂无考试");
						return;
					} else {
						isnull = false;
					}
					if (examInstructionBeans == null) {
						return;
					}
					// With no attempts yet, the user is asked whether to start, and the confirm
					// button launches the exam.
					if (examInstructionBeans.getExamedTimes() == 0) {
						dialog("是否开始考试！");
						return;
					} else if (examInstructionBeans.getExamedTimes() > 0  
							&& examInstructionBeans.getExamedTimes() < examInstructionBeans
							.getTimes()) {
						// Example: times 3, examedTimes 1 and score "72.5" give "已通过考试" with 2
						// attempts left.
						if (Float.parseFloat(fenshu) >= 60) {
							ispass = "已通过考试";
						} else {
							ispass = "未通过考试";
						}
						dialog("您上次考试成绩"
								+ examInstructionBeans.getTotalScore()
								+ "分，"
								+ ispass
								+ "，剩余"
								+ (examInstructionBeans.getTimes() - examInstructionBeans
										.getExamedTimes()) + "次考试次数！");
					}
					// This condition excludes the range branch above, so only one of the two
					// dialogs is ever shown.
					if (examInstructionBeans.getExamedTimes() >= examInstructionBeans.getTimes()){
						next_test = false;
						dialog("您已没有考试次数！");
					}
				} else {
					Toast.makeText(getActivity(), "你未学完该课程，不能考试。",
							Toast.LENGTH_SHORT).show();
				}
			} 
			break;
			
		case R.id.item_fenshu://查看成绩
			Intent intent=new Intent(getActivity(),TestResult.class);
			// Passes the username, falling back to "未登录", plus classId (re-formatted through an
			// int parse) and courseId when those extras exist. getExtras() is assumed non-null.
			intent.putExtra("name", sp.getString("username", "未登录"));
			if (getActivity().getIntent().getExtras().getString("class_id")!=null) {
				intent.putExtra("classId", ""+Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));	
			}			
			intent.putExtra("what", "");
			if (getActivity().getIntent().getExtras().getString("courseId")!=null) {
				intent.putExtra("courseId", ""+getActivity().getIntent().getExtras().getString("courseId"));
			}
			getActivity().startActivity(intent);
			break;
		}
	}

	/**
	 * The button labelled 取消 is registered as positive and only dismisses. The confirm action
	 * lives on the negative button labelled 确定.
	 */
	public void dialog(String mesage) {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(mesage);
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {// 取消按钮

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); // 关闭对话框
					}
				});
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {// 确定按钮

					public void onClick(DialogInterface dialog, int which) {
						// For a class, the exam opens whenever next_test is still true. Because
						// isnull stays true on this path, the check below then just dismisses
						// again.
						if ("MyClassActivity".equals(fromActivity)) {
							if (next_test) {
								dialog.dismiss();
								Intent intent = new Intent(getActivity(),
										ExamActivity.class);
								intent.putExtra("class_id", Integer.parseInt(getActivity().getIntent().getExtras().getString("class_id")));
								intent.putExtra("from", "class");
								startActivity(intent);
								getActivity().finish();
							} else {
								dialog.dismiss();
							}
						}
						if (isnull) {
							dialog.dismiss();							
						} else {
							// For a lesson or "MyExamActivity" source, the exam opens only when
							// isnull is false and next_test is true; courseId is re-parsed to an
							// int and "from" is set to "lesson".
							if (!next_test) {							
								dialog.dismiss();
							} else {
								dialog.dismiss();
								if ("MyLessonActivity".equals(fromActivity)){
									Intent intent = new Intent(getActivity(),
											ExamActivity.class);
									intent.putExtra("courseId", Integer.parseInt(getActivity().getIntent().getExtras().getString("courseId")));
									intent.putExtra("from", "lesson");									
									startActivity(intent);
									getActivity().finish();
								} else if ("MyExamActivity".equals(fromActivity)) {									
									Intent intent = new Intent(getActivity(),
											ExamActivity.class);
									intent.putExtra("courseId", Integer.parseInt(getActivity().getIntent().getExtras().getString("courseId")));
									Log.i("", "Integer.parseInt(getActivity().getIntent().getExtras().getString()="+Integer.parseInt(getActivity().getIntent().getExtras().getString("courseId")));
									intent.putExtra("from", "lesson");									
									startActivity(intent);
									getActivity().finish();
								}			
							}
						}
					}
				});
		builder.create().show();
	}
}
