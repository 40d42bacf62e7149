/*
 * Home course list item combining a course base, a lesson summary and a learning setting reused
 * from MyCourseInfo.
 */
package com.welrarex.bean;

/**
 * 首页课程列表项（courseBase 各值为字符串）
 */
public class CourseList {
	private CourseBaseBean courseBase;
	private CourseLessonBean courseLesson;
	private MyCourseInfo.CourseLearningSettingBean courseLearningSetting;

	public CourseBaseBean getCourseBase() {
		return courseBase;
	}

	public CourseLessonBean getCourseLesson() {
		return courseLesson;
	}

	public MyCourseInfo.CourseLearningSettingBean getCourseLearningSetting() {
		return courseLearningSetting;
	}

	/**
	 * Keeps course id, assemble type and view count as strings, unlike CourseLesson where the id
	 * and count are ints, so callers must parse them before doing arithmetic.
	 */
	public static class CourseLessonBean {
		private String course_id;
		private String assemble_type;
		private String viewed_num;

		public String getCourse_id() {
			return course_id;
		}

		public String getAssemble_type() {
			return assemble_type;
		}

		public String getViewed_num() {
			return viewed_num;
		}
	}
}
