/*
 * Splits outcomes: success gets the parsed BaseResultBean, error gets a message string.
 */
package com.welrarex.inteface;

import com.welrarex.bean.BaseResultBean;

/**
 * 题目收藏/取消收藏回调
 */
public interface QuestionCollectionListener {
    void getCollectionInfoSuccess(BaseResultBean baseResultBean);
    void getCollectionInfoError(String error);
}
