/*
 * Delivers the ranking as a single LeiTaiRanking object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.LeiTaiRanking;

/**
 * 擂台排行榜回调
 */
public interface LeiTaiRankingListener {
    void getLeiTaiRanking(LeiTaiRanking leiTaiRanking);
}
