/*
 * Passes the cancel result back as an unparsed string.
 */
package com.welrarex.inteface;

/**
 * 取消点赞/收藏结果回调
 */
public interface CancelStatueListener {
    void getCancelStatueResult(String result);
}
