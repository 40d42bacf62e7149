/* Stand-in for hongyangAndroid base-adapter's ViewHolder (not served by any registry): a list row's
 * views by id, with chainable setters. */
package com.zhy.adapter.abslistview;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final View mConvertView;

    ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    /**
     * Searches each call; the library caches views by id.
     */
    public View getView(int viewId) {
        return mConvertView.findViewById(viewId);
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
