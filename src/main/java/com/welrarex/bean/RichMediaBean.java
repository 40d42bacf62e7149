package com.welrarex.bean;

/**
 * 富媒体课程列表
 */
public class RichMediaBean {
	private String error_code;
	private String msg;
	private FilterCourse data;

	public String getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}

	public FilterCourse getData() {
		return data;
	}
}
