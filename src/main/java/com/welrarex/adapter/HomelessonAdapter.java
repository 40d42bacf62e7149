/*
 * Binds course list entries into home_item rows: the name with an optional red flag for new
 * courses, the play count, the length, the study hours and a Picasso-loaded cover. getView reuses
 * rows through a ViewHolder kept in the view's tag. The holder inflates with the adapter's
 * inflater, which the constructor creates only when it is given a non-null context.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.bean.CourseList;
import com.welrarex.util.ViewUtil;
import com.welrarex.xxgz.R;

import java.util.List;

public class HomelessonAdapter extends BaseAdapter {
    
	private List<CourseList> courseList;
	private Context con;
	private LayoutInflater inflater;

	public HomelessonAdapter(Context con,List<CourseList> courseList) {
		this.con=con;
		this.courseList=courseList;
		if(con!=null){
			inflater = LayoutInflater.from(con);
		}
	}

	@Override
	public int getCount() {
		return courseList.size();
	}

	@Override
	public Object getItem(int position) {
		return courseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if(convertView==null){
			viewholder=new ViewHolder();
			convertView=viewholder.view;
			convertView.setTag(viewholder);
		}
		viewholder=(ViewHolder) convertView.getTag();
		//修改课程名称文本，设置是否在前面添加 红色的New
		if (TextUtils.equals("1", courseList.get(position).getCourseBase()
				.getIs_new())) {
			ViewUtil.setTextViewFlag(courseList.get(position).getCourseBase()
					.getName(), viewholder.lesson_name);
			// Both branches set redflag so a reused row does not keep the previous course's flag.
			viewholder.redflag.setVisibility(View.VISIBLE);
		} else {
			viewholder.redflag.setVisibility(View.GONE);
			viewholder.lesson_name.setText(courseList.get(position)
					.getCourseBase().getName());
		}

		// When the lesson or the learning setting is null, the matching TextView is not written
		// and keeps whatever a reused row showed before.
		if (courseList.get(position).getCourseLesson() != null) {
			viewholder.lesson_bofang_num.setText("点播次数:"
					+ courseList.get(position).getCourseLesson()
							.getViewed_num());
		}
		// minutes is a string parsed with Integer.parseInt and divided by 60 with integer
		// division: "150" becomes 2 and "59" becomes 0. A non-numeric or null value makes parseInt
		// throw NumberFormatException.
		viewholder.lesson_time.setText("时长:"
				+ (Integer.parseInt(courseList.get(position).getCourseBase()
						.getMinutes()) / 60) + "分钟");
		
		if (courseList.get(position).getCourseLearningSetting() != null) {
			viewholder.lesson_learn_time.setText("学时:"
					+ courseList.get(position).getCourseLearningSetting()
							.getPeriod());
		}
		Picasso.with(con)
				.load(courseList.get(position).getCourseBase().getSmall_img())
				.into(viewholder.lesson_img);
		return convertView;
	}
	
	/**
	 * An inner class, so its constructor can use the adapter's inflater to inflate home_item once
	 * for each new row.
	 */
	public class ViewHolder{
		
		public View view;
		
		public ImageView lesson_img;
		public ImageView new_course_flag;
		public TextView lesson_name;
		public TextView lesson_bofang_num;
		public TextView lesson_time;
		public TextView lesson_learn_time;
		public ImageView redflag;
		public ViewHolder() {
			view=inflater.inflate(R.layout.home_item, null);
			this.lesson_img=(ImageView) view.findViewById(R.id.lesson_img);
			this.new_course_flag=(ImageView) view.findViewById(R.id.new_course_flag);
			this.redflag=(ImageView) view.findViewById(R.id.redflag);
			this.lesson_name=(TextView) view.findViewById(R.id.lesson_name);
			this.lesson_bofang_num=(TextView) view.findViewById(R.id.lesson_bofang_num);
			this.lesson_time=(TextView) view.findViewById(R.id.lesson_time);
			this.lesson_learn_time=(TextView) view.findViewById(R.id.lesson_learn_time);
			
		}
		
		
		
	}

}
