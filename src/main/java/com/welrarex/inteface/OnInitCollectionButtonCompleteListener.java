/*
 * Several different actions report their outcome through this one CollectionButton callback.
 */
package com.welrarex.inteface;

import com.welrarex.bean.CollectionButton;

/**
 * 收藏/选课/删除等操作结果回调
 */
public interface OnInitCollectionButtonCompleteListener {
    void getCollectionBtn(CollectionButton collectionButton);
}
