/*
 * Delivers all of a course's status flags together in one CourceDetailStatueBean object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.CourceDetailStatueBean;

/**
 * 课程状态(选课/收藏/点赞/下载)回调
 */
public interface CourseStatuesListener {
    void getCourseStatuesInfo(CourceDetailStatueBean courceDetailStatueBean);
}
