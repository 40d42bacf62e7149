/*
 * Adapts a list of category name strings to rows of the left_item layout, one row per entry,
 * showing each string in the item_titles text view. When the constructor gets a null context,
 * nothing is stored, getCount reports zero and getView returns null. For a new row, getView builds
 * a ViewHolder, whose constructor inflates the row into the adapter's shared view field, and then
 * binds the text at the given position.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrarex.xxgz.R;

import java.util.List;

public class SlidingMneuAdapter extends BaseAdapter {
	private Context context;
	private List<String> categoryLists;// 存储分类名称
	private LayoutInflater inflater;
	public ChangeBg changeBg;

	public void setChangeBg(ChangeBg changeBg) {
		this.changeBg = changeBg;
	}

	public SlidingMneuAdapter(Context context, List<String> categoryLists) {
		if (context != null) {
			this.context = context;
			this.categoryLists = categoryLists;
			this.inflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		// A null context means the list was never stored, so zero rows are reported instead of
		// reading it.
		if (context != null) {
			return categoryLists.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return categoryLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (context != null) {
			if (convertView == null) {
				// the ViewHolder constructor inflates the row into this.view
				ViewHolder viewHolder = new ViewHolder();
				// Must come after the holder is built; before that, view is null or still holds a
				// previously inflated row.
				convertView = this.view;
				convertView.setTag(viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			// For categoryLists of "Fruit" and "Tools", position 1 shows "Tools" whether the row
			// was new or recycled.
			viewHolder.textview.setText(categoryLists.get(position));
			return convertView;
		} else {
			return null;
		}
	}

	public class ViewHolder {
		public TextView textview;

		public ViewHolder() {
			SlidingMneuAdapter.this.view = inflater.inflate(R.layout.left_item, null);
			textview = (TextView) SlidingMneuAdapter.this.view.findViewById(R.id.item_titles);
		}
	}

	public int what;
	/**
	 * Written by every ViewHolder constructor, so it holds only the most recently inflated row.
	 */
	public View view;
	private int pos;

	public interface ChangeBg {
		void bgcolor(View view);
	}
}
