package com.welrarex.bean;

import java.util.List;

/**
 * 消息中心
 */
public class Message {
	private String error_code;
	private String msg;
	private List<MessageCenter> sysMsg;

	public String getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}

	public List<MessageCenter> getSysMsg() {
		return sysMsg;
	}
}
