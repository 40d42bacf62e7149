/*
 * Avatar upload reply holding only the returned head image URL.
 */
package com.welrarex.bean;

/**
 * 上传头像的返回结果
 */
public class UploadImgResult {
	private String headUrl;

	public String getHeadUrl() {
		return headUrl;
	}
}
