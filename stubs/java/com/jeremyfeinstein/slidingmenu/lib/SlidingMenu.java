/* Stand-in for SlidingMenu (jfeinstein10, not served by any registry): a FrameLayout holding the
 * menu (behind, hidden) and the content (above); toggle() shows the menu on the left and moves the
 * content aside, leaving the behind offset of it in view. In TOUCHMODE_MARGIN a swipe to the right
 * from the left edge opens the menu and a swipe to the left closes it. No dragging and no shadow:
 * the other touch modes and the shadow settings have no effect here. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private View mContent;
    private View mMenu;
    private int mBehindOffset;
    private int mTouchMode = TOUCHMODE_MARGIN;
    private float mDownX;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(content);
    }

    public void setMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        menu.setVisibility(GONE);
        addView(menu, 0);
        layoutMenu();
    }

    /** 菜单只在左边 */
    public void setMode(int mode) {
    }

    public void setBehindOffsetRes(int resID) {
        mBehindOffset = getResources().getDimensionPixelSize(resID);
        layoutMenu();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchMode = touchMode;
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    /**
     * Shows or hides at once, where the library slides the content across with an animation.
     */
    public void toggle() {
        boolean show = mMenu.getVisibility() != VISIBLE;
        mMenu.setVisibility(show ? VISIBLE : GONE);
        if (mContent != null) {
            mContent.setTranslationX(show ? getWidth() - mBehindOffset : 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean open = mMenu != null && mMenu.getVisibility() == VISIBLE;
        float edge = 24 * getResources().getDisplayMetrics().density;
        float dx = ev.getX() - mDownX;
        // While open, only a left swipe closes the menu here; the library also closes it on a tap
        // on the content still in view.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTouchMode == TOUCHMODE_MARGIN
                && (open ? dx < -edge : mMenu != null && mDownX < edge && dx > edge)) {
            // 边缘右滑打开, 左滑收起; 子控件收到 CANCEL
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            toggle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 菜单占满宽度, 右侧留出 behind offset
    private void layoutMenu() {
        if (mMenu != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.rightMargin = mBehindOffset;
            mMenu.setLayoutParams(lp);
        }
    }
}
