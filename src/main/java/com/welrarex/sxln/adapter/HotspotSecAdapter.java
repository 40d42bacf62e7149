/*
 * Binds the same item_article2_rv article rows as ExpertSecAdapter from one TopBottomBean result
 * entry, showing view count, title and source. A tap notifies the registered listener and opens
 * ArticleDetailActivity with the article's id, its category id and the entry's section name.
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

public class HotspotSecAdapter extends RecyclerView.Adapter<HotspotSecAdapter.HotspotSecViewHolder>{

    private Context context;
    private TopBottomBean.DataEntity.ResultListEntity mData;
    /**
     * Read at bind time. Without a non-null listener, no click handler is attached, so rows do not
     * open articles.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class HotspotSecViewHolder extends RecyclerView.ViewHolder{

        TextView numTv;
        TextView nameTv;
        TextView resourceTv;

        public HotspotSecViewHolder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.article_viewed_num);
            nameTv = (TextView) itemView.findViewById(R.id.article_name);
            resourceTv = (TextView) itemView.findViewById(R.id.article_resource);
        }
    }

    public HotspotSecAdapter(Context context, TopBottomBean.DataEntity.ResultListEntity mData){
        this.context = context;
        this.mData = mData;
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener)
    {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public HotspotSecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HotspotSecViewHolder holder = new HotspotSecViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article2_rv,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final HotspotSecViewHolder holder, final int position) {
        holder.numTv.setText(mData.getArticlelist().get(position).getBrowse() + "浏览");
        holder.nameTv.setText(mData.getArticlelist().get(position).getTitle());
        // The source is concatenated without a null check, so a null source is displayed as
        // 来源:null.
        holder.resourceTv.setText("来源:" + mData.getArticlelist().get(position).getSource());

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getLayoutPosition when the tap happens, not from the
                    // bind-time position.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                    // Passes the article's id and category id, and the entry-level section name
                    // from getTitile().getName().
                    ArticleDetailActivity.actionStart(context, mData.getArticlelist().get(pos).getId(), mData.getArticlelist().get(pos).getCategory_id(),mData.getTitile().getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Requires both the entry and its article list to be non-null; the count is the list size.
        return mData.getArticlelist().size();
    }
}
