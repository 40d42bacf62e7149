/*
 * Delivers the transcript as one ExamResult object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.ExamResult;

/**
 * 成绩单回调
 */
public interface OnInitExamResultListener {
    void getExamResultInfo(ExamResult examResult);
}
