/*
 * Delivers the whole Message reply, including its BaseResultBean part.
 */
package com.welrarex.inteface;

import com.welrarex.bean.Message;

/**
 * 消息中心回调
 */
public interface MessageCenterListener {
    void getMessageCenter(Message message);
}
