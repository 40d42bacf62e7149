/*
 * Shows a RecyclerView list of articles from one result-list entry, reading every row straight
 * from that entry's article list by position. onCreateViewHolder inflates the row layout, and the
 * holder finds its five views once. onBindViewHolder fills them with the browse count, the title,
 * the source and an optional image. When a click listener has been set before binding, a tap
 * reports the row to that listener and then opens the article detail screen for that row.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.sxln.activity.ArticleDetailActivity;
import com.welrarex.sxln.bean.TopBottomBean;
import com.welrarex.xxgz.R;

/**
 * Activity 当前页面的adapter
 */
public class LocalSecAdapter extends RecyclerView.Adapter<LocalSecAdapter.LocalSecViewHolder> {
    //点击事件
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * The entry is held by reference, and getItemCount and every bind read its article list live,
     * so changes to that list appear only when rows are bound again.
     */
    private TopBottomBean.DataEntity.ResultListEntity mData;

    public LocalSecAdapter(Context context, TopBottomBean.DataEntity.ResultListEntity data) {
        this.context = context;
        this.mData = data;
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public LocalSecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocalSecViewHolder holder = new LocalSecViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_article_rv, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final LocalSecViewHolder holder, final int position) {
        // The browse count is joined with the 浏览 suffix, so a count of 12 shows as "12浏览".
        holder.numTv.setText(mData.getArticlelist().get(position).getBrowse() + "浏览");
        // nameTv and titleTv both receive the article title.
        holder.nameTv.setText(mData.getArticlelist().get(position).getTitle());
        holder.titleTv.setText(mData.getArticlelist().get(position).getTitle());
        holder.resourceTv.setText("来源:" + mData.getArticlelist().get(position).getSource());
        // Picasso is called only for a non-null, non-empty image URL.
        if (mData.getArticlelist().get(position).getImg() != null&&!mData.getArticlelist().get(position).getImg().equals("")) {
            Picasso.with(context).load(mData.getArticlelist().get(position).getImg()).into(holder.iv);
        }
        // The click handler is attached only if a listener exists at bind time, so setting the
        // listener later affects only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so the article opened matches where the row sits now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                    // The detail screen gets the article id, its category id and the name of the
                    // entry's title object.
                    ArticleDetailActivity.actionStart(context, mData.getArticlelist().get(pos).getId(), mData.getArticlelist().get(pos).getCategory_id(), mData.getTitile().getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.getArticlelist().size();
    }

    class LocalSecViewHolder extends RecyclerView.ViewHolder {
        TextView numTv;
        TextView nameTv;
        TextView titleTv;
        TextView resourceTv;
        ImageView iv;

        public LocalSecViewHolder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.article_viewed_num);
            nameTv = (TextView) itemView.findViewById(R.id.article_name);
            titleTv = (TextView) itemView.findViewById(R.id.article_title);
            resourceTv = (TextView) itemView.findViewById(R.id.article_resource);
            iv = (ImageView) itemView.findViewById(R.id.article_iv);
        }
    }

     /*
     * define interface
     */

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
