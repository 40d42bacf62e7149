/*
 * Contract for screens: set up with an activity, open another activity by class, supply head, body
 * and foot fragments, and hide or show a view.
 */
package com.welrarex.inteface;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 界面公共接口：布局初始化、跳转、头/体/脚碎片
 */
public interface ICommon {
    void common(Activity activity);

    void startActivity(Class TotalActivity);

    Fragment createHeadView();

    Fragment createBodyView();

    Fragment createFootView();

    void HideView(View v);

    void ShowView(View v);
}
