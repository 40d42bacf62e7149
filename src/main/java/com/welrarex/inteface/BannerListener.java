/*
 * Delivers a parsed BannerImages object through one method.
 */
package com.welrarex.inteface;

import com.welrarex.bean.BannerImages;

/**
 * 轮播图回调
 */
public interface BannerListener {
    void getBannerInfo(BannerImages banner);
}
