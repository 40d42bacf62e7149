/* Stand-in for hongyangAndroid base-adapter's CommonAdapter (not served by any registry): a
 * BaseAdapter over a list whose rows are inflated from one layout and filled by convert(). */
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        convert((ViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
