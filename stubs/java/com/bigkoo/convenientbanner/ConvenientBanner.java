/* Stand-in for ConvenientBanner (saiwu-bigkoo, not served by any registry): a ViewPager whose pages
 * come from a holder creator and a data list, with page dots (the first drawable for the current
 * page, the second for the others), turning by itself every few seconds (back to the first page
 * when it may loop), page taps, and paging by hand that can be switched off. */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private int[] mIndicatorIds;
    private boolean mCanLoop = true;
    private long mTurningTime;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            int next = mPager.getCurrentItem() + 1;
            if (next >= count && mCanLoop) {
                next = 0;
            }
            if (next < count) {
                mPager.setCurrentItem(next);
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator<? extends Holder<T>> holderCreator, final List<T> datas) {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = holderCreator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, datas.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public void setManualPageable(boolean manualPageable) {
        mPager.setOnTouchListener(manualPageable ? null : new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPager.addOnPageChangeListener(listener);
        return this;
    }

    /** @param ids {当前页的点, 其他页的点} */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        mIndicatorIds = ids;
        mDots.removeAllViews();
        int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 10);
            mDots.addView(dot);
        }
        showDots(mPager.getCurrentItem());
        return this;
    }

    /**
     * The align argument is ignored here, and the dots are always centred along the bottom. The
     * library also offers left and right alignment and honours its argument.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) mDots.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mDots.requestLayout();
        return this;
    }

    /**
     * Turning here goes on while the user touches the banner, unlike ConvenientBanner, which stops
     * it on a touch and starts it again on release. Once run() finds no next page, as with an
     * empty adapter or the last page when looping is off, it stops posting. Only another
     * startTurning call restarts it.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        mTurningTime = autoTurningTime;
        removeCallbacks(mTurning);
        postDelayed(mTurning, autoTurningTime);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    private void showDots(int position) {
        for (int i = 0; mIndicatorIds != null && i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(mIndicatorIds[i == position ? 0 : 1]);
        }
    }
}
