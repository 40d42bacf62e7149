/*
 * A RecyclerView adapter for liked courses, with every row inflated from item_lesson_rv. Each row
 * shows the view count, name, study period, duration, thumbnail, and a red flag when is_new equals
 * "1". A click notifies the listener, then picks the screen by assemble_type: "4" opens
 * VisualizationCourseActivity, "1" or "2" opens WeeklyOneLessonActivity, and any other value only
 * shows a toast. Every click then marks the course as not new and refreshes the list, which hides
 * its red flag.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.application.App;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.sxln.bean.LikeBean;
import com.welrarex.xxgz.R;

import java.util.ArrayList;

public class LikeSecAdapter extends RecyclerView.Adapter<LikeSecAdapter.LikeSecViewHolder> {

    private Context context;
    /**
     * Must be non-null, because getItemCount calls size() on it directly. Clicks change entries in
     * place through setIs_new, so the caller's list sees those changes.
     */
    private ArrayList<LikeBean.DataEntity.LikeCourseBasesEntity> mLikeDatas;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Rows bound before a listener is registered get no click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public LikeSecAdapter(Context context, ArrayList<LikeBean.DataEntity.LikeCourseBasesEntity> mLikeDatas) {
        this.context = context;
        this.mLikeDatas = mLikeDatas;
    }

    @Override
    public LikeSecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LikeSecViewHolder holder = new LikeSecViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lesson_rv, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final LikeSecViewHolder holder, final int position) {
        holder.numTv.setText("点播次数:" + mLikeDatas.get(position).getCourseLesson().getViewed_num());
        holder.nameTv.setText(mLikeDatas.get(position).getCourseBase().getName());
        holder.periodTv.setText("学时:" + mLikeDatas.get(position).getCourseLearningSetting().getPeriod());
        // This is integer division, so a value of 90 shows as 1 and the remainder is dropped.
        holder.timeTv.setText("时长:" + mLikeDatas.get(position).getCourseBase().getMinutes() / 60 + "分");
        Picasso.with(context).load(mLikeDatas.get(position).getCourseBase().getSmall_img()).into(holder.iv);

        // TextUtils.equals is false for a null is_new, so only the exact string "1" shows the
        // flag.
        if (TextUtils.equals("1", mLikeDatas.get(position).getCourseBase().getIs_new())) {
            holder.redflag.setVisibility(View.VISIBLE);
        } else {
            holder.redflag.setVisibility(View.GONE);
        }

        if (mOnItemClickListener != null) {
            //设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken when the click happens, so the course that is opened
                    // is the one now shown in this row.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                    //调起课程详情界面
                    if (mLikeDatas.get(pos).getCourseLesson().getAssemble_type().equals("4")) {
                        Intent intent = new Intent(context, VisualizationCourseActivity.class);
                        // Both launch branches pass the same three extras: the lesson's course id
                        // under "id", the course URL under "uri" and the course name under
                        // "title".
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mLikeDatas.get(pos).getCourseLesson().getCourse_id());
                        bundle.putString("uri", mLikeDatas.get(pos).getCourseBase().getUrl());
                        bundle.putString("title", mLikeDatas.get(pos).getCourseBase().getName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (mLikeDatas.get(pos).getCourseLesson().getAssemble_type().equals("1")
                            || mLikeDatas.get(pos).getCourseLesson().getAssemble_type().equals("2")){
                        Intent intent = new Intent(context, WeeklyOneLessonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mLikeDatas.get(pos).getCourseLesson().getCourse_id());
                        bundle.putString("uri", mLikeDatas.get(pos).getCourseBase().getUrl());
                        bundle.putString("title", mLikeDatas.get(pos).getCourseBase().getName());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        App.showToast("无法识别课程类型");
                    }
                    // This runs after every branch, including the toast case. notifyDataSetChanged
                    // rebinds all rows, so this course now falls into the branch that hides the
                    // red flag.
                    mLikeDatas.get(pos).getCourseBase().setIs_new("0");
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLikeDatas.size();
    }

    /**
     * Looks up the row views once per inflated layout. The ids all come from item_lesson_rv.
     */
    class LikeSecViewHolder extends RecyclerView.ViewHolder {

        TextView numTv;
        TextView nameTv;
        TextView timeTv;
        TextView periodTv;
        ImageView iv;
        ImageView new_course_flag;
        ImageView redflag;

        public LikeSecViewHolder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.like_tv_num);
            nameTv = (TextView) itemView.findViewById(R.id.like_tv_name);
            periodTv = (TextView) itemView.findViewById(R.id.like_tv_period);
            timeTv = (TextView) itemView.findViewById(R.id.like_tv_time);
            iv = (ImageView) itemView.findViewById(R.id.like_iv);
            new_course_flag = (ImageView) itemView.findViewById(R.id.new_course_flag);
            redflag = (ImageView) itemView.findViewById(R.id.redflag);
        }
    }

}
