/*
 * Shows the push list of a result-list entry as RecyclerView cards, each with a name, the date
 * part of the start time and an image. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder straight from the entry's list by position. When a click listener has been set,
 * tapping a card opens the special screen for that card's id.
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
import com.welrarex.sxln.activity.SpecialActivity;
import com.welrarex.sxln.bean.PushListEntity;
import com.welrarex.sxln.bean.TopBottomBean;
import com.welrarex.xxgz.R;

/**
 * Activity 当前页面的adapter
 */
public class SpecialSecAdapter extends RecyclerView.Adapter<SpecialSecAdapter.SpecialSecViewHolder> {
    //点击事件
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * The entry is held by reference and read again on every bind and count.
     */
    private TopBottomBean.DataEntity.ResultListEntity mData;

    public SpecialSecAdapter(Context context, TopBottomBean.DataEntity.ResultListEntity data) {
        this.context = context;
        this.mData = data;
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public SpecialSecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SpecialSecViewHolder holder = new SpecialSecViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_homepage_special, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(SpecialSecViewHolder holder, final int position) {
        holder.nameTv.setText(mData.getPushList().get(position).getName());
        // Only the text before the first space is kept, so a start time of the form "date time"
        // shows just its date part.
        holder.timeTv.setText(mData.getPushList().get(position).getBegin_time().split(" ")[0]);
        Picasso.with(context).load(mData.getPushList().get(position).getImg()).into(holder.iv);
        // The listener only enables clicking: the handler never calls it and starts the special
        // screen directly.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound.
                    SpecialActivity.actionStart(context,mData.getPushList().get(position).getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null push list counts as zero cards, but binding still reads the list directly.
        return mData.getPushList() == null ? 0 : mData.getPushList().size();
    }

    class SpecialSecViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView timeTv;
        ImageView iv;

        public SpecialSecViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.special_title);
            timeTv = (TextView) itemView.findViewById(R.id.special_date);
            iv = (ImageView) itemView.findViewById(R.id.special_img);
        }
    }

     /*
     * define interface
     */

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
