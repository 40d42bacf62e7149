/* Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseViewHolder (CymChad, not served by any
 * registry): a row's views by id, with a chainable setText. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    /**
     * Searches each call; the library caches each view by id.
     */
    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
