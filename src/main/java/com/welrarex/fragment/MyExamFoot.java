/*
 * Provides the exam screen's bottom bar with three toggle buttons (answer card, save, submit),
 * keeping each button's pressed state as its background color: white is idle and blue5 is active.
 * The host must call setId, setPosition and setGetDaTiNum and fill question_num before the user
 * taps, since the handlers read them without null checks. The card button opens a full-screen
 * popup grid of question numbers and reports open or closed through GetDaTiNum. Save and submit
 * both go through dialog(), where the save flag picks NetWork.savePaper or NetWork.submitPaper,
 * and a submit result opens TestResult with the score.
 */
package com.welrarex.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.activity.ExamActivity;
import com.welrarex.activity.TestResult;
import com.welrarex.adapter.CardAdapter;
import com.welrarex.bean.PaperSubmitResult;
import com.welrarex.inteface.CommenResultListener;
import com.welrarex.inteface.PaperSubmitListener;
import com.welrarex.net.NetWork;
import com.welrarex.widget.CardGridView;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class MyExamFoot extends Fragment implements View.OnClickListener {
	/**
	 * Passed unchanged to CardAdapter.Setnum when the card popup is built.
	 */
	public int num;
	/**
	 * Its size, compared with count + 1, gives the unanswered total in the submit prompt and the
	 * answered/total counter in the popup; it must be non-null before submit or card is tapped.
	 */
	public List<Integer> question_num = null;

	private ImageView mSaveCardImg, mCardImg, mComitCardImg;
	private TextView mCardText, mSaveCardText, mComitCardText;
	private RelativeLayout mCardRL, mSaveRL, mSubmitRL;
	private TextView line1, line2;
	LayoutInflater inflater;
	View view;
	PopupWindow mPopupWindow;
	private int student_id;
	private int testpaper_Id;
	private SharedPreferences sp;
	public CardAdapter cardAdapter;
	/**
	 * Text shown by dialog(); after a submit result it is overwritten with the score.
	 */
	private String mesage = "";
	/**
	 * Passed to CardAdapter.Setnum along with num and question_num.
	 */
	public List<Integer> biaoji = null;
	public GetDaTiNum daTiNum;
	/**
	 * Selects the dialog's confirm action: set to 1 by the save button and 0 by the submit button.
	 */
	private int save = 0;

	public interface GetAdapter {
		void getAdapter(CardAdapter adapter);
	}

	/**
	 * Receives each CardAdapter created in showNumList; it must be set through setPosition before
	 * the card button is tapped.
	 */
	private GetAdapter positione;
	/**
	 * One less than the number of questions: every total here is count + 1, so count 9 gives cards
	 * 1 to 10.
	 */
	public int count;
	public int question;
	/**
	 * Forwarded to TestResult as the what extra.
	 */
	public String what;

	/**
	 * Stores the ids sent with the network calls and the count used for question totals; call
	 * before any button is used.
	 */
	public void setId(int studentid, int testpaperId, int counts) {
		this.student_id = studentid;
		this.testpaper_Id = testpaperId;
		this.count = counts;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_exam_foot, null);
		initView(view);
		return view;
	}

	protected void initView(View view) {
		mCardRL = (RelativeLayout) view
				.findViewById(R.id.my_exam_foot_card_RelativeLayout);
		sp = getActivity().getSharedPreferences("Login", Activity.MODE_PRIVATE);
		mCardImg = (ImageView) view.findViewById(R.id.my_exam_foot_card_image);
		mSaveCardImg = (ImageView) view.findViewById(R.id.my_exam_foot_save_image);
		mComitCardImg = (ImageView) view.findViewById(R.id.my_exam_foot_submit_image);
		line1 = (TextView) view.findViewById(R.id.line1);
		line2 = (TextView) view.findViewById(R.id.line2);
		mCardText = (TextView) view.findViewById(R.id.my_exam_foot_card_text);
		mSaveCardText = (TextView) view.findViewById(R.id.my_exam_foot_save_text);
		mComitCardText = (TextView) view
				.findViewById(R.id.my_exam_foot_submit_text);
		mSaveRL = (RelativeLayout) view
				.findViewById(R.id.my_exam_foot_save_RelativeLayout);
		mSubmitRL = (RelativeLayout) view
				.findViewById(R.id.my_exam_foot_submit_RelativeLayout);
		mCardRL.setOnClickListener(this);
		mSubmitRL.setOnClickListener(this);
		mSaveRL.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Whether a tap opens or resets a button is decided by reading a background color, not a
		// separate flag.
		switch (v.getId()) {
		case R.id.my_exam_foot_card_RelativeLayout:
			ColorDrawable mDrawable = (ColorDrawable) mCardRL.getBackground();
			// White means the popup is closed, so the tap opens it and tells the host true;
			// otherwise it restores idle colors, shows line1 and tells the host false. The popup's
			// close paths call performClick to reach that else branch.
			if (mDrawable.getColor() == getActivity().getResources().getColor(
					R.color.white)) {
				mCardRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.blue5));
				mCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mCardText.setTextColor(getActivity().getResources().getColor(
						R.color.white));
				line1.setVisibility(View.GONE);
				showNumList();
				daTiNum.getdati_num(true);
			} else {
				mCardRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.white));
				mCardImg.setImageResource(R.drawable.my_exam_cade_black);
				mCardText.setTextColor(getActivity().getResources().getColor(
						R.color.blue5));
				line1.setVisibility(View.VISIBLE);
				daTiNum.getdati_num(false);
			}
			break;
		case R.id.my_exam_foot_save_RelativeLayout:

			Log.i("??????????????????????", "=============================");
			// The check reads mSubmitRL's color, so save acts only while the submit button is
			// idle.
			ColorDrawable Drawables = (ColorDrawable) mSubmitRL
					.getBackground();
			if (Drawables.getColor() == getActivity().getResources().getColor(
					R.color.white)) {
				mSaveRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.blue5));
				mSaveCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mSaveCardText.setTextColor(getActivity().getResources()
						.getColor(R.color.white));
				mesage = "点击确定后将退出考试！";
				save = 1;
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				dialog();
			}
			break;

		case R.id.my_exam_foot_submit_RelativeLayout:
			Intent intent = new Intent();
			ColorDrawable mDrawables = (ColorDrawable) mSubmitRL
					.getBackground();
			if (mDrawables.getColor() == getActivity().getResources().getColor(
					R.color.white)) {
				mSubmitRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.blue5));
				mComitCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mComitCardText.setTextColor(getActivity().getResources()
						.getColor(R.color.white));
				line2.setVisibility(View.GONE);
				// Missing answers are count + 1 minus answered: with count 9 and 7 entries in
				// question_num the prompt reports 3 unfinished questions.
				if (question_num.size() >= count + 1) {
					mesage = "确定要提交？";
				} else {
					Log.e("", "count=" + count + "1\nquestion_num.size()="
							+ question_num.size());
					mesage = "你还有" + (count + 1 - question_num.size())
							+ "道题未完成，确定要提交？";
				}
				save = 0;
				dialog();

			}
			break;

		default:
			break;
		}
	}

	/**
	 * 保存/提交确认对话框
	 */
	public void dialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(mesage);
		// The positive slot carries the cancel label; it undoes the highlight of whichever button
		// opened the dialog, chosen by save, and dismisses.
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("", "dialog被点了");
						if (save == 1) {
							mSaveRL.setBackgroundColor(getActivity()
									.getResources().getColor(R.color.white));
							mSaveCardImg
									.setImageResource(R.drawable.my_exam_cade_black);
							mSaveCardText.setTextColor(getActivity()
									.getResources().getColor(R.color.blue5));
							line1.setVisibility(View.VISIBLE);
							line2.setVisibility(View.VISIBLE);
							dialog.dismiss();
						} else {
							mSubmitRL.setBackgroundColor(getActivity()
									.getResources()
									.getColor(R.color.white));
							line2.setVisibility(View.VISIBLE);
							mComitCardImg
									.setImageResource(R.drawable.my_exam_cade_black);
							mComitCardText.setTextColor(getActivity()
									.getResources().getColor(R.color.blue5));
							dialog.dismiss();
						}
					}
				});
		// The negative slot carries the confirm label and performs the save or submit.
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, int which) {
						if (save == 1) {
							// The application context is captured before finish() so the later
							// Toast does not depend on the fragment still having an activity.
							final Context appContext = getActivity().getApplicationContext();
							NetWork netWork = new NetWork();
							// The host must be an ExamActivity; its total_time is sent with the
							// request.
							netWork.savePaper(student_id, testpaper_Id,
									((ExamActivity) getActivity()).total_time);
							netWork.setCommenResultListener(new CommenResultListener() {
								@Override
								public void getCommentResult(String result) {
									Log.i("??????????????????????", "result="+result);
									if(result.contains("success")){
										Toast.makeText(appContext, "保存成功", Toast.LENGTH_SHORT).show();
									}
								}
							});
							// The exam screen closes right after the save request is issued,
							// without waiting for the result.
							getActivity().finish();
						} else {
							NetWork netWork = new NetWork();
							netWork.submitPaper(student_id, testpaper_Id, ((ExamActivity) getActivity()).total_time);
							netWork.setPaperSubmitListener(new PaperSubmitListener() {
								@Override
								public void getPaperSubmitResult(PaperSubmitResult paperSubmitListener) {
									Log.i("", "点击了交卷！");
									// The score is kept in mesage and sent both as score and as
									// fenshu.
									mesage = paperSubmitListener.getScore() + "";
									Intent intent = new Intent(getActivity(),
											TestResult.class);
									intent.putExtra("datika", "yes");
									intent.putExtra("name", sp.getString("username", "未登录"));
									intent.putExtra("usedTime", paperSubmitListener.getUsedTime() + "");
									intent.putExtra("score", paperSubmitListener.getScore() + "");
									intent.putExtra("testpaper_id", testpaper_Id + "");
									// Class and course ids come from the extras of the intent that
									// started the host activity.
									intent.putExtra("classId", getActivity().getIntent().getExtras().getInt("class_id")+"");
									intent.putExtra("courseId", getActivity().getIntent().getExtras().getInt("courseId")+"");
									intent.putExtra("what", what+"");
									intent.putExtra("fenshu", mesage+"");
									getActivity().startActivityForResult(
											intent, 1);
									dialog.dismiss();
								}
							});
						}
					}
				});
		builder.create().show();
	}

	/**
	 * 显示包裹题号的gridview列表
	 */
	private void showNumList() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		final View mainview = LayoutInflater.from(getActivity()).inflate(
				R.layout.card_numlist, null);
		CardGridView cardGridView = (CardGridView) mainview
				.findViewById(R.id.numList_gridView);
		Button button = (Button) mainview.findViewById(R.id.tiban_close);
		final Button text = (Button) mainview.findViewById(R.id.cardCount);
		ArrayList<Integer> cardList = new ArrayList<Integer>();
		int i;
		// Builds the labels 1 through count + 1; count 9 gives 1 to 10.
		for (i = 1; i < count + 2; i++) {
			cardList.add(i);
		}

		mPopupWindow = new PopupWindow(mainview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		cardAdapter = new CardAdapter(getActivity(), cardList);
		{
			cardAdapter.mCardImg = mCardImg;
			cardAdapter.mCardRL = mCardRL;
			cardAdapter.mCardText = mCardText;

		}
		// The host receives the adapter before Setnum fills it; positione must not be null here.
		positione.getAdapter(cardAdapter);
		// Counter shown as answered/total, e.g. 7/10 for 7 answers and count 9.
		text.setText(question_num.size() + "/" + (count + 1));

		// The empty area's height is set to the screen height minus the width reported by
		// btn_content.
		int hei = screenHeight - mainview.findViewById(R.id.btn_content).getWidth();
		LinearLayout layout = (LinearLayout) mainview.findViewById(R.id.empty);
		layout.getLayoutParams().height = hei;
		cardAdapter.Setnum(num, question_num, biaoji, mPopupWindow);
		cardGridView.setAdapter(cardAdapter);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(255));
		// Anchored to the card button's window, at the bottom and centered horizontally.
		mPopupWindow.showAtLocation(mCardRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// The card button is blue5 while the popup is open, so re-clicking it takes the else
		// branch, restoring idle colors and telling the host false.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				mCardRL.performClick();
			}
		});

		mainview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// 点在题号按钮上方或其左侧时关闭弹窗
				Button mbutton = (Button) mainview.findViewById(R.id.cardCount);
				RelativeLayout mRelativeLayout = (RelativeLayout) mainview.findViewById(R.id.title);
				int left = mbutton.getLeft();
				// The button's top and bottom are relative to the title layout, so the title's top
				// offset is added to compare them with the touch position inside mainview.
				int top = mbutton.getTop() + mRelativeLayout.getTop();
				int bottom = mbutton.getBottom() + mRelativeLayout.getTop();
				int y = (int) arg1.getY();
				int x = (int) arg1.getX();

				// Closes for a touch above the counter button, or level with it and to its left;
				// the listener returns true on every path, so each touch is consumed.
				if (y < top || (y > top && y < bottom && x < left)) {
					mPopupWindow.dismiss();
					mCardRL.performClick();
				}
				return true;
			}
		});
	}

	/**
	 * 回调接口
	 */
	public void setPosition(GetAdapter positione) {
		this.positione = positione;
	}

	/**
	 * Told true when the card popup opens and false when the card button is reset.
	 */
	public interface GetDaTiNum {
		void getdati_num(boolean is);
	}

	public void setGetDaTiNum(GetDaTiNum daTiNum) {
		this.daTiNum = daTiNum;
	}
}
