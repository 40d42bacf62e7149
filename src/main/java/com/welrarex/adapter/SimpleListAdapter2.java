/*
 * Supplies list rows built from the item2 layout, caching a ViewHolder in each row's tag. getView
 * inflates only when no recycled view is passed in. It then reads the tag back into the shared
 * mViewHolder field before returning the row.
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

public class SimpleListAdapter2 extends mBaseAdapter<Object> {

	public SimpleListAdapter2(Context con, List<Object> list) {
		super(con, list);
	}

	private ViewHolder mViewHolder;

	public class ViewHolder {

		/**
		 * Declared first because the four text views, checkbox and image below are looked up in
		 * this freshly inflated row during the same construction.
		 */
		public View view = inflater.inflate(R.layout.item2, null);
		public CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.item_CheckBox);
		public ImageView mImageView = (ImageView) view.findViewById(R.id.item_iamge);
		public TextView text1 = (TextView) view.findViewById(R.id.item_TextView1);
		public TextView text2 = (TextView) view.findViewById(R.id.item_TextView2);
		public TextView text3 = (TextView) view.findViewById(R.id.item_TextView3);
		public TextView text4 = (TextView) view.findViewById(R.id.item_TextView4);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mViewHolder.view;
			convertView.setTag(mViewHolder);
		}
		// Recycled rows skip the branch above and get their existing holder from the tag here.
		mViewHolder = (ViewHolder) convertView.getTag();
		return convertView;
	}

}
