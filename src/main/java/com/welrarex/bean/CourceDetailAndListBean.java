/*
 * Course detail: four status strings for selected, collection, praise and download, a selected
 * count, the course base and courseware, learning setting and student state reused from
 * MyCourseInfo, related courses and exercises.
 */
package com.welrarex.bean;

import com.welrarex.sxln.bean.CourseBean;

import java.util.List;

/**
 * 课程详情：课程、课件、学习设置、学员状态、相关课程和习题
 */
public class CourceDetailAndListBean {
	private String selected;
	private String collection;
	private String praise;
	private String download;
	private int courseSelectedNum;
	private CourseBase courseBase;
	private CourseLesson courseLesson;
	private MyCourseInfo.CourseLearningSettingBean courseLearningSetting;
	private MyCourseInfo.CourseStudentBean courseStudent;
	/**
	 * This CourseBean is the imported com.welrarex.sxln.bean one, not the class of that name in
	 * this package, because a single-type import takes precedence over same-package types.
	 */
	private List<CourseBean> aboutCourses;
	private List<QuestionList> questionList;

	public String getSelected() {
		return selected;
	}

	public String getCollection() {
		return collection;
	}

	public String getPraise() {
		return praise;
	}

	public String getDownload() {
		return download;
	}

	public int getCourseSelectedNum() {
		return courseSelectedNum;
	}

	/**
	 * courseSelectedNum is the only field with a setter, so the count can be adjusted in place.
	 */
	public void setCourseSelectedNum(int courseSelectedNum) {
		this.courseSelectedNum = courseSelectedNum;
	}

	public CourseBase getCourseBase() {
		return courseBase;
	}

	public CourseLesson getCourseLesson() {
		return courseLesson;
	}

	public MyCourseInfo.CourseLearningSettingBean getCourseLearningSetting() {
		return courseLearningSetting;
	}

	public MyCourseInfo.CourseStudentBean getCourseStudent() {
		return courseStudent;
	}

	public List<CourseBean> getAboutCourses() {
		return aboutCourses;
	}

	public List<QuestionList> getQuestionList() {
		return questionList;
	}
}
