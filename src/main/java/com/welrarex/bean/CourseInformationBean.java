/*
 * Holds only a course title string, settable but with no getter.
 */
package com.welrarex.bean;

/**
 * 课程详情（只取标题）
 */
public class CourseInformationBean {
	private String titlename;

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}
}
