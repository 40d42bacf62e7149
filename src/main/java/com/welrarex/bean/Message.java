/*
 * Message-center reply: a BaseResultBean carrying the list of message entries under sysMsg.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 消息中心
 */
public class Message extends BaseResultBean {
	private List<MessageCenter> sysMsg;

	public List<MessageCenter> getSysMsg() {
		return sysMsg;
	}
}
