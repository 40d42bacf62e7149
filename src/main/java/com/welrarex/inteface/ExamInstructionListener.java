/*
 * Delivers a course's exam instructions as an ExamInstructionBean.
 */
package com.welrarex.inteface;

import com.welrarex.bean.ExamInstructionBean;

/**
 * 课程考试说明回调
 */
public interface ExamInstructionListener {
    void getExamInstruction(ExamInstructionBean examInstructionBean);
}
