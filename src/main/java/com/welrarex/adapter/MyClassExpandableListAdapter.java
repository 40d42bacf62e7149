/*
 * An expandable list adapter that shows one group row per MyClassBeans entry, each group with
 * exactly one child row. The constructor picks between two group layouts by type, and id_type then
 * steers both getGroupView and getChildView. The item5 layout shows fixed titles and fixed text
 * and opens exercise or exam screens. The item4 layout fills name, student count, image and
 * description from each bean's clazz. Holders inflate their views in field initializers and are
 * kept as view tags, so recycled rows reuse them; taps on textView5 are posted to the caller's
 * Handler.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.activity.ClassExerciseActivity;
import com.welrarex.activity.ExamActivity;
import com.welrarex.bean.MyClassBeans;
import com.welrarex.xxgz.R;
import com.welrarex.zhongqing.ClassDetailsActivity;

import java.util.HashMap;
import java.util.List;

public class MyClassExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Group data: getGroupCount and every per-group lookup index straight into this list, so a
	 * group position is a list index.
	 */
	protected List<MyClassBeans> ListDataHead;

	private Context context;
	/**
	 * Read only by getChild, keyed by group position; the number of children shown comes from
	 * getChildrenCount, not from this map.
	 */
	private HashMap<Integer, List<String>> listDataChild;
	/**
	 * Receives the textView5 taps from group rows, so it must be non-null before any row is
	 * clicked.
	 */
	private Handler mHandler;
	private int type;

	public MyClassExpandableListAdapter(Context context,
			List<MyClassBeans> ListDataHead,
			HashMap<Integer, List<String>> listDataChild, Handler mHandler,
			int type) {

		// ListDataHead must be non-null, because its size is read here for the log.
		Log.i("", "ListDataHead=" + ListDataHead.size());

		this.ListDataHead = ListDataHead;

		this.mHandler = mHandler;
		this.context = context;
		this.listDataChild = listDataChild;
		this.type = type;
		// Only type 1 selects the item5 layout; any other value gives item4. id_type and inflater
		// must both be set before any holder is built, since holder field initializers read them.
		if (type == 1) {
			id_type = R.layout.item5_group;
		} else {
			id_type = R.layout.item4_group;
		}
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// 子项视图变量
	class ChildViewHolder {

		/**
		 * Each child holder inflates its own row with no parent and looks up its text views once;
		 * both group layouts use this same child layout.
		 */
		public View view = inflater.inflate(R.layout.item4_child, null);
		public TextView item_TextView7 = (TextView) view
				.findViewById(R.id.item_TextView7);
		public TextView textView8 = (TextView) view
				.findViewById(R.id.item_TextView8);
		public TextView textView9 = (TextView) view
				.findViewById(R.id.item_TextView9);
		public TextView textView10 = (TextView) view
				.findViewById(R.id.item_TextView10);
		public ChildViewHolder() {

		}
	}

	// 分组视图变量
	class GroupViewHolder {
		/**
		 * Both group layouts are expected to carry these ids; findViewById returns null for an id
		 * a layout lacks.
		 */
		public View view = inflater.inflate(id_type, null);

		public TextView textView1= (TextView) view
				.findViewById(R.id.item_TextView1);

		public TextView textView2 = (TextView) view
				.findViewById(R.id.item_TextView2);

		public TextView textView3 = (TextView) view
				.findViewById(R.id.item_TextView3);

		public TextView textView4 = (TextView) view
				.findViewById(R.id.item_TextView4);

		public TextView textView5 = (TextView) view
				.findViewById(R.id.item_TextView5);

		public TextView textView6 = (TextView) view
				.findViewById(R.id.item_TextView6);
		public ImageView imageview = (ImageView) view
				.findViewById(R.id.item_imageView);
		public TextView textView7 = (TextView) view
				.findViewById(R.id.item_TextView7);

		public GroupViewHolder() {

		}
	}

	protected LayoutInflater inflater;
	/**
	 * Set only in the constructor to one of the two group layout ids, and compared against
	 * item5_group throughout.
	 */
	int id_type;
	// 能够加载两个布局item5和item4

	// 子项视图应该怎么生成
	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A new holder is built only when no recycled view is passed; the tag is then read back
		// either way.
		ChildViewHolder mChildViewHolder = null;
		if (convertView == null) {
			mChildViewHolder = new ChildViewHolder();
			convertView = mChildViewHolder.view;
			convertView.setTag(mChildViewHolder);
		}

		mChildViewHolder = (ChildViewHolder) convertView.getTag();

		// item5 rows get fixed text and a fixed heading; item4 rows show their group's class
		// description. childPosition is not used, which matches the single child per group.
		if (id_type == R.layout.item5_group) {
			mChildViewHolder.textView8
					.setText("\n练习说明：\n 1，词联系是针对本次考试设置的模拟练习。"
							+ "2，模拟练习不限时间，不限次数。3，请根据您的需要自行选择练习题目和数量。"
							+ "\n考试说明：\n 1，每位考生只有两次考试机会，"
							+ "考试时间60分钟，试卷满分100分，及格线85分。单选题（1分/道），多选题（2分/道）");
			mChildViewHolder.item_TextView7.setText("考试说明");
		} else {
			// In item4 mode this needs getClazz() to be non-null for every group.
			mChildViewHolder.textView8.setText(ListDataHead.get(groupPosition).getClazz().getDescription());
		}

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, whatever listDataChild holds.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ListDataHead.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return ListDataHead.size();
	}

	/**
	 * Returns the entry at childPosition in the list stored for this group, so the map must hold a
	 * list for each group that is queried.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The Integer-keyed map is looked up with the group position.
		return listDataChild.get(groupPosition).get(
				childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they change when the list changes; hasStableIds reports
		// false to match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder mGroupViewHolder = null;

		if (convertView == null) {

			mGroupViewHolder = new GroupViewHolder();
			convertView = mGroupViewHolder.view;
			convertView.setTag(mGroupViewHolder);
		}

		// The holder is read from the tag first, so the image step covers new and recycled views.
		mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		// Images load only in item4 mode and only when the bean has a clazz; an empty or failing
		// URI shows img_course_error.
		if (id_type != R.layout.item5_group) {
			if (ListDataHead.get(groupPosition).getClazz() != null) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.img_course_error)
						.showImageOnFail(R.drawable.img_course_error).build();

				Log.i("", ""
						+ ListDataHead.get(groupPosition).getClazz()
								.getImg_path());

				// Images load into every row, recycled or new, so each row shows its own class.
				if (mGroupViewHolder != null) {
					imageLoader.displayImage(ListDataHead.get(groupPosition).getClazz()
							.getImg_path(), mGroupViewHolder.imageview, options);
				}
			}
		}
		mGroupViewHolder = (GroupViewHolder) convertView.getTag();

		if (id_type == R.layout.item5_group) {
			// In item5 mode position 0 gets one fixed title and every other position gets a second
			// one.
			if (groupPosition == 0) {
				mGroupViewHolder.textView1.setText("2015团中央组织部关于学习团中央...");
			} else {
				mGroupViewHolder.textView1.setText("2015团中央组织部关于习近平...");
			}

		} else {
			mGroupViewHolder.textView1.setText(ListDataHead.get(groupPosition)
					.getClazz().getName());
			mGroupViewHolder.textView3.setText(""
					+ ListDataHead.get(groupPosition).getStudentNum());
		}

		// Runs in both modes, so getClazz() and getEnd_time() must be non-null even for item5. A
		// value ending in the literal "00:00:00" shows its date followed by the suffix.
		mGroupViewHolder.textView4.setText(ListDataHead.get(groupPosition)
				.getClazz().getEnd_time().replace("00:00:00", "日止"));

		// Listeners are set again on every bind, so a recycled row reports its current group. The
		// message carries what 0 and the group position in arg1; the Handler decides what follows.
		mGroupViewHolder.textView5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = groupPosition;
				mHandler.sendMessage(msg);
			}
		});

		mGroupViewHolder.textView6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// item5 opens the exercise screen with a fixed int class_id of 5. Otherwise the
				// class details screen gets time, class_id and class_title, read from the clazz at
				// click time.
				if (id_type == R.layout.item5_group) {
					Intent intent1 = new Intent(context,
							ClassExerciseActivity.class);
					intent1.putExtra("class_id", 5);
					intent1.putExtra("from", "class");
					context.startActivity(intent1);

				} else {
					Intent intent = new Intent(context,
							ClassDetailsActivity.class);
					// Concatenating with "" makes each extra a String, so the receiving screen
					// must read them as strings.
					intent.putExtra("time",
							ListDataHead.get(groupPosition).getClazz()
									.getYear() + "");
					intent.putExtra("class_id", ListDataHead.get(groupPosition)
							.getClazz().getId() + "");
					intent.putExtra("class_title", ListDataHead.get(
							groupPosition).getClazz().getName()
							+ "");
					intent.putExtra("from_activity", "MyClassActivity");
					context.startActivity(intent);
				}

			}
		});

		// textView7 is wired only in item5 mode and opens the exam screen with a fixed int
		// class_id of 6.
		if (id_type == R.layout.item5_group) {
			mGroupViewHolder.textView7
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(context,
									ExamActivity.class);
							intent.putExtra("class_id", 6);
							intent.putExtra("from", "class");
							context.startActivity(intent);
						}
					});
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
