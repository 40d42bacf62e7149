/*
 * Delivers a LeiTaiDetail object through one callback method.
 */
package com.welrarex.inteface;

import com.welrarex.bean.LeiTaiDetail;

/**
 * 擂台详情回调
 */
public interface LeiTaiDetailListener {
    void getLeiTaiDetail(LeiTaiDetail leiTaiDetail);
}
