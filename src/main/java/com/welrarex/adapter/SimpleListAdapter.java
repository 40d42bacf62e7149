/*
 * Supplies list rows built from the item1 layout, keeping each row's ViewHolder in the row's tag.
 * getView inflates a row only when the list hands in no recycled view. On every call it reads the
 * tag back into mViewHolder before returning the row.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarex.xxgz.R;

import java.util.List;

public class SimpleListAdapter extends mBaseAdapter<Object> {

	public SimpleListAdapter(Context con, List<Object> list) {
		super(con, list);
	}

	/**
	 * Overwritten on each getView call, so it holds only the holder of the row returned last.
	 */
	private ViewHolder mViewHolder;

	public class ViewHolder {

		/**
		 * Field initializers run top to bottom, so view must stay first: every findViewById below
		 * searches the row inflated here.
		 */
		public View view = inflater.inflate(R.layout.item1, null);
		public CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
		public ImageView mImageView = (ImageView) view.findViewById(R.id.item_iamge);
		public TextView text1 = (TextView) view.findViewById(R.id.item_TextView1);
		public TextView text2 = (TextView) view.findViewById(R.id.item_TextView2);
		public TextView text3 = (TextView) view.findViewById(R.id.item_TextView3);
		public TextView text4 = (TextView) view.findViewById(R.id.item_TextView4);
		public TextView text5 = (TextView) view.findViewById(R.id.item_TextView5);
		public TextView text6 = (TextView) view.findViewById(R.id.item_TextView6);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			mViewHolder = new ViewHolder();
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}
		mViewHolder = (ViewHolder) convertView.getTag();
		return convertView;
	}

}
