/*
 * Delivers the four course counts in one MyCourseCountInfo.
 */
package com.welrarex.inteface;

import com.welrarex.bean.MyCourseCountInfo;

/**
 * 我的课程数量回调
 */
public interface MyCourseCountListener {
    void getMyCourseCountInfo(MyCourseCountInfo myCourseCountInfo);
}
