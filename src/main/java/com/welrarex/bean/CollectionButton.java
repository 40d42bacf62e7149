package com.welrarex.bean;

/**
 * 收藏/选课/下载/删除等操作的返回结果
 */
public class CollectionButton {
	private String error_code;
	private String msg;

	public String getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}
}
