/* Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter (CymChad, not served by any
 * registry): a RecyclerView adapter over a list, each row inflated from one layout and filled by
 * convert(); an empty view while the list is empty, a load-more call when the last row is shown
 * (once per data set) and an optional alpha-in of rows shown the first time. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int ALPHAIN = 0x00000001;
    private static final int EMPTY_VIEW = 0x00000555;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private View mEmptyView;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreAsked;
    private boolean mAlphaIn;
    private int mLastAnimated = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public void setNewData(List<T> data) {
        mData = data;
        mLoadMoreAsked = false;
        mLastAnimated = -1;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        mLoadMoreListener = requestLoadMoreListener;
    }

    public void openLoadAnimation(int animationType) {
        // Only ALPHAIN animates here; other types turn animation off, where the library plays
        // scale-in or slide-in.
        mAlphaIn = animationType == ALPHAIN;
    }

    @Override
    public int getItemCount() {
        // Counts data rows, or one empty-view row; the library also counts header, footer and
        // load-more rows, absent here.
        return mData.isEmpty() && mEmptyView != null ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.isEmpty() ? EMPTY_VIEW : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            return new BaseViewHolder(mEmptyView);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mData.isEmpty()) {
            return;
        }
        convert(holder, mData.get(position));
        if (mAlphaIn && position > mLastAnimated) {
            mLastAnimated = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300);
        }
        if (position == mData.size() - 1 && mLoadMoreListener != null && !mLoadMoreAsked) {
            mLoadMoreAsked = true;
            mLoadMoreListener.onLoadMoreRequested();
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);
}
