/*
 * Delivers the exams as a bare MyExam list, not the MyExams wrapper.
 */
package com.welrarex.inteface;

import com.welrarex.bean.MyExam;

import java.util.List;

/**
 * 我的考试回调
 */
public interface OnInitMyExamListener {
    void getexam(List<MyExam> myExams);
}
