/*
 * Same method signature as CommenResultListener, delivering a raw string.
 */
package com.welrarex.inteface;

/**
 * 课程评论/评论点赞结果回调
 */
public interface CommentListener {
    void getCommentResult(String result);
}
