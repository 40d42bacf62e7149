package com.welrarex.bean;

/**
 * 通用返回结果（题目收藏等）
 */
public class BaseResultBean {
	private String msg;

	public String getMsg() {
		return msg;
	}
}
