/*
 * Shows a list of drawable resource ids as images, with one ImageView per row.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrarex.xxgz.R;

import java.util.List;

public class HomeAdapter extends mBaseAdapter<Integer>{
	
	private ViewHodler mViewHodler;

	public HomeAdapter(Context con, List<Integer> list) {
		super(con, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Rows are inflated from imageitem once and keep their holder in the tag; inflater and
		// list come from mBaseAdapter.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.imageitem, null);
			mViewHodler=new ViewHodler();
			mViewHodler.imagview=(ImageView) convertView.findViewById(R.id.imageitem_iamgeView);
			convertView.setTag(mViewHodler);
		}
		mViewHodler=(ViewHodler) convertView.getTag();
		mViewHodler.imagview.setImageResource(list.get(position));
		// The filled row is passed to mBaseAdapter's getView, and that call's result is returned.
		return 	super.getView(position, convertView, parent);
	}
	
	class ViewHodler{
		ImageView imagview;
	}
}
