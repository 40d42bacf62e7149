/*
 * Shows category tags as RecyclerView rows, each with a name and an image loaded by Picasso. Rows
 * are inflated once per holder and filled in onBindViewHolder from the current list. The list can
 * be swapped through the setter. Taps are reported to an optional listener with the row's position
 * at tap time.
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
import com.welrarex.sxln.bean.CategoryColumsBean;
import com.welrarex.xxgz.R;

import java.util.ArrayList;
import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TagViewHolder> {
    //点击事件
    private OnItemClickListener mOnItemClickListener;
    /**
     * Declared as a List so setmTypeDatas can take any list, although the constructor accepts only
     * an ArrayList.
     */
    private List<CategoryColumsBean> mTypeDatas;
    private Context context;

    public TypeAdapter(ArrayList<CategoryColumsBean> data, Context context) {
        this.mTypeDatas = data;
        this.context = context;
    }


    /*
        * setOnItemClickListener
        */

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        TagViewHolder holder = new TagViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_tag_rv, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, final int position) {
        CategoryColumsBean categoryColumsBean = mTypeDatas.get(position);
        holder.tv.setText(categoryColumsBean.getName());
        // An empty image URL from the bean is passed to Picasso as null, which leaves the view without an image.
        String img = categoryColumsBean.getImg();
        Picasso.with(context).load("".equals(img) ? null : img).into(holder.iv);
        // Only rows bound after a listener is set get a click handler.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the index matches the row's current
                    // place after inserts or removals.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTypeDatas.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;

        public TagViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tag_rv_item_tv);
            iv = (ImageView) itemView.findViewById(R.id.tag_rv_item_iv);
        }
    }

    public List<CategoryColumsBean> getmTypeDatas() {
        return mTypeDatas;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so callers need to call a notify method
     * for the rows to change.
     */
    public void setmTypeDatas(List<CategoryColumsBean> mTypeDatas) {
        this.mTypeDatas = mTypeDatas;
    }

     /*
         * define interface
     */

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
