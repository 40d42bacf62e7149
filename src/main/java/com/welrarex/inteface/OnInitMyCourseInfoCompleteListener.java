/*
 * Delivers the student's courses as a list of MyCourseInfo.
 */
package com.welrarex.inteface;

import com.welrarex.bean.MyCourseInfo;

import java.util.List;

/**
 * 我的课程回调
 */
public interface OnInitMyCourseInfoCompleteListener {
    void getMyCourseInfo(List<MyCourseInfo> myCourseInfos);
}
