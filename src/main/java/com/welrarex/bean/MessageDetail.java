/*
 * Detail reply holding the single SystemMessage to show, with a getter only.
 */
package com.welrarex.bean;

/**
 * 消息详情
 */
public class MessageDetail {
	private SystemMessage systemMessage;

	public SystemMessage getSystemMessage() {
		return systemMessage;
	}
}
