/*
 * Wraps the course category list delivered to both category callbacks, exposed by a getter only.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 课程分类
 */
public class LeftInfo {
	private List<CourseCategoryList> courseCategoryList;

	public List<CourseCategoryList> getCourseCategoryList() {
		return courseCategoryList;
	}
}
