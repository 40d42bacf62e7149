/*
 * Binds AboutArticlesBean items to article rows in a RecyclerView and opens the article detail
 * screen when a row is tapped. Each bind puts the title into both the name and description views,
 * sets the browse count and source, and hides the image and padding views. The click handler is
 * attached only if an OnItemClickListener was set before binding. It starts ArticleDetailActivity
 * with the article id, category id and a fixed label, then reports the clicked position to the
 * listener.
 */
package com.welrarex.sxln.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.bean.AboutArticlesBean;
import com.welrarex.sxln.activity.ArticleDetailActivity;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.TagViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    private List<AboutArticlesBean> mDataList;

    public ArticleAdapter(ArrayList<AboutArticlesBean> mDataList) {
        // The passed list is kept by reference, so changes to it appear once the adapter is
        // notified.
        this.mDataList = mDataList;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, int position) {
        final AboutArticlesBean aboutArticlesBean = mDataList.get(position);
        if(TextUtils.isEmpty(aboutArticlesBean.getImg())){
            holder.iv_article_iv.setVisibility(View.GONE);
            holder.tv_padding.setVisibility(View.GONE);
        }else {
            holder.iv_article_iv.setVisibility(View.GONE);
            holder.tv_padding.setVisibility(View.GONE);
        }
        holder.tv_article_name.setText(aboutArticlesBean.getTitle());
        holder.tv_article_desc.setText(aboutArticlesBean.getTitle());
        // The browse count is shown as the number followed by the 浏览 suffix, for example 12
        // becomes "12浏览".
        holder.tv_article_view_num.setText(aboutArticlesBean.getBrowse() + "浏览");
        holder.tv_article_source.setText("来源:" + aboutArticlesBean.getSource());

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The handler captures the item bound at this moment, while pos is read at click time;
            // both refer to the same row unless items move without a rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The detail screen starts before the listener runs, and its Context comes
                    // from the row's own view.
                    ArticleDetailActivity.actionStart(holder.iv_article_iv.getContext(), aboutArticlesBean.getId(), aboutArticlesBean.getCategory_id(),"相关资讯");
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public static class TagViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_article_iv;
        TextView tv_article_name;
        TextView tv_article_desc;
        TextView tv_article_view_num;
        TextView tv_article_source;
        TextView tv_padding;

        public TagViewHolder(View itemView) {
            super(itemView);
            iv_article_iv = (ImageView) itemView.findViewById(R.id.iv_article_iv);
            tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
            tv_article_desc = (TextView) itemView.findViewById(R.id.tv_article_desc);
            tv_article_view_num = (TextView) itemView.findViewById(R.id.tv_article_view_num);
            tv_article_source = (TextView) itemView.findViewById(R.id.tv_article_source);
            tv_padding = (TextView) itemView.findViewById(R.id.tv_padding);
        }
    }

    public List<AboutArticlesBean> getmDataList() {
        return mDataList;
    }

    public void setmDataList(List<AboutArticlesBean> mDataList) {
        // Only the field changes, so the caller must notify the adapter before the RecyclerView
        // shows the new list.
        this.mDataList = mDataList;
    }
}
