/*
 * Delivers a course's comments as one CourseComments object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.CourseComments;

/**
 * 课程评论列表回调
 */
public interface CourseCommetListener {
    void getCourseComments(CourseComments courseComments);
}
