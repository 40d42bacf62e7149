/*
 * Raw string result; its method matches CommentListener's, so a class implementing both serves
 * them with one method.
 */
package com.welrarex.inteface;

/**
 * 提交答案/保存试卷结果回调
 */
public interface CommenResultListener {
    void getCommentResult(String result);
}
