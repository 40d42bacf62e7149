/*
 * Common result base with an error code and message, extended by the status, filter and topic
 * result classes.
 */
package com.welrarex.bean;

/**
 * 通用返回结果：错误码（"0" 为成功）和提示；各接口的结果类在此之上加自己的数据
 */
public class BaseResultBean {
	private String error_code;
	private String msg;

	public String getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}
}
