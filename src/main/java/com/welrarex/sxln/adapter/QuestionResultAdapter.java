/*
 * Draws one numbered cell for each character of a result string and marks "0" characters in red.
 * getItemCount uses the string's length, and onBindViewHolder reads the character at the row's
 * position. Each holder remembers the layout's original background and text colors so they can be
 * put back. Taps are forwarded to an optional listener with the row's current position.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.xxgz.R;

public class QuestionResultAdapter extends RecyclerView.Adapter<QuestionResultAdapter.ResultViewHolder> {
    //点击事件
    private OnItemClickListener mOnItemClickListener;
    private Context context;
    /**
     * Each character is one cell: for "1011" there are four cells, and only the second is red.
     */
    private String mData;

    public QuestionResultAdapter(Context context, String data) {
        this.context = context;
        this.mData = data;
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResultViewHolder holder = new ResultViewHolder(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_result_tab, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ResultViewHolder holder, final int position) {
        // position + 1 is added as numbers before it is joined with "", so position 0 shows "1".
        holder.numTv.setText(position + 1 + "");
        // A "0" character marks the cell red with white text. Other characters restore the
        // layout's original styling, so a recycled view does not keep the red styling.
        if (mData.substring(position, position + 1).equals("0")) {
            holder.mContainer.setBackgroundResource(R.drawable.dot_red);
            holder.numTv.setTextColor(Color.WHITE);
        } else {
            holder.mContainer.setBackgroundDrawable(holder.defaultBackground);
            holder.numTv.setTextColor(holder.defaultTextColors);
        }
        // Without a listener set before binding, the row gets no click handler.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the reported index matches the row's
                    // current place.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.length();
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView numTv;
        RelativeLayout mContainer;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;

        public ResultViewHolder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.tab_tv);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.container_rl);
            // These values are captured when the holder is created, before any bind can paint the
            // cell red, so they are the layout's own styling.
            defaultBackground = mContainer.getBackground();
            defaultTextColors = numTv.getTextColors();
        }
    }

     /*
     * define interface
     */

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
