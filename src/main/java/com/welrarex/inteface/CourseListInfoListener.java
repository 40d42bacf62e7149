/*
 * Two overloads, one taking the wrapped CourseListInfo and one a bare CourseList list; every
 * implementer must provide both.
 */
package com.welrarex.inteface;

import com.welrarex.bean.CourseList;
import com.welrarex.bean.CourseListInfo;

import java.util.List;

/**
 * 课程列表回调
 */
public interface CourseListInfoListener {
    void getCourseListinfo(CourseListInfo courseListInfo);
    void getCourseListinfo(List<CourseList> courseList);
}
