/*
 * Places header and body fragments into the activity's base_head and base_body containers. link
 * stores the activity, its support fragment manager and the three FrameLayouts in public fields.
 * For each non-null fragment it then makes the container visible and replaces its contents in a
 * separate transaction. A null fragment leaves its container as it was.
 */
package com.welrarex.interfaceentity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.welrarex.inteface.ILink;
import com.welrarex.xxgz.R;

public class FirstLink implements ILink {
    public FragmentManager mFragmentManager;
    public FrameLayout base_foot;
    public FrameLayout base_body;
    public FrameLayout base_head;
    public Activity mActivity;

    @Override
    public void link(Fragment HeadView, Fragment BodyView, @SuppressWarnings("hiding") Activity mActivity) {
        this.mActivity = mActivity;
        // The activity must be a FragmentActivity, or this cast throws a ClassCastException.
        mFragmentManager = ((FragmentActivity) this.mActivity).getSupportFragmentManager();
        // findViewById returns null when the current content view lacks the id, so a layout with
        // these containers must already be set.
        base_head = (FrameLayout) this.mActivity.findViewById(R.id.base_head);
        base_body = (FrameLayout) this.mActivity.findViewById(R.id.base_body);
        base_foot = (FrameLayout) this.mActivity.findViewById(R.id.base_foot);
        //初始化头部碎片
        if (HeadView != null) {
            base_head.setVisibility(View.VISIBLE);
            // The tag lets the fragment be found later by name; commit schedules the change rather
            // than running it at once.
            mFragmentManager.beginTransaction().replace(R.id.base_head, HeadView, "Head").commit();
        }
        //初始化内容碎片
        if (BodyView != null) {
            base_body.setVisibility(View.VISIBLE);
            mFragmentManager.beginTransaction().replace(R.id.base_body, BodyView, "Body").commit();
        }
    }
}
