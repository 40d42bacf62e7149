/*
 * Drives the bottom bar of the question screen: a card button toggles a full-screen popup grid of
 * question numbers, and a next button advances the host ShiTiActivity to the following page. Both
 * handlers cast getActivity() to ShiTiActivity, so the fragment only works inside that activity.
 * The card button's background colour is the toggle state: white means closed, blue5 means the
 * popup is open, and every close path restores white. The grid adapter reads the exam data and
 * answers that showNumList fetches from the activity, colouring each cell by correctness and
 * showing an answered/total count.
 */
package com.welrarex.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarex.activity.ShiTiActivity;
import com.welrarex.bean.ClassExamInfoBase;
import com.welrarex.bean.ClazzExamss;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.CardGridView;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 试题页面的底部，存放卡片、下一题等标签
 */
public class ShiTiFoot extends Fragment implements View.OnClickListener {

	/**
	 * Exam data fetched from the activity in showNumList; the grid adapter reads its questions and
	 * answered lists on every getView.
	 */
	private ClassExamInfoBase ClassExamInfoBase;
	/**
	 * Set in showNumList before the adapter is created, so getCount never sees it unassigned once
	 * the grid is shown.
	 */
	private List<ClazzExamss> questionList;
	/**
	 * Current zero-based page index, written only through testPager and read by the next button.
	 */
	private int pagenum = 0;
	private ImageView mCardImg;// 卡片的Img
	private TextView mCardText, tv_divider;// 卡片的文字
	private RelativeLayout mCardRL;// 卡片的总布局
	private PopupWindow mPopupWindow;//卡片的popup
	private int mUnAnswerNum;
	private Button cardCount;
	private ShiTiActivity mShiTiActivity;

	/**
	 * Passed to switchToPage by the next button; it is public and not assigned anywhere in this
	 * class.
	 */
	public ShiTiFragment shiTiFragment;

	/** 初始化该布局 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shiti_foot, null);
		initView(view);
		return view;
	}
	
	/***********
	 * 
	 * 页码
	 * */
	public void testPager(int num){
		// Only stores the index; no view is refreshed here.
		pagenum = num;
	}

