/*
 * Delivers the class comment list wrapped in one ClassCommentDetails object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.ClassCommentDetails;

/**
 * 班级留言列表回调
 */
public interface ClassCommentInfosListener {
    void getClassCommentInfosResult(ClassCommentDetails classCommentDetails);
}
