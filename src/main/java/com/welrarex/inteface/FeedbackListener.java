/*
 * Returns the feedback submission reply as a raw string.
 */
package com.welrarex.inteface;

/**
 * 意见反馈回调
 */
public interface FeedbackListener {
    void getFeedback(String result);
}
