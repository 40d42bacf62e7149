/*
 * Collected course entry with type, domain, cycle and a Date creation time; lessontype has a
 * setter but no getter.
 */
package com.welrarex.bean;

import java.util.Date;
import java.util.List;

/**
 * 收藏的课程
 */
public class CollectionInf {
	private String type;
	private String domain;
	private String cycle;
	private Date createTime;
	private List<String> lessontype;

	public String getType() {
		return type;
	}

	public String getDomain() {
		return domain;
	}

	public String getCycle() {
		return cycle;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setLessontype(List<String> lessontype) {
		this.lessontype = lessontype;
	}
}
