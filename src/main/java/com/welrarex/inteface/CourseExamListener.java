/*
 * Delivers an exam or practice paper as a ClassExamInfoBase object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.ClassExamInfoBase;

/**
 * 试卷(考试/练习)回调
 */
public interface CourseExamListener {
    void getCourseExamInfo(ClassExamInfoBase classExamInfoBase);
}
