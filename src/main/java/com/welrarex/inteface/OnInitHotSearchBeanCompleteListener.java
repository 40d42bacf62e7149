/*
 * Delivers hot search words inside a HotSearchBean's public list.
 */
package com.welrarex.inteface;

import com.welrarex.bean.HotSearchBean;

/**
 * 热搜回调
 */
public interface OnInitHotSearchBeanCompleteListener {
    void getHotSearch(HotSearchBean hotSearchBean);
}
