/*
 * Both lists hold CourseList items, so one reader can handle either shape; whichever list is not
 * filled stays null.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 课程列表（filterCourse 返回 courseList，filterCourseNew 返回 data.courseBaseList）
 */
public class CourseListInfo {
	private List<CourseList> courseList;
	private DataEntity data;

	public List<CourseList> getCourseList() {
		return courseList;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<CourseList> courseBaseList;

		public List<CourseList> getCourseBaseList() {
			return courseBaseList;
		}
	}
}
