package com.welrarex.bean;

import java.util.List;

/**
 * 专题课程列表
 */
public class CourseTopicCourseParseBean {
	private String error_code;
	private String msg;
	private DataEntity data;

	public String getError_code() {
		return error_code;
	}

	public String getMsg() {
		return msg;
	}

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
