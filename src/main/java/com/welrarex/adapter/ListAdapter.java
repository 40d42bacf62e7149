/*
 * Binds a list of FilterCourses to course rows in a ListView. When no course list is held, it
 * shows a header layout for each item instead. getView reuses row views through a ViewHolder
 * stored as the view's tag and fills the title, counts and thumbnail from each item's course base.
 * It shows or hides the checkbox and the download-state icon from the isEdit and
 * isShowDownLoadStateImage flags. Selection lives in isSelect, keyed by position, and the bulk
 * select methods keep checkNum beside it. isSelect has to be filled before edit mode is switched
 * on.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.bean.CollectionInf;
import com.welrarex.bean.FilterCourses;
import com.welrarex.util.LogUtil;
import com.welrarex.util.ViewUtil;
import com.welrarex.widget.FlowLayout;
import com.welrarex.xxgz.R;

import java.util.HashMap;
import java.util.List;

public class ListAdapter extends BaseAdapter {
	private Context con;
	private List<FilterCourses> course;
	private ViewHolder mViewHolder;
	private List<CollectionInf> cour;

	private Boolean isEdit = false;
	private LayoutInflater inflater;
	/**
	 * flags
	 */
	public HashMap<Integer, Boolean> isSelect;
	/**
	 * Count of checked rows; only the bulk methods below set it (to the map size or to 0), and
	 * nothing in this class changes it per row.
	 */
	public int checkNum;
	private String type[];
	private View pigview;

	/**
	 * Keeps a reference to the given list, so later changes to that list show after
	 * notifyDataSetChanged; a null list puts the adapter in header mode.
	 */
	public ListAdapter(Context con, List<FilterCourses> cour) {
		this.course = cour;
		this.con = con;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		// With course null, both the count and the items come from views, so views must be
		// assigned before the list is shown.
		return course == null ? views.size() : course.size();
	}

	@Override
	public Object getItem(int position) {
		return course == null ? views.get(position) : course.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	List<View> views = null;

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// In header mode each call inflates a fresh lv_header view and ignores convertView.
		if (course == null) {
			Log.i("", "=adsafdsfkasdf=asdfasdfasdf=>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			view = inflater.inflate(R.layout.lv_header, null);
		} else {
			// A new holder inflates R.layout.item in its field initialisers and is stored as the
			// tag; a recycled view hands back its holder through getTag on the next line.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				view = mViewHolder.view;
				view.setTag(mViewHolder);
			}
			mViewHolder = (ViewHolder) view.getTag();

			if (course.get(position).getCourseBase() != null) {
				LogUtil.i(">>>>>>>>>>>>>>>>>>>>>>>>>"+course.get(position).getCourseBase().getName());
			}
			
			// Items whose course base is null skip all text and image binding, so a recycled view
			// keeps the content of whatever row it showed before.
			if (course.get(position).getCourseBase() != null) {
				// An is_new of 1 shows the red flag and lets ViewUtil.setTextViewFlag fill the
				// title; any other value hides the flag and sets the plain name, which also clears
				// a flag left on a recycled row.
				if(1==course.get(position).getCourseBase().getIs_new()){
					mViewHolder.redflag.setVisibility(View.VISIBLE);
					ViewUtil.setTextViewFlag(course.get(position).getCourseBase().getName(),
							mViewHolder.title);
				}else{
					mViewHolder.redflag.setVisibility(View.GONE);
					mViewHolder.title.setText(course.get(position).getCourseBase().getName());
				}
				// Binding also reads getCourseLesson and getCourseLearningSetting, so each bound
				// item needs both beside its course base; the duration label shows getMinutes()/60
				// followed by the minutes suffix.
				mViewHolder.lesson_bofang_num.setText("点播次数:"+course.get(position).getCourseLesson().getViewed_num());
				mViewHolder.lesson_time.setText("时长:"+course.get(position).getCourseBase().getMinutes()/60+"分钟");
				mViewHolder.lesson_learn_time.setText("学时:"+course.get(position).getCourseLearningSetting().getPeriod());
				ImageLoader imageLoader = ImageLoader.getInstance();
				DisplayImageOptions options;
				// Both an empty URI and a failed load fall back to img_course_error; the options
				// object is rebuilt on every bind.
				options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_course_error)
				.showImageOnFail(R.drawable.img_course_error)
				.build();
				imageLoader.displayImage(course.get(position).getCourseBase().getSmall_img(),	mViewHolder.mImageView,options);
			}
			CheckBox mCheckBox = mViewHolder.mCheckBox;
			// In edit mode the box shows the state stored for this position, so isSelect must hold
			// that key, because a null from get cannot be unboxed for setChecked.
			if (isEdit) {
				mCheckBox.setVisibility(View.VISIBLE);
				mCheckBox.setChecked(isSelect.get(position));
				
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
	 * Marks keys 0 to size-1 as checked and sets checkNum to the size; for example, a map of 4
	 * entries ends with all values true and checkNum 4, and the size stays fixed when those keys
	 * already exist.
	 */
	public void setSelectAllState() {
		for (int i = 0; i < isSelect.size(); i++)
			isSelect.put(i, true);
		checkNum = isSelect.size();
	}
	
	public void setSelectNoThingState() {
		for (int i = 0; i < isSelect.size(); i++)
			isSelect.put(i, false);
		checkNum = 0;
	}
	
	/**
	 * Leaves edit mode and clears every flag; rows on screen only change after the adapter is
	 * refreshed.
	 */
	public void setSelectNoEdit() {
		setIsEdit(false);
		for (int i = 0; i < isSelect.size(); i++)
			isSelect.put(i, false);
		checkNum = 0;
	}
	
	/**
	 * Created once per new row: its initialisers inflate R.layout.item with the outer adapter's
	 * inflater and look up each child view once, so recycled rows need no further findViewById
	 * calls.
	 */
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
	
		public TextView tv1 ;
		public TextView tv2 ;
		public TextView tv3 ;
		
		public TextView tv4 ;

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

	/**
	 * Read on every bind to show or hide the download-state icon; after changing it, refresh the
	 * adapter so existing rows follow.
	 */
	public Boolean isShowDownLoadStateImage = false;
}
