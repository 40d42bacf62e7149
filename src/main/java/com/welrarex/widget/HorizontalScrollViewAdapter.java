/*
 * Turns a list of image URLs into ImageViews on demand; each getView call builds a new view and
 * hands its URL to the Universal Image Loader singleton.
 */
package com.welrarex.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 横向滚动条目的适配器：每个条目是一张图片（图片地址列表）。
 */
public class HorizontalScrollViewAdapter {
	private Context mContext;
	private List<String> mDatas;

	public HorizontalScrollViewAdapter(Context context, List<String> datas) {
		mContext = context;
		mDatas = datas;
	}

	public int getCount() {
		return mDatas.size();
	}

	public View getView(int position) {
		float density = mContext.getResources().getDisplayMetrics().density;
		ImageView imageView = new ImageView(mContext);
		// 120×80 dp with 5 dp on each side, e.g. 240×160 px and 10 px margins at density 2.0;
		// LinearLayout params suit MyHorizontalScrollView's container.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (120 * density), (int) (80 * density));
		params.setMargins((int) (5 * density), 0, (int) (5 * density), 0);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(mDatas.get(position), imageView);
		return imageView;
	}
}