	/** 初始化布局中的资源 */
	protected void initView(View view) {
		mCardRL = (RelativeLayout) view
				.findViewById(R.id.my_exam_foot_card_RelativeLayout);// 获得卡片总布局
		mCardImg = (ImageView) view.findViewById(R.id.my_exam_foot_card_image);
		mCardText = (TextView) view.findViewById(R.id.my_exam_foot_card_text);// 获得卡片的文字

		mSubmitRL = (RelativeLayout) view.findViewById(R.id.my_next_ti_RelativeLayout);
		tv_divider = (TextView) view.findViewById(R.id.tv_divider);
		mCardRL.setOnClickListener(this);
		mSubmitRL.setOnClickListener(this);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Assigned in initView; it is the next-question button's container.
	 */
	private RelativeLayout mSubmitRL;

	/** 点击事件处理 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_exam_foot_card_RelativeLayout://卡片按钮
			// The cast assumes the card background is a plain colour, which holds because every
			// branch sets it with setBackgroundColor.
			final ColorDrawable mDrawable = (ColorDrawable) mCardRL
					.getBackground();
			if (mDrawable.getColor() == getActivity().getResources().getColor(
					R.color.white)) {
				mCardRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.blue5));
				mCardImg.setImageResource(R.drawable.my_exam_cade_white);
				mCardText.setTextColor(getActivity().getResources().getColor(
						R.color.white));
				// The popup opens only on the white-to-blue transition; the else branch just
				// restores the colours and relies on callers to dismiss the popup first.
				showNumList();// 展示试题列表
			} else {
				mCardRL.setBackgroundColor(getActivity().getResources()
						.getColor(R.color.white));
				mCardImg.setImageResource(R.drawable.my_exam_cade_black);
				mCardText.setTextColor(getActivity().getResources().getColor(
						R.color.blue5));
			}
			break;
		case R.id.my_next_ti_RelativeLayout://下一题按钮
			// With 10 questions the last index is 9, so pagenum 9 shows the toast; execution does
			// not stop and still reaches the page-list check below.
			if (pagenum == ((ShiTiActivity)getActivity()).mclassExamInfoBase.getTestPaper().getQuestionAbout().getQuestions().getQuestion().size()-1) {
				Toast.makeText(getActivity(), "已是最后一题！",Toast.LENGTH_SHORT).show();
			}
			
			List<Integer> pageList = ((ShiTiActivity)getActivity()).getPageList();
			// When pagenum is not yet in the activity's page list it moves to pagenum + 1;
			// otherwise it only appends pagenum, so repeated presses can add duplicates.
			if (!pageList.contains(pagenum)) {
				((ShiTiActivity) getActivity()).switchToPage(pagenum + 1,
						shiTiFragment);// 跳转到某一页去
			}else {
				((ShiTiActivity) getActivity()).getPageList().add(pagenum);
			}
			break;
		default:
			break;
		}

	}
	private void showNumList() {
		DisplayMetrics dm = new DisplayMetrics();  
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int widthPixels = dm.widthPixels;  
        final int height = dm.heightPixels;  
		final View mainview = LayoutInflater.from(getActivity()).inflate(  
				R.layout.card_numlist, null);
		cardCount = (Button) mainview.findViewById(R.id.cardCount);
		CardGridView cardGridView = (CardGridView) mainview
				.findViewById(R.id.numList_gridView);
		Button close = (Button) mainview.findViewById(R.id.tiban_close);

		final List<Integer> cardList = new ArrayList<Integer>();
		mShiTiActivity = (ShiTiActivity) getActivity();
		ClassExamInfoBase = mShiTiActivity.getmClassExamInfoBase();
		questionList = ClassExamInfoBase.getTestPaper().getQuestionAbout()
				.getQuestions().getQuestion();

		// Provisional total only; each getView overwrites it with the answered/total form.
		cardCount.setText("" + questionList.size());

		// Labels run from 1 to n, one per question.
		for (int i = 1; i <= questionList.size(); i++) {
			cardList.add(i);
		}
		ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<Integer>(
				getActivity(), R.layout.card, R.id.card_textView, cardList);
		MyGridViewAdapter myAdapter = new MyGridViewAdapter();
		cardGridView.setAdapter(myAdapter);
		
		// The blank region above the card panel takes screen height minus the width btn_content
		// reports at this point, before the popup is shown.
		int hei = height-mainview.findViewById(R.id.btn_content).getWidth();
		LinearLayout layout = (LinearLayout)mainview.findViewById(R.id.empty);
		layout.getLayoutParams().height = hei;
		cardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.i("点击了cardGridView的选项   ----position="+position);
				// The grid position is passed unchanged as the page index, so cell 0 (labelled 1)
				// opens page 0.
				mShiTiActivity.switchToPage(position, ((ShiTiActivity)getActivity()).getCurrentFragment());
				
				// Unlike the other close paths, this one restores the white state directly instead
				// of calling performClick.
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mCardRL.setBackgroundColor(getActivity().getResources()
							.getColor(R.color.white));
					mCardImg.setImageResource(R.drawable.my_exam_cade_black);
					mCardText.setTextColor(getActivity().getResources()
							.getColor(R.color.blue5));
				}
				
			}
		});
		// Full-screen and focusable, so it takes touches until dismissed.
		mPopupWindow = new PopupWindow(mainview,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xFF);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.showAtLocation(mCardRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// performClick re-enters onClick while the background is blue5, so the else branch
				// resets the card to white with a black icon.
				mCardRL.performClick();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				mCardRL.performClick();
			}
		});

		// 点击卡片列表标题以外的区域时关闭popup
		mainview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button mbutton = (Button) mainview.findViewById(R.id.cardCount);
				RelativeLayout mRelativeLayout = (RelativeLayout) mainview
						.findViewById(R.id.title);
				int left = mbutton.getLeft();
				// Button coordinates are relative to the title bar, so the title's top is added to
				// compare them with touch coordinates on mainview.
				int top = mbutton.getTop() + mRelativeLayout.getTop();
				int bottom = mbutton.getBottom() + mRelativeLayout.getTop();
				int y = (int) event.getY();
				int x = (int) event.getX();

				// Example: title top 400, button top 10 and bottom 60 give a band from 410 to 470;
				// a touch at y 300, or at y 430 left of the button, closes the popup. A touch
				// exactly at y 410 does not.
				if (y < top || (y > top && y < bottom && x < left)) {
					mPopupWindow.dismiss();
					mCardRL.performClick();
				}
				// Every touch is consumed, whether or not it closed the popup.
				return true;
			}
		});

	}

	/**
	 * Field initialisers run in declaration order, so view is inflated before the two lookups use
	 * it.
	 */
	class ViewHolder {
		private View view = View.inflate(getActivity(), R.layout.card, null);
		public TextView textView = (TextView) view
				.findViewById(R.id.card_textView);
		public ImageView imageView = (ImageView) view
				.findViewById(R.id.card_biaoji_Image);
	}

	class MyGridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One cell per question; an empty list gives an empty grid.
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

			ViewHolder mViewHolder=null;
			// A recycled cell reuses the holder stored in its tag instead of inflating again.
			if (convertView == null) {

				mViewHolder = new ViewHolder();
				convertView = mViewHolder.view;

				convertView.setTag(mViewHolder);
			}else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
				mViewHolder.textView.setBackground(getResources()
						.getDrawable(
								R.drawable.round_bg_creamy_whitle_style));
				// Colouring runs for every cell, new or recycled, starting from creamy white.
				// Questions are matched to answered
				// entries by id: green if the stored answer equals the question's answer, red if
				// not, creamy white while no match has been found.
				for (int i = 0; i < ClassExamInfoBase.getTestPaper()
						.getQuestionAbout().getQuestions().getAnswered()
						.size(); i++) {
					
					Log.e("", "position="+position+"=["+ClassExamInfoBase.getTestPaper()
							.getQuestionAbout().getQuestions().getQuestion()
							.get(position).getId()+"]"+",getQuestion_id()="+
							ClassExamInfoBase.getTestPaper()
							.getQuestionAbout().getQuestions().getAnswered()
							.get(i).getQuestion_id());
					if (ClassExamInfoBase.getTestPaper().getQuestionAbout()
							.getQuestions().getQuestion().get(position)
							.getId() == ClassExamInfoBase.getTestPaper()
							.getQuestionAbout().getQuestions().getAnswered()
							.get(i).getQuestion_id()) {
						if (ClassExamInfoBase.getTestPaper().getQuestionAbout()
								.getQuestions().getQuestion().get(position)
								.getAnswer().equals(ClassExamInfoBase.getTestPaper().getQuestionAbout()
										.getQuestions().getAnswered()
										.get(i).getAnswer())) {
							mViewHolder.textView.setBackground(getResources()
									.getDrawable(
											R.drawable.round_bg_green_card_style));
						}else {
							mViewHolder.textView.setBackground(getResources()
									.getDrawable(
											R.drawable.round_bg_red_card_style));
						}
						break;
					}else {
						mViewHolder.textView.setBackground(getResources()
								.getDrawable(
										R.drawable.round_bg_creamy_whitle_style));
					}
				}

			// Cell text is one-based, while position stays zero-based.
			mViewHolder.textView.setText("" + (position + 1));

			// Each position must have a non-null entry in the marks list, because flag is unboxed
			// in the if below.
			Boolean flag = mShiTiActivity.getIsMarks().get(position);

			int answerNum = 0;
			// Counts answers whose value is non-null; keys with null values are not answered. It
			// is recomputed for every cell, so the header always matches the latest map.
			HashMap<Integer, String> myAnswers = mShiTiActivity
					.getMyAnswers();
			Set<Map.Entry<Integer, String>> entrySet = myAnswers.entrySet();
			Iterator<Map.Entry<Integer, String>> iterator = entrySet.iterator();

			while (iterator.hasNext()) {
				Map.Entry<Integer, String> next = iterator.next();
				if (next.getValue() != null) {
					answerNum++;
				}
			}

			// Example: 3 non-null answers out of 10 questions shows "3/10".
			cardCount.setText(answerNum + "/" + questionList.size());

			// A marked question shows its flag icon; GONE removes it from the layout of recycled
			// cells.
			if (flag) {
				mViewHolder.imageView.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.imageView.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	/**
	 * Returns the divider view found in initView, or null before onCreateView.
	 */
	public TextView getTv_divider() {
		return tv_divider;
	}

	public void setTv_divider(TextView tv_divider) {
		this.tv_divider = tv_divider;
	}
}
