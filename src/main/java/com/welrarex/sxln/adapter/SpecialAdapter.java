/*
 * Feeds a list widget with course rows taken from the push object of a PushBean. getView reuses a
 * recycled row when it is given one. Otherwise it builds a ViewHolder that inflates home_item,
 * finds its views and is stored as the row's tag. It then fills in the view count, name, duration,
 * study hours and a thumbnail loaded by Picasso.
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
import com.welrarex.sxln.bean.PushBean;
import com.welrarex.xxgz.R;

public class SpecialAdapter extends BaseAdapter {
    private Context con;
    private LayoutInflater inflater;
    private PushBean.DataEntity.PushVOEntity mSpecialData;

    public SpecialAdapter(Context con, PushBean data) {
        this.con = con;
        // Only the push object is kept, and getCount reports 0 when it is null.
        mSpecialData = data.getData().getPushVO();
        // inflater stays null when no context is given, and the ViewHolder's field initializers
        // need it to build a row.
        if (con != null) {
            this.inflater = LayoutInflater.from(con);
        }
    }

    @Override
    public int getCount() {
        return mSpecialData == null ? 0 : mSpecialData.getCourses().size();
    }

    @Override
    public Object getItem(int position) {
        return mSpecialData.getCourses().get(position);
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
        }
        // New and recycled rows both reach their holder through the tag, so one fill path serves
        // both.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.lesson_bofang_num.setText("点播次数:" +
                mSpecialData.getCourses().get(position).getCourseLesson()
                        .getViewed_num());
        viewHolder.lesson_name.setText(mSpecialData.getCourses().get(position).getCourseBase()
                .getName());
        // Division happens before string joining, so the minutes value is divided by 60 and then
        // labeled with 分.
        viewHolder.lesson_time.setText("时长:" +
                mSpecialData.getCourses().get(position).getCourseBase()
                        .getMinutes() / 60 + "分");
        viewHolder.lesson_learn_time.setText("学时:" +
                mSpecialData.getCourses().get(position).getCourseLearningSetting().getPeriod());
        Picasso.with(con).load(mSpecialData.getCourses().get(position).getCourseBase().getSmall_img())
                .into(viewHolder.lesson_img);
        return convertView;
    }

    public class ViewHolder {
        /**
         * Field initializers run in order: the row is inflated first, and then each view is found
         * inside it.
         */
        public View view = inflater.inflate(R.layout.home_item, null);

        public ImageView lesson_img = (ImageView) view.findViewById(R.id.lesson_img);

        public TextView lesson_name = (TextView) view.findViewById(R.id.lesson_name);
        public TextView lesson_bofang_num = (TextView) view.findViewById(R.id.lesson_bofang_num);
        public TextView lesson_time = (TextView) view.findViewById(R.id.lesson_time);
        public TextView lesson_learn_time = (TextView) view.findViewById(R.id.lesson_learn_time);
    }
}
