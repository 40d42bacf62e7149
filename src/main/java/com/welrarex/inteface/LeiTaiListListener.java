/*
 * Delivers the entries as a list of LeiTaiList objects.
 */
package com.welrarex.inteface;

import com.welrarex.bean.LeiTaiList;

import java.util.List;

/**
 * 擂台列表回调
 */
public interface LeiTaiListListener {
    void getLeiTaiList(List<LeiTaiList> leiTaiLists);
}
