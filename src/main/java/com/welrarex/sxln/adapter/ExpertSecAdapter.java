/*
 * Binds a RecyclerView of articles from one TopBottomBean result entry, showing each article's
 * view count, title and source. A tap first notifies the registered OnItemClickListener and then
 * opens the article detail screen. The detail screen gets the article's id, its category id and
 * the entry's section name.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrarex.sxln.activity.ArticleDetailActivity;
import com.welrarex.sxln.bean.TopBottomBean;
import com.welrarex.xxgz.R;

public class ExpertSecAdapter extends RecyclerView.Adapter<ExpertSecAdapter.ExpertSecViewHolder> {

    private Context context;
    private TopBottomBean.DataEntity.ResultListEntity mData;
    /**
     * Read at bind time. The click handler that opens the article is attached only if this is
     * non-null then, so navigation depends on setting it first.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ExpertSecViewHolder extends RecyclerView.ViewHolder{

        TextView numTv;
        TextView nameTv;
        TextView resourceTv;

        public ExpertSecViewHolder(View itemView) {
            super(itemView);
            // These ids come from item_article2_rv, the same layout HotspotSecAdapter inflates.
            numTv = (TextView) itemView.findViewById(R.id.article_viewed_num);
            nameTv = (TextView) itemView.findViewById(R.id.article_name);
            resourceTv = (TextView) itemView.findViewById(R.id.article_resource);
        }
    }

    public ExpertSecAdapter(Context context, TopBottomBean.DataEntity.ResultListEntity mData){
        this.context = context;
        this.mData = mData;
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener)
    {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public ExpertSecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExpertSecViewHolder holder = new ExpertSecViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article2_rv,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ExpertSecViewHolder holder, final int position) {
        holder.numTv.setText(mData.getArticlelist().get(position).getBrowse() + "浏览");
        holder.nameTv.setText(mData.getArticlelist().get(position).getTitle());
        // A null source is shown as 来源:未知, the unknown-source label, in place of the value.
        if (mData.getArticlelist().get(position).getSource() == null){
            holder.resourceTv.setText("来源:未知");
        }else {
            holder.resourceTv.setText("来源:" + mData.getArticlelist().get(position).getSource());
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row that moved after binding still
                    // opens its current article.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                    // The third argument is the section name from the entry's getTitile(), so the
                    // detail screen receives this list's section and not one per article.
                    ArticleDetailActivity.actionStart(context, mData.getArticlelist().get(pos).getId(), mData.getArticlelist().get(pos).getCategory_id(),mData.getTitile().getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Requires both the entry and its article list to be non-null; there is no zero fallback.
        return mData.getArticlelist().size();
    }
}
