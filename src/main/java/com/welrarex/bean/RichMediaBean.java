/*
 * Rich-media reply: a BaseResultBean whose data field holds one FilterCourse object.
 */
package com.welrarex.bean;

/**
 * 富媒体课程列表
 */
public class RichMediaBean extends BaseResultBean {
	private FilterCourse data;

	public FilterCourse getData() {
		return data;
	}
}
