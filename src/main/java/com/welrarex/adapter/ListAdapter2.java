/*
 * Binds FilterCourses items to selectable course rows and reports each checkbox change to a
 * Checklistener, together with the row position. Selection state sits in isSelects, keyed 0 to n-1
 * and seeded with false by the constructor or by addData. getView reads that state in edit mode,
 * the bulk select methods rewrite it along with checkNum and isSelectAll, and getDeleteNums
 * recounts the checked entries. Row views are reused through a ViewHolder kept in the view tag,
 * and the checkbox and download icon follow the isEdit and isShowDownLoadStateImage flags.
 * setChecklistener must be called before rows are bound, since every checkbox change calls the
 * listener directly.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.bean.FilterCourses;
import com.welrarex.util.ViewUtil;
import com.welrarex.widget.FlowLayout;
import com.welrarex.xxgz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListAdapter2 extends BaseAdapter {
	private Context con;
	private List<FilterCourses> cour;
	private ViewHolder mViewHolder;
	private Boolean isEdit = false;
	private LayoutInflater inflater;
	public Checklistener checklistener;
	private HashMap<Integer, Boolean> isSelects;
	private String type[];
	/**
	 * Checked-row count: the bulk methods set it to the map size or to 0, and getDeleteNums
	 * recomputes it by scanning; single checkbox changes go to checklistener and do not touch it
	 * here.
	 */
	private int checkNum = 0;
	/**
	 * True after setSelectAllState and false after the other bulk methods; it is only a stored
	 * flag and is never recomputed from isSelects.
	 */
	private Boolean isSelectAll = false;

	public int getCheckNum() {
		return checkNum;
	}
	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}
	/**
	 * Resets the selection to one false entry per item of cour1, keyed 0 to size-1, so 5 items
	 * leave keys 0 to 4 all false; it does not replace cour, which setCour does.
	 */
	public void addData(List<FilterCourses> cour1){
		isSelects.clear();
		for(int i=0;i<cour1.size();i++){
			isSelects.put(i, false);
		}
	}
	int num;
	int visible;
	
	/**
	 * Seeds isSelects with false for every index of the given list, so the list must be non-null
	 * when the adapter is built.
	 */
	public ListAdapter2(Context con, List<FilterCourses> cour,int visible) {
		this.visible = visible;
		this.cour = cour;
		this.con = con;
		isSelects=new HashMap<Integer,Boolean>();
		inflater = LayoutInflater.from(con);
		int cour_size = cour.size()-1;
		for(int i=0;i<cour.size();i++){
			isSelects.put(i, false); 
		}
	}

	@Override
	public int getCount() {
		// The row count follows the held list, including a list swapped in through setCour.
		return cour.size();
	}

	@Override
	public Object getItem(int position) {
		return cour.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// With no list, a fresh lv_header view is inflated on each call and convertView is
		// ignored.
		if (cour == null) {
			Log.i("", "=adsafdsfkasdf=asdfasdfasdf=>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			view = inflater.inflate(R.layout.lv_header, null);
		} else {
			// A new holder inflates the row layout and is stored as the tag; a recycled view
			// returns its holder through getTag on the next line.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				view = mViewHolder.view;
				view.setTag(mViewHolder);
			}
			mViewHolder = (ViewHolder) view.getTag();
			// Items without a course base skip all binding and keep a recycled row's earlier
			// content. The plain name is set first, so the new-course branch can rewrite it
			// through ViewUtil.setTextViewFlag while the other branch keeps it.
			if (cour.get(position).getCourseBase() != null) {
				mViewHolder.title.setText(cour.get(position).getCourseBase().getName());
				if(1==cour.get(position).getCourseBase().getIs_new()){
					mViewHolder.redflag.setVisibility(View.VISIBLE);
					ViewUtil.setTextViewFlag(cour.get(position).getCourseBase().getName(),
							mViewHolder.title);
				}else{
					mViewHolder.redflag.setVisibility(View.GONE);
				}
				// Binding also reads getCourseLesson and getCourseLearningSetting; the duration
				// label shows getMinutes()/60 before the minutes suffix.
				mViewHolder.lesson_bofang_num.setText("点播次数:"+cour.get(position).getCourseLesson().getViewed_num());
				mViewHolder.lesson_time.setText("时长:"+cour.get(position).getCourseBase().getMinutes()/60+"分钟");
				mViewHolder.lesson_learn_time.setText("学时:"+cour.get(position).getCourseLearningSetting().getPeriod());
				ImageLoader imageLoader = ImageLoader.getInstance();
				// Both an empty URI and a failed load show img_course_error.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_course_error)
				.showImageOnFail(R.drawable.img_course_error)
				.build();
				imageLoader.displayImage(cour.get(position).getCourseBase().getSmall_img(),	
						mViewHolder.mImageView,options);
			}
			CheckBox mCheckBox = mViewHolder.mCheckBox;
			// Each bind replaces the listener left from the row's earlier position, so a recycled
			// checkbox reports the current position. Because the listener is attached before
			// setChecked below, restoring the saved state calls checklistener.onCheckClick
			// whenever that changes the box.
			mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					checklistener.onCheckClick(buttonView, isChecked, position);
				}
			});
			if (isEdit) {
				mCheckBox.setVisibility(View.VISIBLE);
				Log.i("adapter","mCheckBox="+mCheckBox+"isSelect="+isSelects.size()+"="+position);
				// isSelects must hold this position, since a missing key gives null and null
				// cannot be unboxed for setChecked.
				mCheckBox.setChecked(isSelects.get(position));

			} else {
				mCheckBox.setVisibility(View.GONE);
			}

			if (isShowDownLoadStateImage) {
				mViewHolder.mState_ImageView.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.mState_ImageView.setVisibility(View.GONE);
			}
		}
		return view;
	}
	
	public void setIsEdit(Boolean isEdit) {
		this.isEdit = isEdit;
	}

	
	public Boolean getIsEdit() {
		return isEdit;
	}

	/**
	 * Sets isSelectAll, marks keys 0 to size-1 as checked and makes checkNum the map size; for
	 * example, 6 entries give 6.
	 */
	public void setSelectAllState() {
		isSelectAll = true;
		for (int i = 0; i < isSelects.size(); i++){
			isSelects.put(i, true);
		}
			
		checkNum = isSelects.size();
	}
	
	public void setSelectNoThingState() {
		isSelectAll = false;
		for (int i = 0; i < isSelects.size(); i++)
		isSelects.put(i, false);
		checkNum = 0;
	}
	
	/**
	 * Leaves edit mode, clears the all-selected flag and every entry, and zeroes checkNum; the
	 * adapter must be refreshed for the boxes to disappear.
	 */
	public void setSelectNoEdit() {
		isSelectAll = false;
		setIsEdit(false);
		for (int i = 0; i < isSelects.size(); i++){
			isSelects.put(i, false);
		}
		checkNum = 0;
	}
	
	public class ViewHolder {
		public View view = inflater.inflate(R.layout.item, null);
		public CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.item_CheckBox);
		public ImageView mImageView = (ImageView) view
				.findViewById(R.id.item_iamge);
		public ImageView new_course_flag = (ImageView) view
				.findViewById(R.id.new_course_flag);
		public ImageView redflag = (ImageView) view
				.findViewById(R.id.redflag);
		public RelativeLayout relativeLayout=(RelativeLayout)view.findViewById(R.id.checkonclick);
		public ImageView mState_ImageView = (ImageView) view
				.findViewById(R.id.item_download_state_iamge);
		public TextView title = (TextView) view.findViewById(R.id.item_title);

		public FlowLayout mFlowLayout = (FlowLayout) view
				.findViewById(R.id.item_Label_FlowLayout);

		public TextView teacher_text = (TextView) view
				.findViewById(R.id.item_teacher_text);// 老师

		public TextView duration_text = (TextView) view
				.findViewById(R.id.item_duration_text);// 时长

		public TextView watch_times_text = (TextView) view
				.findViewById(R.id.item_watch_times_text);
	
		public TextView video_size;


		public TextView download_text = (TextView) view
				.findViewById(R.id.item_download_text);// 下载

		public TextView progress_text = (TextView) view
				.findViewById(R.id.item_progress_text);

		public ProgressBar mProgressBar = (ProgressBar) view
				.findViewById(R.id.item_progress_ProgressBar);

		public TextView Percentage_text = (TextView) view
				.findViewById(R.id.item_Percentage_text);

		public Button exam_text = (Button) view
				.findViewById(R.id.item_exam_text);
		public TextView lesson_bofang_num = (TextView) view
				.findViewById(R.id.lesson_bofang_num);
		public TextView lesson_time = (TextView) view
				.findViewById(R.id.lesson_time);
		public TextView lesson_learn_time = (TextView) view
				.findViewById(R.id.lesson_learn_time);
	}

	public Boolean isShowDownLoadStateImage = false;
	
	/**
	 * Called on each checkbox state change, with the position that row was last bound to.
	 */
	public interface Checklistener{
		public void onCheckClick(CompoundButton buttonView, boolean isChecked, int position);
	}	
	
	public void setChecklistener(Checklistener checklistener) {
		this.checklistener = checklistener;
	}

	public Boolean getIsSelectAll() {
		return isSelectAll;
	}

	public void setIsSelectAll(Boolean isSelectAll) {
		this.isSelectAll = isSelectAll;
	}
	
	/**
	 * Walks every map value and counts the true ones, then stores the result in checkNum, so both
	 * agree afterwards; values false, true, true return 2.
	 */
	public int getDeleteNums(){
		int nums = 0;
		Iterator iter = isSelects.entrySet().iterator(); 
		while (iter.hasNext()) { 
			Map.Entry entry = (Map.Entry) iter.next(); 
			 
			Boolean isCheck = (Boolean) entry.getValue(); 
			if(isCheck)
				nums++;
		}
		checkNum=nums;
		return nums;
	}

	/**
	 * Returns the map the adapter itself uses, so a caller's edits change what getView shows in
	 * edit mode.
	 */
	public HashMap<Integer, Boolean> getIsSelects() {
		return isSelects;
	}

	/**
	 * Replaces the whole selection; the new map needs a key for every position shown while in edit
	 * mode.
	 */
	public void setIsSelects(HashMap<Integer, Boolean> isSelects) {
		this.isSelects = isSelects;
	}
	public List<FilterCourses> getCour() {
		return cour;
	}
	/**
	 * Swaps the list used by getCount and getView without resizing isSelects; call addData with
	 * the same list to realign the selection keys.
	 */
	public void setCour(List<FilterCourses> cour) {
		this.cour = cour;
	}
}
