/*
 * Delivers the class exam arrangement as a single ClassExamInstructionInfo object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.ClassExamInstructionInfo;

/**
 * 班级考试安排回调
 */
public interface ClassExamInstructionInfosListener {
    void getClassExamInfo(ClassExamInstructionInfo classExamInstructionInfo);
}
