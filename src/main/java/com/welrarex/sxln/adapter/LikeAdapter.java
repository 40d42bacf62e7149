/*
 * A ListView adapter for the guess-you-like course list. Each row comes from home_item and shows
 * the course name, marked through ViewUtil.setTextViewFlag plus a red flag when the course is new,
 * the view count, the duration, the study period and the small thumbnail. Each row view keeps its
 * holder as its tag, so a recycled row only rebinds data.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.sxln.bean.GuessYouLikeBean;
import com.welrarex.util.ViewUtil;
import com.welrarex.xxgz.R;

import java.util.ArrayList;

public class LikeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context con;

	/**
	 * Must be non-null, because getCount calls size() on it directly.
	 */
	private ArrayList<GuessYouLikeBean.DataEntity.GuessLikeCoursesEntity> mLikeData;


	public LikeAdapter(Context con, ArrayList<GuessYouLikeBean.DataEntity.GuessLikeCoursesEntity> mLikeData) {
		this.con = con;

		this.mLikeData = mLikeData;
		if (con != null) {
			inflater = LayoutInflater.from(con);
		}
	}

	@Override
	public int getCount() {
		return mLikeData.size();

	}

	@Override
	public Object getItem(int position) {
		return mLikeData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = viewHolder.view;
			convertView.setTag(viewHolder);
			// Runs only when a new row view is created, so scrolling back over recycled rows does
			// not log again.
			Log.i("","courseListInfo.getCourseList()="+ mLikeData.get(position).getCourseLesson().getTitle());
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		// is_new is compared as an int here. Both branches set the red flag's visibility, so a
		// recycled row never keeps the flag from an earlier course.
		if (1==mLikeData.get(position).getCourseBase().getIs_new()){
			ViewUtil.setTextViewFlag(mLikeData.get(position).getCourseBase().getName(),viewHolder.lesson_name);
			viewHolder.redflag.setVisibility(View.VISIBLE);
		}else{
			viewHolder.redflag.setVisibility(View.GONE);
			viewHolder.lesson_name.setText(mLikeData.get(position).getCourseBase().getName());
		}
		viewHolder.lesson_bofang_num.setText("点播次数:" + mLikeData.get(position).getCourseLesson().getViewed_num());
		// This is integer division, so a value of 150 shows as 2 and the remainder is dropped.
		viewHolder.lesson_time.setText("时长:"+ mLikeData.get(position).getCourseBase().getMinutes() / 60+ "分");
		viewHolder.lesson_learn_time.setText("学时:"+ mLikeData.get(position).getCourseLearningSetting().getPeriod());

		// Loads small_img; an empty address is passed as null so the view is simply cleared.
		String smallImg = mLikeData.get(position).getCourseBase().getSmall_img();
		Picasso.with(con).load(smallImg == null || smallImg.isEmpty() ? null : smallImg).into(viewHolder.lesson_img);

		return convertView;
	}

	public class ViewHolder {

		public View view;
		public ImageView lesson_img;
		public ImageView new_course_flag;
		public ImageView redflag;
		public TextView lesson_name;
		public TextView lesson_bofang_num;
		public TextView lesson_time;
		public TextView lesson_learn_time;

		public ViewHolder() {
			// Inflates through the inflater field, which exists only when the adapter was given a
			// non-null context.
			view = inflater.inflate(R.layout.home_item, null);
			lesson_img = (ImageView) view.findViewById(R.id.lesson_img);
			new_course_flag = (ImageView) view.findViewById(R.id.new_course_flag);
			redflag = (ImageView) view.findViewById(R.id.redflag);
			lesson_name = (TextView) view.findViewById(R.id.lesson_name);
			lesson_bofang_num = (TextView) view.findViewById(R.id.lesson_bofang_num);
			lesson_time = (TextView) view.findViewById(R.id.lesson_time);
			lesson_learn_time = (TextView) view.findViewById(R.id.lesson_learn_time);
		}
	}

}
