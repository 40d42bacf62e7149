/*
 * A list adapter over MyCourseInfo rows that also tracks per-row selection for an edit/delete
 * mode. isSelect maps row positions to checked flags. It is filled with false by the constructor,
 * setList and refreshSelectStatues, and updated by row checkboxes, which pass the whole map to the
 * Checklistener. getView binds the title, duration, thumbnail, download state, learning progress
 * and an exam button whose click opens an exam screen or shows a toast. The isEdit and
 * isShowDownLoadStateImage flags are read in getView, so a change shows up on the next bind.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.welrarex.activity.MyCourseExamActivity;
import com.welrarex.bean.MyCourseInfo;
import com.welrarex.util.LogUtil;
import com.welrarex.widget.FlowLayout;
import com.welrarex.xxgz.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 我的课程list的Adapter
 */
public class MyCourceListAdapter extends mBaseAdapter<MyCourseInfo> {

	/**
	 * When true, every bound row shows its checkbox and writes changes into isSelect.
	 */
	public boolean isEdit = false;
	public boolean isSelectAll = false;
	/**
	 * Read only by the switch at the end of getView.
	 */
	private int mCurrentPage = 0;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		};
	};
	/**
	 * setSelectStatues sets this to the number of positions tracked in isSelect, not the number
	 * checked; getDeleteNums counts checked ones.
	 */
	public int checkNum;

	public boolean isSelectAll() {
		return isSelectAll;
	}

	public void setSelectAll(boolean isSelectAll) {
		this.isSelectAll = isSelectAll;
	}

	/**
	 * A Boolean object that getView unboxes, so it must not be set to null.
	 */
	public Boolean isShowDownLoadStateImage = false;
	/**
	 * Overwritten on each getView, so it holds the holder of the most recently bound row.
	 */
	private ViewHolder mViewHolder;

	public ViewHolder getmViewHolder() {
		return mViewHolder;
	}

	public void setmViewHolder(ViewHolder mViewHolder) {
		this.mViewHolder = mViewHolder;
	}

	public HashMap<Integer, Boolean> getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(HashMap<Integer, Boolean> isSelect) {
		this.isSelect = isSelect;
	}

	public boolean getEdit() {
		return isEdit;
	}

	/**
	 * Returns the list field inherited from the base adapter itself.
	 */
	public List<MyCourseInfo> getMyCourceList() {
		return list;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Shared across rows and set only when a non-visual row is bound; the exam click logs these,
	 * so it sees the last bound row's values.
	 */
	private int learedHours;
	private int totalHours;
	private boolean isclick;

	public void setSelectStatues() {
		if (isSelect.size() > 0) {

		}
		checkNum = isSelect.size();
	}

	/**
	 * Keys are row positions 0 to size-1 and values are checked flags; getView unboxes the value
	 * for its position, so each shown position needs an entry.
	 */
	public HashMap<Integer, Boolean> isSelect = new HashMap<Integer, Boolean>();

	public interface Checklistener {
		public void onCheckClick(HashMap<Integer, Boolean> selectMap);
	}

	public Checklistener checklistener;

	/**
	 * A null list is allowed here and simply leaves isSelect empty.
	 */
	public MyCourceListAdapter(Context con, List<MyCourseInfo> list) {
		super(con, list);
		this.inflater = LayoutInflater.from(con);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				isSelect.put(i, false);
			}
		}

	}

	/**
	 * list must be non-null. Keys 0 to size-1 are reset to false without clearing the map, unlike
	 * refreshSelectStatues. The change listener gets the new list before the base class stores it,
	 * so setOnListChangeListener must be called first.
	 */
	@Override
	public void setList(List<MyCourseInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			isSelect.put(i, false);
		}
		onListChangeListener.onListChange(list);
		super.setList(list);
	}

	public class ViewHolder {

		/**
		 * Each holder inflates one mycource_item row and finds its child views once.
		 */
		public View view = inflater.inflate(R.layout.mycource_item, null);

		// 删除时的选择状态
		public CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.item_CheckBox);

		// 缩列图的ImageView
		public ImageView mImageView = (ImageView) view
				.findViewById(R.id.item_iamge);

		// 下载状态的图标
		public ImageView mDownloadStatues_ImageView = (ImageView) view
				.findViewById(R.id.iv_dowload_statues);

		// 己下载的图标
		public ImageView mState_ImageView = (ImageView) view
				.findViewById(R.id.item_download_state_iamge);

		// 课程名称的TextView
		public TextView title = (TextView) view.findViewById(R.id.item_title);

		// 标签的FlowLayout
		public FlowLayout mFlowLayout = (FlowLayout) view
				.findViewById(R.id.item_Label_FlowLayout);
		public TextView my_shichang = (TextView) view
				.findViewById(R.id.my_shichang);
		// 时长的TextView
		public TextView duration_text = (TextView) view
				.findViewById(R.id.item_duration_text);

		// 下载状态文字的TextView
		public TextView watch_times_text = (TextView) view
				.findViewById(R.id.item_watch_times_text);

		// 要下载的TextView
		public TextView download_text = (TextView) view
				.findViewById(R.id.item_download_text);

		// 下载进度的TextView
		public TextView progress_text = (TextView) view
				.findViewById(R.id.item_progress_text);

		// 进度条的进度
		public ProgressBar mProgressBar = (ProgressBar) view
				.findViewById(R.id.item_progress_ProgressBar);

		// 百分比显示的Text
		public TextView Percentage_text = (TextView) view
				.findViewById(R.id.item_Percentage_text);
		
		public TextView tv1;
		
		public TextView tv2;
		
		public TextView tv3;
		
		public TextView tv4;
		
		// 考试按钮
		public Button exam_text = (Button) view.findViewById(R.id.item_exam_text);
	}

	/**
	 * 获取每项视图的数据
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A holder is built only for a fresh row; recycled rows reuse the one in their tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}

		mViewHolder = (ViewHolder) convertView.getTag();
		mViewHolder.title.setText(list.get(position).courseBase.getName());
		// Integer division: 150 minutes shows as 2, with the unit text appended.
		mViewHolder.my_shichang.setText((list.get(position).courseBase
				.getMinutes()) / 60 + "分钟");

		mViewHolder.duration_text.setText(list.get(position)
				.courseLearningSetting.getPeriod() + "");

		// The thumbnail is loaded on every bind, so a recycled row's image is replaced by this
		// row's small_img.
		Picasso.with(con)
				.load(list.get(position).getCourseBase().getSmall_img())
				.into(mViewHolder.mImageView);

		final CheckBox mCheckBox = mViewHolder.mCheckBox;

		LogUtil.i("mycourcelistadapter  中的编辑状态  " + isEdit);
		// The new listener is set before setChecked, so a recycled row's old listener cannot write
		// into another position. If setChecked changes the state, the new listener stores the same
		// value for this position and calls checklistener, which must be set while in edit mode.
		if (isEdit) {
			mCheckBox.setVisibility(View.VISIBLE);
			LogUtil.i("mycourceadapter:mCheckBox=" + mCheckBox + "isSelect="
					+ isSelect);
			mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					LogUtil.i("listview中" + position + "行的checkbox状态发生改变。。。"
							+ isChecked);

					// The loop's net effect is isSelect[position] = isChecked; with an empty map
					// nothing is written.
					for (Map.Entry<Integer, Boolean> entry : isSelect.entrySet()) {
						isSelect.put(position, isChecked);
					}
					// Passes the adapter's own map, so the listener sees later changes as well.
					checklistener.onCheckClick(isSelect);
				}
			});
			mCheckBox.setChecked(isSelect.get(position));
		} else {
			mCheckBox.setVisibility(View.GONE);
		}

		if (isShowDownLoadStateImage) {
			// 显示下载状态的图标
			mViewHolder.mState_ImageView.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mState_ImageView.setVisibility(View.GONE);
		}

		LogUtil.i("isExam id :   ====" + list.get(position).getCourseLearningSetting().getIs_exam());
		
		//考试按钮颜色
		if(list.get(position).getCourseLearningSetting().getIs_exam() != 0&&list.get(position).courseStudent
				.getLearned_hour()>= list.get(position).courseBase
				.getMinutes()){
			// Green when is_exam is non-zero and learned hours reach the course minutes; for
			// example is_exam 1 with 30 of 30 gives green, and 29 of 30 gives gray.
			mViewHolder.exam_text.setBackgroundResource(R.drawable.round_bg_green_style);
		}else{
			mViewHolder.exam_text.setBackgroundResource(R.drawable.round_bg_gray_style);
		}
		// 设置是否有下载
		if ("0".equals(list.get(position).getDownload())) {
			// Only the string "0" counts as not downloaded; any other value, null included, shows
			// the downloaded icon and text.
			mViewHolder.mDownloadStatues_ImageView
					.setImageResource(R.drawable.item_download_statues);
			mViewHolder.watch_times_text.setText("未下载");
		} else {

			mViewHolder.mDownloadStatues_ImageView
					.setImageResource(R.drawable.item_downloaded_statues);
			mViewHolder.watch_times_text.setText("已下载");
		}
		// Must be non-null, as contains is called on it.
		List<String> lessontype = list.get(position).getLessontype();

		// Visual or rich-media lessons, and assemble types "5" and "3", are shown as complete: bar
		// 100 of 100, "100 %", download icon hidden. getAssemble_type must be non-null.
		if (lessontype.contains("可视化") || lessontype.contains("富媒体")
				|| (list.get(position).getCourseLesson().getAssemble_type())
						.equals("5")
				|| (list.get(position).getCourseLesson().getAssemble_type())
						.equals("3")) {
			mViewHolder.mProgressBar.setVisibility(View.VISIBLE);
			mViewHolder.mDownloadStatues_ImageView.setVisibility(View.GONE);
			mViewHolder.watch_times_text.setText("");
			mViewHolder.mProgressBar.setMax(100);
			mViewHolder.mProgressBar.setProgress(100);
			mViewHolder.Percentage_text.setVisibility(View.VISIBLE);
			mViewHolder.Percentage_text.setText("100 %");
		} else {
			LogUtil.i("position=" + position + "  不是可视化课程");
			mViewHolder.mDownloadStatues_ImageView.setVisibility(View.VISIBLE);

			totalHours = list.get(position).getCourseBase().getMinutes();
			learedHours = list.get(position).getCourseStudent()
					.getLearned_hour();

			LogUtil.i("totalHours=" + totalHours + "   learedHours="
					+ learedHours);

			// A total of zero skips this block, which avoids dividing by zero and leaves the bar
			// and percentage untouched.
			if (totalHours!=0) {
				mViewHolder.mProgressBar.setMax(totalHours);
				mViewHolder.mProgressBar.setProgress(learedHours);
				mViewHolder.Percentage_text.setVisibility(View.VISIBLE);
				// With 45 learned of 60 this gives 75.0. US symbols keep "." as the separator so
				// Float can parse the formatted text back. With 130 of 60 the result is 216.7,
				// which is capped to 100.0 and shown as "100.0 %".
				float size = learedHours / (float) totalHours * 100;
				DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
				String filesize = df.format(size);
				Float ft = new Float(filesize);

				// 如果学习时间超过总时间 百分比就不能超过100；
				if (ft > 100) {
					ft = new Float(100);
				}
				mViewHolder.Percentage_text.setText(ft.toString() + " %");
			}

		}

		// Three outcomes: hours complete and is_exam 1 opens the exam screen; hours complete
		// otherwise shows a not-yet-open toast; hours short shows a not-finished toast.
		mViewHolder.exam_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.i("点击了：第" + position + "行的考试按钮。。。");
				if (!(list.get(position).courseStudent
						.getLearned_hour() <list.get(position).courseBase
						.getMinutes())
						&& list.get(position).getCourseLearningSetting().getIs_exam() == 1) {
					Intent intent = new Intent(con, MyCourseExamActivity.class);
					intent.putExtra("courseId", list.get(position)
							.getCourseBase().getId() + "");
					LogUtil.i("点击了：第" + learedHours + "行的考试按钮。。。"
							+ (totalHours));
					// The outer condition already requires learned hours to reach the minutes, so
					// in this branch isclick is set true.
					if (list.get(position).courseStudent
							.getLearned_hour() >= list.get(position).courseBase
							.getMinutes()) {
						LogUtil.i("点击了：第"
								+ list.get(position).courseStudent
										.getLearned_hour() + "行的考试按钮。。。"
								+ (list.get(position)).courseBase.getMinutes());
						isclick = true;
					} else {
						LogUtil.i("点击了：第" + learedHours + "行的考试按钮。。。"
								+ (totalHours));
						isclick = false;
					}
					intent.putExtra("isclick", isclick);
					// studentId, test and exam are sent as strings through "" concatenation.
					intent.putExtra("studentId", list.get(position)
							.getCourseStudent().getStudent_id() + "");
					intent.putExtra("test", list.get(position)
							.getCourseLearningSetting().getIs_test() + "");
					intent.putExtra("exam", list.get(position)
							.getCourseLearningSetting().getIs_exam() + "");
					intent.putExtra("from_activity", "MyLessonActivity");
					con.startActivity(intent);
				} else if (list.get(position).courseStudent
						.getLearned_hour() >= list.get(position).courseBase
						.getMinutes()) {
					Toast.makeText(con, "课程考试尚未开放", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(con, "您尚未学习完该课程", Toast.LENGTH_SHORT).show();
				}
			}
		});

		switch (mCurrentPage) {

		default:
			break;
		}

		return convertView;
	}

	/**
	 * 设置选中状态变化的回调
	 * 
	 * @param checklistener
	 */
	public void setChecklistener(Checklistener checklistener) {
		this.checklistener = checklistener;
	}

	public interface OnListChangeListener {
		void onListChange(List list);
	}

	public OnListChangeListener onListChangeListener;

	public void setOnListChangeListener(
			OnListChangeListener onListChangeListener) {
		this.onListChangeListener = onListChangeListener;
	}

	private int count = 0;

	/**
	 * count is a field, so it is zeroed before each tally; {0:true, 1:false, 2:true} returns 2.
	 */
	public int getDeleteNums() {
		count = 0;
		for (Map.Entry<Integer, Boolean> entry : isSelect.entrySet()) {
			if (entry.getValue()) {
				count = count + 1;
			}
		}
		return count;
	}

	/**
	 * Keeps the map's size and sets keys 0 to size-1 to false; rows show the change only on their
	 * next bind.
	 */
	public void reSetCheckStatues() {
		for (int i = 0; i < isSelect.size(); i++) {
			isSelect.put(i, false);
		}
	}

	/**
	 * Clears first, so the map ends up with exactly one false entry per row of the current list.
	 */
	public void refreshSelectStatues() {
		isSelect.clear();
		for (int i = 0; i < list.size(); i++) {
			isSelect.put(i, false);
		}

	}

	public int getmCurrentPage() {
		return mCurrentPage;
	}

	public void setmCurrentPage(int mCurrentPage) {
		this.mCurrentPage = mCurrentPage;
	}

}
