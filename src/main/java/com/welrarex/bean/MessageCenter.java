/*
 * One message-center entry that pairs an int read flag with its SystemMessage.
 */
package com.welrarex.bean;

/**
 * 消息中心列表项（is_read：0 未读）
 */
public class MessageCenter {
	private int is_read;
	private SystemMessage systemMessage;

	public int getIs_read() {
		return is_read;
	}

	/**
	 * The only setter, so the read flag is the one value a caller can change after loading.
	 */
	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public SystemMessage getSystemMessage() {
		return systemMessage;
	}
}
