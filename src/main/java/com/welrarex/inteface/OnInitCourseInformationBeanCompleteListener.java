/*
 * Delivers a CourseInformationBean through the method getCourses2.
 */
package com.welrarex.inteface;

import com.welrarex.bean.CourseInformationBean;

/**
 * 课程详情标题回调
 */
public interface OnInitCourseInformationBeanCompleteListener {
    void getCourses2(CourseInformationBean courseInformationBean);
}
