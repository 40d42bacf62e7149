/*
 * Supplies list rows built from the item3 layout, which holds two buttons and four text views.
 * getView inflates a row and stores its ViewHolder as the row's tag only when no recycled view is
 * given. It always reloads that holder into mViewHolder before returning.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrarex.xxgz.R;

import java.util.List;

public class SimpleList_exam_Adapter extends mBaseAdapter<Object> {

	public SimpleList_exam_Adapter(Context con, List<Object> list) {
		super(con, list);
	}

	private ViewHolder mViewHolder;

	public class ViewHolder {

		/**
		 * Must precede the button and text fields, since their initializers call findViewById on
		 * this view.
		 */
		public View view = inflater.inflate(R.layout.item3, null);
		public Button button1 = (Button) view.findViewById(R.id.item_Button1);
		public Button button2 = (Button) view.findViewById(R.id.item_Button22);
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
		// Both new and recycled rows end up with mViewHolder pointing at their own cached holder.
		mViewHolder = (ViewHolder) convertView.getTag();

		return convertView;

	}

}
