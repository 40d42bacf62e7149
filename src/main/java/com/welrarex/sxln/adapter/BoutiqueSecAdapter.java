/*
 * Binds a RecyclerView of courses taken from one TopBottomBean result entry. Each row shows a play
 * count, name, study hours, duration, thumbnail and a red "new" marker. Tapping a row opens a
 * course screen chosen by the course's assemble type. A row gets its click handler only if the
 * host has registered an OnItemClickListener when the row is bound; the handler first notifies
 * that listener and then starts the activity itself. After a tap the course's is_new flag is set
 * to "0" and the whole list rebinds, which hides the marker.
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
import com.welrarex.sxln.bean.TopBottomBean;
import com.welrarex.xxgz.R;

public class BoutiqueSecAdapter extends RecyclerView.Adapter<BoutiqueSecAdapter.BoutiqueSecViewHolder>{

    private Context context;
    /**
     * One result entry whose course list supplies every row. The constructor stores the reference,
     * and binding and clicks read from it each time, so changes to that list appear on the next
     * rebind.
     */
    private TopBottomBean.DataEntity.ResultListEntity mData;
    /**
     * Read when a row is bound. The click handler, which also does the navigation, is attached
     * only if this is non-null at that moment, so set it before the list first binds.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class BoutiqueSecViewHolder extends RecyclerView.ViewHolder{

        TextView numTv;
        TextView nameTv;
        TextView periodTv;
        TextView timeTv;
        ImageView iv;
        ImageView new_course_flag;
        ImageView redflag;

        /**
         * Looks up the child views once per inflated row, so a rebind does not search the view
         * tree again.
         */
        public BoutiqueSecViewHolder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.like_tv_num);
            nameTv = (TextView) itemView.findViewById(R.id.like_tv_name);
            periodTv = (TextView) itemView.findViewById(R.id.like_tv_period);
            timeTv = (TextView) itemView.findViewById(R.id.like_tv_time);
            iv = (ImageView) itemView.findViewById(R.id.like_iv);
            new_course_flag = (ImageView) itemView.findViewById (R.id.new_course_flag);
            redflag = (ImageView) itemView.findViewById (R.id.redflag);
        }
    }

    public BoutiqueSecAdapter(Context context, TopBottomBean.DataEntity.ResultListEntity mData){
        this.context = context;
        this.mData = mData;
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener)
    {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public BoutiqueSecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params for it, and attachToRoot is false
        // because the RecyclerView adds the view itself.
        BoutiqueSecViewHolder holder = new BoutiqueSecViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lesson_rv,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final BoutiqueSecViewHolder holder, final int position) {
        // Every getter chain here indexes getCourselist() by position, so the position must be
        // below getItemCount().
        holder.numTv.setText("点播次数:"+mData.getCourselist().get(position).getCourseLesson().getViewed_num());
        holder.nameTv.setText(mData.getCourselist().get(position).getCourseBase().getName());
        holder.periodTv.setText("学时:"+ mData.getCourselist().get(position).getCourseLearningSetting().getPeriod());
        // The shown number is the getter's value divided by 60. For example, 3600 is shown as 60
        // when the value is an integer.
        holder.timeTv.setText("时长:" + mData.getCourselist().get(position).getCourseBase().getMinutes()/60 + "分");
        // Picasso loads the thumbnail asynchronously; a new request on a recycled holder's
        // ImageView replaces the one still pending from its earlier row.
        Picasso.with(context).load(mData.getCourselist().get(position).getCourseBase().getSmall_img()).into(holder.iv);

        // TextUtils.equals is null-safe, so a null is_new hides the marker. Both branches set
        // visibility because a recycled holder may still show the marker from another course.
        if (TextUtils.equals("1", mData.getCourselist().get(position).getCourseBase().getIs_new())){
            holder.redflag.setVisibility(View.VISIBLE);
        }else {
            holder.redflag.setVisibility(View.GONE);
        }



        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not taken from the bind-time
                    // position, because rows can move between binding and the tap.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                    // Assemble type "4" opens VisualizationCourseActivity. The bundle carries the
                    // course id, the course URL as "uri" and the name as "title".
                    if (mData.getCourselist().get(pos).getCourseLesson().getAssemble_type().equals("4")) {
                        Intent intent = new Intent(BoutiqueSecAdapter.this.context, VisualizationCourseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mData.getCourselist().get(pos).getCourseLesson().getCourse_id());
                        bundle.putString("uri", mData.getCourselist().get(pos).getCourseBase().getUrl());
                        bundle.putString("title", mData.getCourselist().get(pos).getCourseBase().getName());
                        intent.putExtras(bundle);
                        BoutiqueSecAdapter.this.context.startActivity(intent);
                    } else if (mData.getCourselist().get(pos).getCourseLesson().getAssemble_type().equals("1") || mData.getCourselist().get(pos).getCourseLesson().getAssemble_type().equals("2")) {
                        Intent intent = new Intent(BoutiqueSecAdapter.this.context, WeeklyOneLessonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mData.getCourselist().get(pos).getCourseLesson().getCourse_id());
                        bundle.putString("uri", mData.getCourselist().get(pos).getCourseBase().getUrl());
                        bundle.putString("title", mData.getCourselist().get(pos).getCourseBase().getName());
                        intent.putExtras(bundle);
                        BoutiqueSecAdapter.this.context.startActivity(intent);
                    } else {
                        // Any other type only shows a toast saying the course type cannot be
                        // recognized; the new flag below is still cleared.
                        App.showToast("无法识别课程类型");
                    }

                    // Clearing the flag and rebinding every row hides the red marker, because
                    // onBindViewHolder then finds is_new is not "1".
                    mData.getCourselist().get(pos).getCourseBase().setIs_new("0");
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when either the entry or its course list is null, so an empty adapter can be
        // attached before any data arrives.
        return mData != null && mData.getCourselist() != null ? mData.getCourselist().size():0;
    }
}
