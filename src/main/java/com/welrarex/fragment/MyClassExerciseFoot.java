/*
 * Footer bar for the class exercise screen, with an answer-card toggle and a submit area.
 * Submitting scores the host activity's answer map against its question list, then runs a two-step
 * dialog (confirmation, then score) before closing the activity. The card toggle opens a
 * full-screen popup grid with one cell per question, colored by whether the saved answer matches
 * the key and badged where the activity has marked it. Tapping a cell asks the activity to switch
 * pages. All questions, answers and marks come from the hosting ClassExerciseActivity, so the
 * fragment only works when attached to that activity.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.activity.ClassExerciseActivity;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.bean.ClazzExamss;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CardGridView;
import com.welrarex.widget.CustomDialog;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

public class MyClassExerciseFoot extends Fragment implements OnClickListener {
	private RelativeLayout mCardRL;
	private ImageView mCardImg;
	private TextView mCardText;
	private RelativeLayout mSaveRL;
	private RelativeLayout mSubmitRL;
	private PopupWindow mPopupWindow;
	/**
	 * Assigned from getActivity() in showNumList and the dialog handler. The grid adapter and item
	 * listener read it, so it must be set before the adapter is installed.
	 */
	private ClassExerciseActivity mClassExerciseActivity;
	private List<ClazzExamss> questionList; // 试题列表
	private Button cardCount;
	/**
	 * Text for the next dialog. showDialog reads it when called, and the confirm handler compares
	 * it with the submit prompt to tell which of the two dialog steps is showing.
	 */
	private String msg;
	private TextView tv_divider;
	/**
	 * Sum of scores for correctly answered questions. It is reset and recomputed on every submit
	 * click, then shown in the second dialog.
	 */
	private int totalSore = 0;;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_exam_foot, null);
		initView(view);
		return view;
	}

	protected void initView(View view) {

		mCardRL = (RelativeLayout) view.findViewById(R.id.my_exam_foot_card_RelativeLayout);
		mCardImg = (ImageView) view.findViewById(R.id.my_exam_foot_card_image);
		mCardText = (TextView) view.findViewById(R.id.my_exam_foot_card_text);
		mSaveRL = (RelativeLayout) view.findViewById(R.id.my_exam_foot_save_RelativeLayout);
		mSubmitRL = (RelativeLayout) view.findViewById(R.id.my_exam_foot_submit_RelativeLayout);
		tv_divider = (TextView) view.findViewById(R.id.tv_divider);

		mCardRL.setOnClickListener(this);
		mSubmitRL.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_exam_foot_submit_RelativeLayout:
			// Answer keys are zero-based question positions, so each key indexes the question list
			// directly.
			HashMap<Integer, String> myAnswers = ((ClassExerciseActivity) getActivity()).getMyAnswers();
			List<ClazzExamss> question = ((ClassExerciseActivity) getActivity()).getmClassExamInfoBase().getTestPaper()
					.getQuestionAbout().getQuestions().getQuestion();
			Iterator<Entry<Integer, String>> it = myAnswers.entrySet().iterator();
			//交卷点击交卷后的统计分数计算
			totalSore = 0;
			// Only non-null answers that exactly equal the key count. For example, answers
			// {0:"A",1:"B"} against keys "A"(5 points) and "C"(3 points) give totalSore 5.
			while (it.hasNext()) {
				Entry<Integer, String> next = it.next();
				if (next.getValue() != null) {
					if (next.getValue().equals(question.get(next.getKey()).getAnswer())) {
						totalSore = question.get(next.getKey()).getScore() + totalSore;
					}
				}
			}
			msg = "确定要交卷？";
			showDialog();
			break;
		case R.id.my_exam_foot_card_RelativeLayout:
			// The background color stores the toggle state. White means the card is closed, so
			// this click highlights the bar and opens the popup; any other color restores the
			// white look without opening anything.
			ColorDrawable mDrawable = (ColorDrawable) mCardRL.getBackground();
			if (mDrawable.getColor() == getActivity().getResources().getColor(R.color.white)) {
				mCardRL.setBackgroundColor(getActivity().getResources().getColor(R.color.blue5));
				mCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mCardText.setTextColor(getActivity().getResources().getColor(R.color.white));
				showNumList();
			} else {
				mCardRL.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				mCardImg.setImageResource(R.drawable.my_exam_cade_black);
				mCardText.setTextColor(getActivity().getResources().getColor(R.color.blue5));
			}
			break;
		default:
			break;
		}
	}

	// 自定义交卷后的提示框
	public void showDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
		builder.setMessage(msg);
		builder.setTitle("提示");
		// 设置确定、取消事件
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The first confirmation swaps msg for the score text and reopens the dialog;
				// confirming that second dialog finishes the activity.
				if (msg.equals("确定要交卷？")) {
					msg = "您获得的分数为 " + totalSore;
					showDialog();
				} else {
					mClassExerciseActivity = (ClassExerciseActivity) getActivity();
					mClassExerciseActivity.finish();
				}

			}
		});
		builder.create().show();
	}
	/**
	 * 弹出答题卡界面
	 */
	private void showNumList() {
		// 设置弹出窗口的宽高
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int height = dm.heightPixels;
		View mainview = LayoutInflater.from(getActivity()).inflate(R.layout.card_numlist, null);// 题的序号界面
		cardCount = (Button) mainview.findViewById(R.id.cardCount);
		CardGridView cardGridView = (CardGridView) mainview.findViewById(R.id.numList_gridView);
		Button close = (Button) mainview.findViewById(R.id.tiban_close);
		List<Integer> cardList = new ArrayList<Integer>();
		// This assignment must come before setAdapter, because MyGridViewAdapter.getView
		// dereferences mClassExerciseActivity for marks and answers.
		mClassExerciseActivity = (ClassExerciseActivity) getActivity();
		ClassExamInfoBase classExamInfoBase = mClassExerciseActivity.getmClassExamInfoBase();
		questionList = classExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion();
		// The total question count is only a placeholder; each getView call overwrites cardCount
		// with an answered/total fraction.
		cardCount.setText(questionList.size() + "");
		for (int i = 1; i <= questionList.size(); i++) {
			cardList.add(i);
		}
		new ArrayAdapter<Integer>(getActivity(), R.layout.card, R.id.card_textView, cardList);
		// The adapter reads questionList, which the line above has just refreshed from the
		// activity.
		cardGridView.setAdapter(new MyGridViewAdapter());
		int hei = height - mainview.findViewById(R.id.btn_content).getWidth();
		LinearLayout layout = (LinearLayout) mainview.findViewById(R.id.empty);
		layout.getLayoutParams().height = hei;

		// After the page switch, the bar is reset to white directly rather than through
		// performClick, so the card ends up closed.
		cardGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.i("点击了cardGridView的选项   ----position=" + position);
				mClassExerciseActivity.switchToPage(position,
						((ClassExerciseActivity) getActivity()).getCurrentFragment());
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mCardRL.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
					mCardImg.setImageResource(R.drawable.my_exam_cade_black);
					mCardText.setTextColor(getActivity().getResources().getColor(R.color.blue5));
				}
			}
		});

		mPopupWindow = new PopupWindow(mainview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);// 窗口里面嵌入框，弹出窗口的宽高，和点击效果
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(255));
		mPopupWindow.showAtLocation(mCardRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// The empty area and the close button both dismiss the popup, then call performClick on
		// the bar. The bar is blue5 at this point, so the click takes the white branch and resets
		// the toggle without reopening.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				mCardRL.performClick();
			}
		});
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				mCardRL.performClick();
			}
		});
		// Card button coordinates are shifted by the title layout's top so they match the touch
		// coordinates in mainview.
		mainview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button mbutton = (Button) mainview.findViewById(R.id.cardCount);
				RelativeLayout mRelativeLayout = (RelativeLayout) mainview.findViewById(R.id.title);
				int left = mbutton.getLeft();
				int top = mbutton.getTop() + mRelativeLayout.getTop();
				int bottom = mbutton.getBottom() + mRelativeLayout.getTop();
				int y = (int) event.getY();
				int x = (int) event.getX();
				// A touch above the count button, or level with it and to its left, closes the
				// card. For example, with top 100, bottom 140 and left 300, a touch at (50,120)
				// closes it, while one at (350,120) does not.
				if (y < top || (y > top && y < bottom && x < left)) {
					mPopupWindow.dismiss();
					mCardRL.performClick();
				}
				// Returning true consumes every touch on the popup root, whether or not it closed
				// the card.
				return true;
			}
		});

	}

	/**
	 * Grid adapter with one cell per entry in questionList. getItem and getItemId carry no data;
	 * cells are built from the position alone.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questionList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new ViewHolder inflates its own card layout, and the holder is stored as the tag
			// so recycled views reuse its lookups.
			if (convertView == null) {
				ViewHolder mViewHolder = new ViewHolder();
				convertView = mViewHolder.view;
				convertView.setTag(mViewHolder);
			}

			ViewHolder mViewHolder = (ViewHolder) convertView.getTag();
			mViewHolder.textView.setText((position + 1) + "");

			// Cell colors and the cardCount text are recomputed each time a cell is bound.
			Boolean flag = mClassExerciseActivity.getIsMarks().get(position);// 是否标记

			String myAnswer = mClassExerciseActivity.getMyAnswers().get(position);// 我的答案
			int answerNum = 0;
			// Counts non-null answers across the whole map, so cardCount shows progress such as 3
			// answered of 10 as "3/10".
			HashMap<Integer, String> myAnswers = mClassExerciseActivity.getMyAnswers();
			Iterator<Entry<Integer, String>> iterator = myAnswers.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Integer, String> next = iterator.next();
				if (next.getValue() != null) {
					answerNum += 1;
				}

			}
			cardCount.setText(answerNum + "/" + questionList.size());

			String answer = null;
			// With a null or empty list, answer stays null, so any saved answer is drawn as wrong
			// (red).
			if (questionList != null) { // 加此条件 避免爆出空指针异常
				if (questionList.size() != 0) {
					answer = questionList.get(position).getAnswer();
				}
			}
			LogUtil.i("myAnswer =" + myAnswer + "  answer=" + answer);
			// Green means the saved answer equals the key, red means a non-null answer that
			// differs, and cream means no answer.
			if (myAnswer != null && (myAnswer.equals(answer))) {
				mViewHolder.textView.setBackground(getResources().getDrawable(R.drawable.round_bg_green_card_style));
			} else if (myAnswer != null && (!myAnswer.equals(answer))) {
				mViewHolder.textView.setBackground(getResources().getDrawable(R.drawable.round_bg_red_card_style));
			} else {
				mViewHolder.textView.setBackground(getResources().getDrawable(R.drawable.round_bg_creamy_whitle_style));
			}

			if (flag) {
				mViewHolder.imageView.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.imageView.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	/**
	 * Field initializers run in order, so view is inflated before textView and imageView look up
	 * their children in it.
	 */
	class ViewHolder {
		private View view = View.inflate(getActivity(), R.layout.card, null);
		public TextView textView = (TextView) view.findViewById(R.id.card_textView);
		public ImageView imageView = (ImageView) view.findViewById(R.id.card_biaoji_Image);
	}

	public RelativeLayout getmSaveRL() {
		return mSaveRL;
	}

	public void setmSaveRL(RelativeLayout mSaveRL) {
		this.mSaveRL = mSaveRL;
	}

	public TextView getTv_divider() {
		return tv_divider;
	}

	public void setTv_divider(TextView tv_divider) {
		this.tv_divider = tv_divider;
	}

}
