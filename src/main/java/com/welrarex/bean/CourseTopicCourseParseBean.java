/*
 * Topic course results: the base error code and message plus data.resultList of FilterCourses
 * entries.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 专题课程列表
 */
public class CourseTopicCourseParseBean extends BaseResultBean {
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<FilterCourses> resultList;

		public List<FilterCourses> getResultList() {
			return resultList;
		}
	}
}
