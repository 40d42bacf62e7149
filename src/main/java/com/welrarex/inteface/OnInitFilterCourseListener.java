/*
 * Delivers query or filter results as a list of FilterCourses.
 */
package com.welrarex.inteface;

import com.welrarex.bean.FilterCourses;

import java.util.List;

/**
 * 课程查询/筛选结果回调
 */
public interface OnInitFilterCourseListener {
    void getFilterCourse(List<FilterCourses> filterCourses);
}
