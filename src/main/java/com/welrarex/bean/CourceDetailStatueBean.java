/*
 * Adds four status strings to the base error code and message; each flag is a string, not a
 * boolean.
 */
package com.welrarex.bean;

/**
 * 课程状态：选课、收藏、点赞、下载（"0" 未操作，"1" 已操作）
 */
public class CourceDetailStatueBean extends BaseResultBean {
	private String selected;
	private String collection;
	private String praise;
	private String download;

	public String getSelected() {
		return selected;
	}

	public String getCollection() {
		return collection;
	}

	public String getPraise() {
		return praise;
	}

	public String getDownload() {
		return download;
	}
}
