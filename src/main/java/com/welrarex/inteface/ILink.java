/*
 * Places a head fragment and a body fragment into the given activity.
 */
package com.welrarex.inteface;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 把头部和内容碎片装进界面
 */
public interface ILink {
    void link(Fragment HeadView, Fragment BodyView, Activity mActivity);
}
