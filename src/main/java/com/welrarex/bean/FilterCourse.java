/*
 * Wraps one list of FilterCourses objects; getter and setter pass the same list reference through
 * without copying.
 */
package com.welrarex.bean;

import java.util.List;

public class FilterCourse {
    /**
     * 多个课件
     * */
    private List<FilterCourses> richCourses;

    public List<FilterCourses> getRichCourses() {
        return richCourses;
    }

    public void setRichCourses(List<FilterCourses> richCourses) {
        this.richCourses = richCourses;
    }
}
