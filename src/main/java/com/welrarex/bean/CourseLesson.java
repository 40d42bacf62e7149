/*
 * Courseware record: time scope and assemble type as strings, course id and view and download
 * counts as ints, and creation time and title as strings.
 */
package com.welrarex.bean;

/**
 * 课件信息
 */
public class CourseLesson {
	private String time_scope;
	private String assemble_type;
	private int course_id;
	private int viewed_num;
	private String created_time;
	private int download_num;
	private String title;

	public String getTime_scope() {
		return time_scope;
	}

	public String getAssemble_type() {
		return assemble_type;
	}

	public int getCourse_id() {
		return course_id;
	}

	public int getViewed_num() {
		return viewed_num;
	}

	public String getCreated_time() {
		return created_time;
	}

	public int getDownload_num() {
		return download_num;
	}

	public String getTitle() {
		return title;
	}
}
