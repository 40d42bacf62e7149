/*
 * Delivers the reply as a raw string, leaving any parsing to the implementer.
 */
package com.welrarex.inteface;

/**
 * 点赞/批量已读结果回调
 */
public interface ApproveListener {
    void getApproveInfo(String result);
}
