/*
 * Serves banner images to a ViewPager as an endlessly repeating strip. getCount reports
 * Integer.MAX_VALUE whenever images are set, and each page maps its position onto the list with
 * position modulo size. Each page loads its image with Picasso over a default background. A
 * listener, if set before a page is created, receives the wrapped index when that page is clicked.
 */
package com.welrarex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welrarex.bean.BannerBean;
import com.welrarex.xxgz.R;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List<BannerBean.BannerImagesEntity> res;
    private Context mContext;
    private OnitemClickListener mOnitemClickListener;
    public BannerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears the old list in place before swapping it out. A null argument leaves the field
     * pointing at the cleared list, so the pager then reports 0 pages. No notifyDataSetChanged is
     * called here.
     */
    public void update(List<BannerBean.BannerImagesEntity> res) {
        if (null != this.res) {
            this.res.clear();
        }
        if (null != res) {
            this.res = res;
        }
    }

    @Override
    public int getCount() {
        // The very large count makes the strip appear endless. For example, with 3 images, page 7
        // shows image 7 % 3 = 1.
        return res == null || res.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundResource(R.drawable.default_pic);
        Picasso.with(mContext).load(res.get(position % res.size()).getImg_url()).into(imageView);
        // Pages created before a listener is set never get a click handler.
        if(mOnitemClickListener!=null){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnitemClickListener.onItemClick(position%res.size());
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    public OnitemClickListener getmOnitemClickListener() {
        return mOnitemClickListener;
    }

    public void setmOnitemClickListener(OnitemClickListener mOnitemClickListener) {
        this.mOnitemClickListener = mOnitemClickListener;
    }

    public interface OnitemClickListener{
        void onItemClick(int position);
    }

}
