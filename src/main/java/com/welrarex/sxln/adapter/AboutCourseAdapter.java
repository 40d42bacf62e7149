/*
 * Shows each related course of a CourceDetailAndListBean as an image tile in a RecyclerView and,
 * on a tap, opens a course screen chosen by the lesson's assemble type. Picasso loads each tile's
 * small image at bind time. Tap handling is attached only if an OnItemClickListener was set before
 * the row was bound. The listener is notified first; then either an activity starts with the
 * course id, a URI and the name, or a toast reports an unknown type.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welrarex.activity.VisualizationCourseActivity;
import com.welrarex.application.App;
import com.welrarex.bean.CourceDetailAndListBean;
import com.welrarex.sxln.activity.WeeklyOneLessonActivity;
import com.welrarex.xxgz.R;

/**
 * RecyclerView使用的Adapter
 */
public class AboutCourseAdapter extends RecyclerView.Adapter<AboutCourseAdapter.AboutCourseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    /**
     * Holds the course list; getItemCount and every bind read it, so the bean and its course list
     * must be non-null.
     */
    private CourceDetailAndListBean mData;
    private Context context;

    public AboutCourseAdapter(Context context, CourceDetailAndListBean mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public AboutCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AboutCourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_course, parent, false));
    }

    @Override
    public void onBindViewHolder(final AboutCourseViewHolder holder, int position) {
        // Uses the Context given to the constructor, not the parent's, for Picasso and for
        // starting activities.
        Picasso.with(context).load(mData.getAboutCourses().get(position).getCourseBase().getSmall_img()).into(holder.iv);
        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // A row bound before setOnItemClickLitener is called gets no handler and opens nothing
            // until it is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time rather than captured at bind time,
                    // so the tapped course is used even after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                    // Example: type "4" opens VisualizationCourseActivity with the media URL as
                    // uri; "1" or "2" opens WeeklyOneLessonActivity with the plain URL; any other
                    // value only shows a toast.
                    if (mData.getAboutCourses().get(pos).getCourseLesson().getAssemble_type().equals("4")) {
                        Intent i = new Intent(context, VisualizationCourseActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("id", mData.getAboutCourses().get(pos).getCourseBase().getId());
                        b.putString("uri", mData.getAboutCourses().get(pos).getCourseBase().getMedia_url());
                        b.putString("title", mData.getAboutCourses().get(pos).getCourseBase().getName());
                        i.putExtras(b);
                        context.startActivity(i);
                    } else if (mData.getAboutCourses().get(pos).getCourseLesson().getAssemble_type().equals("1") ||
                            mData.getAboutCourses().get(pos).getCourseLesson().getAssemble_type().equals("2")
                            ) {
                        Intent i = new Intent(context, WeeklyOneLessonActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("id", mData.getAboutCourses().get(pos).getCourseBase().getId());
                        b.putString("uri", mData.getAboutCourses().get(pos).getCourseBase().getUrl());
                        b.putString("title", mData.getAboutCourses().get(pos).getCourseBase().getName());
                        i.putExtras(b);
                        context.startActivity(i);
                    } else {
                        App.showToast("课程无法识别！");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.getAboutCourses().size();
    }

    class AboutCourseViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public AboutCourseViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
