/*
 * Lists class roster entries, showing each student's name, company, mobile, email and avatar in an
 * item1 row. Rows are recycled through a ViewHolder kept in the view's tag. The list is held by
 * reference and must be non-null, because getCount reads its size.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrarex.bean.ClassBookInfo;
import com.welrarex.widget.CircleImageView;
import com.welrarex.xxgz.R;

import java.util.List;

public class ClassBookListAdapter extends BaseAdapter {
	private List<ClassBookInfo> mList;
	private Context mCon;

	public ClassBookListAdapter(Context context, List<ClassBookInfo> List) {
		mCon = context;
		mList = List;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Returns null, and getItemId returns 0 for every row, so callers can reach entries only
	 * through the list they passed in.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			mViewHolder = new ViewHolder();

			convertView = mViewHolder.view;

			convertView.setTag(mViewHolder);
		}
		// Reads the holder back from the tag so that a recycled view binds its own widgets.
		mViewHolder = (ViewHolder) convertView.getTag();

		// Name, mobile, email and avatar come from the nested student, while company comes from
		// the entry itself.
		mViewHolder.text1.setText(mList.get(position).getStudent().getName());
		mViewHolder.text2.setText(mList.get(position).getCompany());
		mViewHolder.text4.setText(mList.get(position).getStudent().getMobile());
		mViewHolder.text6.setText(mList.get(position).getStudent().getEmail());
		// Loads the avatar asynchronously with ImageLoader's default options, since none are
		// passed here.
		ImageLoader.getInstance().displayImage(
				mList.get(position).getStudent().getLittle_img(),
				mViewHolder.mCiv);

		return convertView;
	}

	/**
	 * Field initializers inflate item1 with the outer adapter's context. mCheckBox, text3 and
	 * text5 are looked up but not written by getView.
	 */
	public class ViewHolder {
		public View view = View.inflate(mCon, R.layout.item1, null);

		public CheckBox mCheckBox = (CheckBox) view
				.findViewById(R.id.item_CheckBox);

		public CircleImageView mCiv = (CircleImageView) view
				.findViewById(R.id.item_iamge);

		public TextView text1 = (TextView) view.findViewById(R.id.item_TextView1);

		public TextView text2 = (TextView) view.findViewById(R.id.item_TextView2);

		public TextView text3 = (TextView) view.findViewById(R.id.item_TextView3);

		public TextView text4 = (TextView) view.findViewById(R.id.item_TextView4);

		public TextView text5 = (TextView) view.findViewById(R.id.item_TextView5);

		public TextView text6 = (TextView) view.findViewById(R.id.item_TextView6);

	}

	private ViewHolder mViewHolder;
}
