/*
 * A RecyclerView adapter for one section's article list, with every row inflated from
 * item_article_rv. Each row shows the browse count, the title in both the name view and the title
 * view, the source, and the article picture when a URL is present. A click first notifies the
 * registered listener, then opens ArticleDetailActivity with the article id, its category id and
 * the section title's name.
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

public class LeadershipSecAdapter extends RecyclerView.Adapter<LeadershipSecAdapter.LeadershipSecViewHolder> {

    private Context context;
    private TopBottomBean.DataEntity.ResultListEntity mData;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Rows bound while no listener is set get no click handler, so the listener has to be
     * registered before the list is shown.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The section title is not read here. It is read only inside the click handler, when the
     * detail screen is opened.
     */
    public LeadershipSecAdapter(Context context, TopBottomBean.DataEntity.ResultListEntity mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public LeadershipSecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LeadershipSecViewHolder holder = new LeadershipSecViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article_rv, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final LeadershipSecViewHolder holder, final int position) {
        holder.numTv.setText(mData.getArticlelist().get(position).getBrowse() + "浏览");
        holder.nameTv.setText(mData.getArticlelist().get(position).getTitle());
        // titleTv is used without a null check, so item_article_rv must contain article_title.
        holder.titleTv.setText(mData.getArticlelist().get(position).getTitle());
        holder.resourceTv.setText("来源:" + mData.getArticlelist().get(position).getSource());
        // When the URL is null or empty, the image view is not touched.
        if (mData.getArticlelist().get(position).getImg() != null
                && !mData.getArticlelist().get(position).getImg().equals("")) {
            Picasso.with(context).load(mData.getArticlelist().get(position).getImg()).into(holder.iv);
        }
        if (mOnItemClickListener != null) {
            //设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the layout position at click time keeps the reported position and
                    // the opened article in step with the row the user actually tapped.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                    //调起资讯详情界面
                    ArticleDetailActivity.actionStart(context, mData.getArticlelist().get(pos).getId(),
                            mData.getArticlelist().get(pos).getCategory_id(), mData.getTitile().getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // As in the other adapters, a null article list gives zero rows.
        return mData.getArticlelist() == null ? 0 : mData.getArticlelist().size();
    }

    /**
     * Caches the five views looked up once per inflated row. RecyclerView reuses the holder for
     * later positions.
     */
    class LeadershipSecViewHolder extends RecyclerView.ViewHolder {

        TextView numTv;
        TextView nameTv;
        TextView titleTv;
        TextView resourceTv;
        ImageView iv;

        public LeadershipSecViewHolder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.article_viewed_num);
            nameTv = (TextView) itemView.findViewById(R.id.article_name);
            titleTv = (TextView) itemView.findViewById(R.id.article_title);
            resourceTv = (TextView) itemView.findViewById(R.id.article_resource);
            iv = (ImageView) itemView.findViewById(R.id.article_iv);
        }
    }

}
