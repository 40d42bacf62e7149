/*
 * Lists special topics, each row showing an image, a name and a start date rewritten with dots.
 * Rows are built and recycled through a ViewHolder stored as the row's tag. A one-shot flag
 * decides whether the first row's indicator is made visible.
 */
package com.welrarex.sxln.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrarex.sxln.bean.PushSecBean;
import com.welrarex.xxgz.R;

import java.util.ArrayList;

public class SpecialAdapterNew extends BaseAdapter {
    private Context con;
    private LayoutInflater inflater;
    private ArrayList<PushSecBean.DataEntity.PushListEntity> mSpecialData;
    /**
     * This flag is cleared on the first getView call for any position, so it can be true only
     * once.
     */
    private boolean isFirstView = true;

    public SpecialAdapterNew(Context con, ArrayList<PushSecBean.DataEntity.PushListEntity> data) {
        this.con = con;
        mSpecialData = data;
        if (con != null) {
            this.inflater = LayoutInflater.from(con);
        }
    }

    @Override
    public int getCount() {
        return mSpecialData.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpecialData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = viewHolder.view;
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The indicator is made visible only when the very first getView call is for position 0,
        // and no branch here hides it again.
        if (isFirstView && position == 0) {
            viewHolder.view_indicator.setVisibility(View.VISIBLE);
        }
        isFirstView = false;
        String date = mSpecialData.get(position).getBegin_time();
        // Characters 0–3, 5–6 and 8–9 are joined by dots, so a string shaped YYYY-MM-DD becomes
        // YYYY.MM.DD, and a string shorter than ten characters throws.
        viewHolder.date.setText(date.substring(0,4)+"."+date.substring(5,7)+"."+date.substring(8,10));
        viewHolder.lesson_name.setText(mSpecialData.get(position).getName());
        Picasso.with(con).load(mSpecialData.get(position).getImg()).into(viewHolder.lesson_img);
        return convertView;
    }

    public class ViewHolder {
        public View view = inflater.inflate(R.layout.item_special_new, null);
        public ImageView lesson_img = (ImageView) view.findViewById(R.id.item_special_img);
        public TextView lesson_name = (TextView) view.findViewById(R.id.item_special_title);
        public TextView date = (TextView) view.findViewById(R.id.item_special_date);
        public View view_indicator = view.findViewById(R.id.item_special_indicator);
    }

}
