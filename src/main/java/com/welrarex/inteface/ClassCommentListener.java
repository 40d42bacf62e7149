/*
 * Returns the comment submission result as a raw string.
 */
package com.welrarex.inteface;

/**
 * 班级留言提交结果回调
 */
public interface ClassCommentListener {
    void getClassCommentResult(String result);
}
