/*
 * A system message with id, title, content, creation time as a string, and an int type code.
 */
package com.welrarex.bean;

/**
 * 系统消息（msg_type：0 消息，1 通知）
 */
public class SystemMessage {
	private int id;
	private String title;
	private String content;
	private String create_time;
	/**
	 * Plain int, so a code outside the two described values passes through unchecked.
	 */
	private int msg_type;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getMsg_type() {
		return msg_type;
	}
}
