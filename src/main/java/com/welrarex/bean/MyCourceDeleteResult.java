/*
 * Delete-course reply holding only an error code string; unlike other replies it does not extend
 * BaseResultBean.
 */
package com.welrarex.bean;

/**
 * 删除我的课程的返回结果
 */
public class MyCourceDeleteResult {
	private String error_code;

	public String getError_code() {
		return error_code;
	}
}
