/* Stand-in for SlidingMenu (jfeinstein10, not served by any registry): a FrameLayout holding the
 * menu (behind, hidden) and the content (above); toggle() shows the menu on the left and moves the
 * content aside, leaving the behind offset of it in view. No dragging and no shadow: the touch
 * modes and the shadow settings are accepted and have no effect here. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private View mContent;
    private View mMenu;
    private int mBehindOffset;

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
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void toggle() {
        boolean show = mMenu.getVisibility() != VISIBLE;
        mMenu.setVisibility(show ? VISIBLE : GONE);
        if (mContent != null) {
            mContent.setTranslationX(show ? getWidth() - mBehindOffset : 0);
        }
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
