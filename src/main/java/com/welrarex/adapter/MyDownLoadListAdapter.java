/*
 * Binds a list of DownloadInfo records to rows that show title, lesson-type tags, play count,
 * duration, learning hours, a thumbnail and file size, with an edit mode that shows a checkbox on
 * each row. Selection is kept by list position in the isSelects map. The constructor seeds it to
 * false for each initial item, and the bulk methods rewrite it together with the checkNum counter.
 * Checkbox toggles are not stored here; they go with their position to the registered
 * Checklistener. Callers change isEdit or the selection state and then refresh the list, so that
 * getView applies the change again.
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
import com.welrarex.bean.DownloadInfo;
import com.welrarex.util.LogUtil;
import com.welrarex.util.Util;
import com.welrarex.widget.FlowLayout;
import com.welrarex.xxgz.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDownLoadListAdapter extends BaseAdapter {
	public Checklistener checklistener;
	public Checklistener2 checklistener2;
	private String[] type;
	private List<DownloadInfo> cour;
	private Context con;
	private ViewHolder mViewHolder;
	private LayoutInflater inflater;
	private Boolean isEdit = false;
	// 记录每个条目是否选中
	private HashMap<Integer, Boolean> isSelects;
	/**
	 * Only a cached count: getDeleteNums recounts it from isSelects, and the bulk selection
	 * methods overwrite it.
	 */
	private int checkNum = 0;// 记录选中的条目数量
	private Boolean isSelectAll = false;// 判断是否全选
	/**
	 * Read on every getView call; when true, every row shows its download-state image.
	 */
	public Boolean isShowDownLoadStateImage = false;
	int visible;

	public int getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}

	public MyDownLoadListAdapter(Context context, List<DownloadInfo> cour,
			int visiable) {
		super();
		this.visible = visiable;

		this.cour = cour;
		this.con = context;
		isSelects = new HashMap<Integer, Boolean>();
		inflater = LayoutInflater.from(context);

		// Keys 0 to size-1 match list positions, and the bulk selection loops walk exactly this
		// key range.
		for (int i = 0; i < cour.size(); i++) {
			isSelects.put(i, false);
		}
	}

	@Override
	public int getCount() {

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (cour == null) {
			Log.i("", "=adsafdsfkasdf=asdfasdfasdf=>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			convertView = inflater.inflate(R.layout.lv_header, null);
		} else {

			// A new holder inflates and looks up its row on construction; storing it as the tag
			// lets recycled rows skip that work.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = mViewHolder.view;
				convertView.setTag(mViewHolder);
			}else{		
			mViewHolder = (ViewHolder) convertView.getTag();
			}
				// 课程类型标签在每次绑定条目时重新添加
				List<String> str = Util.String2LessonType(cour.get(position).getLessonType());
				// A recycled row still holds the previous item's tags, so they are cleared before
				// this item's tags are added; otherwise tags would pile up.
				mViewHolder.mFlowLayout.removeAllViews();
				if(null!=str){
					LogUtil.i("======================STR="+cour.size());
					FlowLayout mFlowLayout = mViewHolder.mFlowLayout;	
					for(int i=0;i<str.size();i++){
						TextView m =Util.createTextViewByJava(con,str.get(i));
						mFlowLayout.addView(m);
					}
				}
			
			if (null != cour.get(position)) {
				
				mViewHolder.title.setText(cour.get(position).getTitle());
				mViewHolder.duration_text.setText(cour.get(position).getMinutes()/60+"分钟");
				mViewHolder.mViewNum.setText("点播次数:"+cour.get(position).getDemandTimes());//点播次数
				mViewHolder.mLessonTime.setText("时长:"+cour.get(position).getMinutes()/60+"分钟");//课程时长
				mViewHolder.mLearningHours.setText("学时:"+cour.get(position).getLearningHours());//学时
				
				ImageLoader imageLoader = ImageLoader.getInstance();
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_course_error) 		//		空地址显示的图片
				.showImageOnFail(R.drawable.img_course_error)      		// 		加载出错显示的图片
				.build();		
				imageLoader.displayImage(cour.get(position).getSmallImgUrl(), mViewHolder.mImageView,options );
			}
			final CheckBox mCheckBox = mViewHolder.mCheckBox;
			
			// The size text is filled in below but kept hidden.
			mViewHolder.progress_text.setVisibility(View.GONE);
			
			/**
			 * 计算下载视屏的文件大小
			 */
			DecimalFormat df = new DecimalFormat("#.#");
			// Converts bytes to megabytes with at most one decimal: 1,572,864 gives 1.5 and
			// "1.5M", while 5,242,880 gives 5.0, which "#.#" prints as "5M".
			mViewHolder.progress_text.setText(df.format((cour.get(position)
					.getFileLength() / 1024.0) / 1024.0)
					+ "M");
			
			// The listener is replaced on each bind, before setChecked below, so a recycled
			// checkbox reports the current position; a state change made by setChecked also
			// reaches checklistener. checklistener must be set before any checkbox changes.
			mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							checklistener.onCheckClick(buttonView, isChecked,
									position);
						}
					});

			if (isEdit) {
				mCheckBox.setVisibility(View.VISIBLE);
				Log.i("adapter", "mCheckBox=" + mCheckBox + "isSelect="
						+ isSelects);
				// Reads this position's stored state, so isSelects needs an entry for the
				// position, from the constructor or from setIsSelects.
				mCheckBox.setChecked(isSelects.get(position));
			} else {
				mCheckBox.setVisibility(View.GONE);
			}
			if(isShowDownLoadStateImage){
				mViewHolder.mState_ImageView.setVisibility(View.VISIBLE);
			}
			else{
				mViewHolder.mState_ImageView.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	public void setIsEdit(Boolean isEdit) {
		this.isEdit = isEdit;
	}

	public Boolean getIsEdit() {
		return isEdit;
	}

	/**
	 * 全选
	 */
	public void setSelectAllState() {
		// Sets every key to true, and the count equals the map size: with 4 entries, checkNum
		// becomes 4.
		isSelectAll = true;
		for (int i = 0; i < isSelects.size(); i++) {
			isSelects.put(i, true);
		}
		checkNum = isSelects.size();

	}

	/**
	 * 全不选
	 */
	public void setSelectNoThingState() {
		isSelectAll = false;
		for (int i = 0; i < isSelects.size(); i++) {
			isSelects.put(i, false);
		}
		checkNum = 0;

	}

	/**
	 * Clears the selection like setSelectNoThingState and also leaves edit mode, so the next bind
	 * hides the checkboxes.
	 */
	public void setSelectNoEdit() {
		isSelectAll = false;
		setIsEdit(false);
		for (int i = 0; i < isSelects.size(); i++) {
			isSelects.put(i, false);
		}
		checkNum = 0;

	}

	// 定义的接口
	public void setChecklistener(Checklistener checklistener) {
		this.checklistener = checklistener;
	}

	public interface Checklistener {
		public void onCheckClick(CompoundButton buttonView, boolean isChecked,
				int position);
	}

	public void setChecklistener2(Checklistener2 checklistener2) {
		this.checklistener2 = checklistener2;
	}

	public interface Checklistener2 {
		public void onCheckClick2(CheckBox mCheckBox);
	}

	public Boolean getIsSelectAll() {
		return isSelectAll;
	}

	public void setIsSelectAll(Boolean isSelectAll) {
		this.isSelectAll = isSelectAll;
	}

	public int getDeleteNums() {
		// Counts the true entries and syncs checkNum with the result: {0:true, 1:false, 2:true}
		// gives 2.
		int num = 0;
		for (Map.Entry<Integer, Boolean> entry : isSelects.entrySet()) {
			if (entry.getValue()) {
				num += 1;
			}
		}
		checkNum = num;
		return num;
	}

	public HashMap<Integer, Boolean> getIsSelects() {
		// Returns the adapter's own map object, so a listener that writes into it changes what
		// getView and getDeleteNums read.
		return isSelects;
	}

	public void setIsSelects(HashMap<Integer, Boolean> isSelects) {
		this.isSelects = isSelects;
	}

	/**
	 * Each instance inflates a fresh item_download_compled row and finds its children once, using
	 * the outer inflater, which the constructor must already have set.
	 */
	public class ViewHolder {

		public View view = inflater.inflate(R.layout.item_download_compled,
				null);
		public RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.checkonclick);
		public CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.item_CheckBox);
		public ImageView mImageView = (ImageView) view
				.findViewById(R.id.item_iamge);
		public ImageView mState_ImageView = (ImageView) view
				.findViewById(R.id.item_download_state_iamge);

		public TextView title = (TextView) view.findViewById(R.id.item_title);
		public FlowLayout mFlowLayout = (FlowLayout) view
				.findViewById(R.id.item_Label_FlowLayout);
		public TextView teacher_text = (TextView) view
				.findViewById(R.id.item_teacher_text);
		public TextView video_size;
		public TextView duration_text = (TextView) view
				.findViewById(R.id.item_duration_text);
		public TextView watch_times_text = (TextView) view
				.findViewById(R.id.item_watch_times_text);
		public TextView download_text = (TextView) view
				.findViewById(R.id.item_download_text);
		public TextView progress_text = (TextView) view
				.findViewById(R.id.item_progress_text);
		public ProgressBar mProgressBar = (ProgressBar) view
				.findViewById(R.id.item_progress_ProgressBar);
		public TextView Percentage_text = (TextView) view
				.findViewById(R.id.item_Percentage_text);
		public Button exam_text = (Button) view.findViewById(R.id.item_exam_text);
		private TextView mViewNum=(TextView) view.findViewById(R.id.lesson_bofang_num);//点播次数
		private TextView mLessonTime=(TextView) view.findViewById(R.id.lesson_time);//课程时长
		private TextView mLearningHours=(TextView) view.findViewById(R.id.lesson_learn_time);
	}
	public List<DownloadInfo> getCour() {
		return cour;
	}

	public void setCour(List<DownloadInfo> cour) {
		// Swaps only the list; isSelects and checkNum keep their current values.
		this.cour = cour;
	}
}
