/*
 * Delivers the favourites as a list of CollectionInf entries.
 */
package com.welrarex.inteface;

import com.welrarex.bean.CollectionInf;

import java.util.List;

/**
 * 我的收藏回调
 */
public interface OnInitCollectionInfsCompleteListener {
    void getCollectionInfs(List<CollectionInf> collectionInfs);
}
