/*
 * Delivers courses as a plain list of CourseBean.
 */
package com.welrarex.inteface;

import com.welrarex.bean.CourseBean;

import java.util.List;

/**
 * 课程列表回调
 */
public interface OnInitCourseBeanCompleteListener {
    void getCourses(List<CourseBean> courses);
}
