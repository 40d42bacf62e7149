/*
 * Lists the related courses held in a CourceDetailAndListBean, inflating the same home_item row
 * layout and filling in play count, name, duration, study hours and thumbnail for each one.
 * getCount and getItem read getAboutCourses() on every call, and getView casts each element to
 * CourseBean before reading its fields. Unlike the collect list, these rows have no checkbox or
 * selection state.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.bean.CourceDetailAndListBean;
import com.welrarex.sxln.bean.CourseBean;
import com.welrarex.xxgz.R;

public class WIndowAboutCourseAdapter extends BaseAdapter {
    private Context con;
    private CourceDetailAndListBean mLikeData;
    private LayoutInflater inflater;

    public WIndowAboutCourseAdapter(Context con, CourceDetailAndListBean likedata) {
        this.con = con;
        this.mLikeData = likedata;
        if (con != null) {
            inflater = LayoutInflater.from(con);
        }
    }


    @Override
    public int getCount() {
        // Counts straight from the bean, so the list size follows whatever getAboutCourses()
        // returns at that moment.
        return mLikeData.getAboutCourses().size();
    }

    @Override
    public Object getItem(int position) {
        return mLikeData.getAboutCourses().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row keeps its holder in the tag, which skips inflation and the view lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = viewHolder.view;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.lesson_bofang_num.setText("点播次数:" + ((CourseBean) mLikeData.getAboutCourses().get(position)).getCourseLesson().getViewed_num());
        viewHolder.lesson_name.setText(((CourseBean) mLikeData.getAboutCourses().get(position)).getCourseBase().getName());
        // getMinutes() is integer-divided by 60, so 90 shows as 时长:1分.
        viewHolder.lesson_time.setText("时长:" + ((CourseBean) mLikeData.getAboutCourses().get(position)).getCourseBase().getMinutes() / 60 + "分");
        viewHolder.lesson_learn_time.setText("学时:" + ((CourseBean) mLikeData.getAboutCourses().get(position)).getCourseLearningSetting().getPeriod());
        // Each field reads the element again and casts it to CourseBean; an element of any other
        // type throws ClassCastException.
        Picasso.with(con).load(((CourseBean) mLikeData.getAboutCourses().get(position)).getCourseBase().getSmall_img()).into(viewHolder.lesson_img);


        return convertView;
    }

    public class ViewHolder {
        public View view;
        public ImageView lesson_img;
        public TextView lesson_name;
        public TextView lesson_bofang_num;
        public TextView lesson_time;
        public TextView lesson_learn_time;

        /**
         * Inflates home_item with no parent. It relies on the outer inflater, which is set only
         * when the constructor received a non-null context.
         */
        public ViewHolder() {
            view = inflater.inflate(R.layout.home_item, null);
            lesson_img = (ImageView) view.findViewById(R.id.lesson_img);
            lesson_name = (TextView) view.findViewById(R.id.lesson_name);
            lesson_bofang_num = (TextView) view.findViewById(R.id.lesson_bofang_num);
            lesson_time = (TextView) view.findViewById(R.id.lesson_time);
            lesson_learn_time = (TextView) view.findViewById(R.id.lesson_learn_time);
        }
    }


}
