/*
 * A RecyclerView adapter for one section, made of a title entity plus its article list. The
 * section type is read once in the constructor and used by both create and bind. Type 0 inflates
 * item_article_rv, and every other type inflates item_article2_rv. Binding fills the browse count,
 * title, source (hidden for type 2), the article picture or a default one, and the section's tag
 * image. A click reports the position to the registered listener, then opens ArticleDetailActivity
 * for the clicked article with the section's name.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.sxln.activity.ArticleDetailActivity;
import com.welrarex.sxln.bean.TopBottomBean;
import com.welrarex.xxgz.R;

public class InfoSecAdapter extends RecyclerView.Adapter<InfoSecAdapter.InfoSecViewHolder> {

    private Context context;
    private TopBottomBean.DataEntity.ResultListEntity mData;
    private int category_id;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Taken from the section title at construction, so every row in one adapter uses the same
     * layout and the same source handling.
     */
    public int type;

    /**
     * onBindViewHolder attaches a click handler only while a listener is set. A row bound before
     * this call has no click handler until it is bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public InfoSecAdapter(Context context, TopBottomBean.DataEntity.ResultListEntity mData) {
        this.context = context;
        this.mData = mData;
        // The section's title entity is read here, so constructing the adapter needs a non-null
        // title.
        category_id = mData.getTitile().getCategory_id();
        type = mData.getTitile().getType();
    }

    @Override
    public InfoSecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InfoSecViewHolder holder;
        // viewType is ignored. The layout depends only on the section type, for example type 0
        // gives item_article_rv and types 1 and 2 give item_article2_rv.
        if (type == 0) {
            holder = new InfoSecViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_article_rv, parent, false));
        } else {
            holder = new InfoSecViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_article2_rv, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final InfoSecViewHolder holder, final int position) {
        if (type == 2) {
            if (position % 2 == 1) {

            }
        }

        holder.numTv.setText(mData.getArticlelist().get(position).getBrowse() + "浏览");
        holder.nameTv.setText(mData.getArticlelist().get(position).getTitle());
        Log.e("xjh", mData.getArticlelist().get(position).getTitle());
        // Type 2 hides the source view. All rows share one type, so a recycled holder never needs
        // the view made visible again.
        if (type == 2) {
            holder.resourceTv.setVisibility(View.GONE);
        } else {
            holder.resourceTv.setText("来源:" + mData.getArticlelist().get(position).getSource());
        }
        // Empty or null image URLs skip loading and put back the layout's default picture on a recycled holder.
        if (mData.getArticlelist().get(position).getImg() != null
                && !mData.getArticlelist().get(position).getImg().equals("")) {
            Picasso.with(context).load(mData.getArticlelist().get(position).getImg()).into(holder.img);
        } else {
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.default_pic);
        }
        // The tag image comes from the section title, not the article, so every row loads the same
        // picture when one is set.
        if (mData.getTitile().getImg() != null
                && !mData.getTitile().getImg().equals("")) {
            Log.e("xjh", mData.getTitile().getImg());
            Picasso.with(context).load(mData.getTitile().getImg()).into(holder.tag);
        }
        if (mOnItemClickListener != null) {
            //设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time. Rows
                    // that shift after binding therefore still report and open the article that is
                    // currently shown.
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
        // A null article list gives zero rows instead of throwing.
        return mData.getArticlelist() != null ? mData.getArticlelist().size() : 0;
    }

    class InfoSecViewHolder extends RecyclerView.ViewHolder {

        TextView numTv;
        TextView nameTv;
        TextView resourceTv;
        ImageView img;
        ImageView tag;

        public InfoSecViewHolder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.article_viewed_num);
            nameTv = (TextView) itemView.findViewById(R.id.article_name);
            resourceTv = (TextView) itemView.findViewById(R.id.article_resource);
            img = (ImageView) itemView.findViewById(R.id.article_iv);
            tag = (ImageView) itemView.findViewById(R.id.item_tag);
        }

    }

}
