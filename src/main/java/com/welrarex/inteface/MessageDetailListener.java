/*
 * Delivers one message's detail as a MessageDetail object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.MessageDetail;

/**
 * 消息详情回调
 */
public interface MessageDetailListener {
    void getMessageDetail(MessageDetail messageDetail);
}
