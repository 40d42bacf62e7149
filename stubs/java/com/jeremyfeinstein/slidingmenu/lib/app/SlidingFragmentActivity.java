/* Stand-in for SlidingMenu's SlidingFragmentActivity (jfeinstein10, not served by any registry): a
 * FragmentActivity whose window holds a SlidingMenu; setContentView gives its content (above),
 * setBehindContentView its menu (behind). findViewById finds views in both. */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu mSlidingMenu;

    // 首次使用时才放入窗口, 之前仍可 requestWindowFeature
    public SlidingMenu getSlidingMenu() {
        if (mSlidingMenu == null) {
            mSlidingMenu = new SlidingMenu(this);
            super.setContentView(mSlidingMenu);
        }
        return mSlidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        getSlidingMenu().setContent(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    /**
     * Calling this is optional here, while the library's activity throws IllegalStateException
     * when onCreate leaves it out.
     */
    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }
}
