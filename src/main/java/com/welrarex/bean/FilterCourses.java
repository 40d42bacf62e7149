/*
 * Holds one course list entry: base course data, a lesson, a learning-setting object nested in
 * MyCourseInfo, and a list of lesson type strings.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 课程列表项（搜索、收藏、班级课程、富媒体等）
 */
public class FilterCourses {
	private CourseBase courseBase;
	private CourseLesson courseLesson;
	private MyCourseInfo.CourseLearningSettingBean courseLearningSetting;
	private List<String> lessontype;

	public CourseBase getCourseBase() {
		return courseBase;
	}

	public CourseLesson getCourseLesson() {
		return courseLesson;
	}

	public MyCourseInfo.CourseLearningSettingBean getCourseLearningSetting() {
		return courseLearningSetting;
	}

	public List<String> getLessontype() {
		return lessontype;
	}

	/**
	 * Only the lesson type list has a setter, so it is the one field a caller can replace after
	 * the object is filled.
	 */
	public void setLessontype(List<String> lessontype) {
		this.lessontype = lessontype;
	}
}
