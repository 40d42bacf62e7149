/*
 * MyRecord implements this to show login count and online minutes.
 */
package com.welrarex.inteface;

import com.welrarex.bean.XueXiJiLuBean;

/**
 * 学时记录回调
 */
public interface XueXiJiLuListener {
    void getXueXiJiLuData(XueXiJiLuBean xueXiJiLuBean);
}
