/*
 * MyRecord implements this to show required and earned hours.
 */
package com.welrarex.inteface;

import com.welrarex.bean.XueShiBean;

/**
 * 学时回调
 */
public interface XueShiListener {
    void getXueShiData(XueShiBean xueShiBean);
}
