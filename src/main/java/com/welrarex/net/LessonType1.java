/*
 * Turns coded course and lesson fields into lists of display labels. Each lessocourse overload
 * compares string codes against fixed values and appends one label for each category that matches.
 * A result therefore holds at most one label each for type, domain, cycle and time scope, in the
 * order the checks run. Three overloads reuse the type field and replace it with a fresh list on
 * every call, so a list returned earlier is not changed by later calls.
 */
package com.welrarex.net;

import android.util.Log;

import com.welrarex.bean.CourseBase;
import com.welrarex.bean.CourseLesson;
import com.welrarex.bean.FilterCourses;
import com.welrarex.bean.MyCourseInfo;

import java.util.ArrayList;
import java.util.List;

public class LessonType1 {
    /**
     * Holds the list built by the most recent call to an overload that assigns it; each such call
     * starts a new list rather than clearing the old one.
     */
    List<String> type;

    /**
     * Either argument may be null, and its labels are then skipped, so two nulls give an empty
     * list. Time-scope labels come first, then domain, then cycle; for example, time scope "2",
     * domain "3" and cycle "1" give three labels in that order.
     */
    public List<String> lessocourse(CourseBase courseBase, CourseLesson courseLesson) {
        type = new ArrayList<>();
        if (courseLesson != null) {
            // Codes outside 1 to 4 add no label. A null time scope throws NullPointerException
            // because equals is called on it.
            if (courseLesson.getTime_scope().equals("1"))
                type.add("一周内");
            if (courseLesson.getTime_scope().equals("2"))
                type.add("两周内");
            if (courseLesson.getTime_scope().equals("3"))
                type.add("一月内");
            if (courseLesson.getTime_scope().equals("4"))
                type.add("半年内");
        }
        // Domain uses codes 1 to 7 and cycle uses codes 1 to 3; any other value adds nothing for
        // that category.
        if (courseBase != null) {
            if (courseBase.getDomain().equals("1"))
                type.add("政治");
            if (courseBase.getDomain().equals("2"))
                type.add("经济");
            if (courseBase.getDomain().equals("3"))
                type.add("文化");
            if (courseBase.getDomain().equals("4"))
                type.add("社会");
            if (courseBase.getDomain().equals("5"))
                type.add("生态文明");
            if (courseBase.getDomain().equals("6"))
                type.add("科技");
            if (courseBase.getDomain().equals("7"))
                type.add("军事");
            if (courseBase.getCycle().equals("1"))
                type.add("每日推出");
            if (courseBase.getCycle().equals("2"))
                type.add("每周推出");
            if (courseBase.getCycle().equals("3"))
                type.add("每月推出");
        }
        return type;
    }

    /**
     * Puts the course type label (codes 1 to 4) before the domain and cycle labels. courseBase is
     * used without a null check, so a null argument throws NullPointerException.
     */
    public List<String> lessocourse(CourseBase courseBase, long nowtime) {
        type = new ArrayList<>();
        if (courseBase.getType().equals("1"))
            type.add("视频");
        if (courseBase.getType().equals("2"))
            type.add("动画");
        if (courseBase.getType().equals("3")) {
            type.add("可视化");
            Log.i("?????????????==", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        }
        if (courseBase.getType().equals("4"))
            type.add("富媒体");
        if (courseBase.getDomain().equals("1"))
            type.add("政治");
        if (courseBase.getDomain().equals("2"))
            type.add("经济");
        if (courseBase.getDomain().equals("3"))
            type.add("文化");
        if (courseBase.getDomain().equals("4"))
            type.add("社会");
        if (courseBase.getDomain().equals("5"))
            type.add("生态文明");
        if (courseBase.getDomain().equals("6"))
            type.add("科技");
        if (courseBase.getDomain().equals("7"))
            type.add("军事");
        if (courseBase.getCycle().equals("1"))
            type.add("每日推出");
        if (courseBase.getCycle().equals("2"))
            type.add("每周推出");
        if (courseBase.getCycle().equals("3"))
            type.add("每月推出");
        return type;
    }

    /**
     * Builds only domain and cycle labels, from the course base reached through myCourseInfo. It
     * fills a local list, so the type field is left untouched.
     */
    public List<String> lessocourse(MyCourseInfo myCourseInfo, List<String> resultlessons, long nowtime) {
        List<String> type1 = new ArrayList<String>();

        if (myCourseInfo.getCourseBase().getDomain().equals("1"))
            type1.add("政治");
        if (myCourseInfo.getCourseBase().getDomain().equals("2"))
            type1.add("经济");
        if (myCourseInfo.getCourseBase().getDomain().equals("3"))
            type1.add("文化");
        if (myCourseInfo.getCourseBase().getDomain().equals("4"))
            type1.add("社会");
        if (myCourseInfo.getCourseBase().getDomain().equals("5"))
            type1.add("生态文明");
        if (myCourseInfo.getCourseBase().getDomain().equals("6"))
            type1.add("科技");
        if (myCourseInfo.getCourseBase().getDomain().equals("7"))
            type1.add("军事");
        if (myCourseInfo.getCourseBase().getCycle().equals("1"))
            type1.add("每日推出");
        if (myCourseInfo.getCourseBase().getCycle().equals("2"))
            type1.add("每周推出");
        if (myCourseInfo.getCourseBase().getCycle().equals("3"))
            type1.add("每月推出");
        return type1;
    }

    /**
     * Combines every category in the order type, domain, cycle, time scope. Both getCourseBase and
     * getCourseLesson must return non-null values because neither is checked. Example: type "1",
     * domain "7", cycle "3" and time scope "4" give four labels, one per category.
     */
    public List<String> lessocourse(FilterCourses filterCourses) {
        type = new ArrayList<>();
        Log.i("?????????????==", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if (filterCourses.getCourseBase().getType().equals("1"))
            type.add("视频");
        if (filterCourses.getCourseBase().getType().equals("2"))
            type.add("动画");
        if (filterCourses.getCourseBase().getType().equals("3"))
            type.add("可视化");
        if (filterCourses.getCourseBase().getType().equals("4"))
            type.add("富媒体");
        if (filterCourses.getCourseBase().getDomain().equals("1"))
            type.add("政治");
        if (filterCourses.getCourseBase().getDomain().equals("2"))
            type.add("经济");
        if (filterCourses.getCourseBase().getDomain().equals("3"))
            type.add("文化");
        if (filterCourses.getCourseBase().getDomain().equals("4"))
            type.add("社会");
        if (filterCourses.getCourseBase().getDomain().equals("5"))
            type.add("生态文明");
        if (filterCourses.getCourseBase().getDomain().equals("6"))
            type.add("科技");
        if (filterCourses.getCourseBase().getDomain().equals("7"))
            type.add("军事");
        if (filterCourses.getCourseBase().getCycle().equals("1"))
            type.add("每日推出");
        if (filterCourses.getCourseBase().getCycle().equals("2"))
            type.add("每周推出");
        if (filterCourses.getCourseBase().getCycle().equals("3"))
            type.add("每月推出");
        // The time-scope label here comes from the lesson's stored code, not from any date
        // arithmetic.
        if (filterCourses.getCourseLesson().getTime_scope().equals("1"))
            type.add("一周内");
        if (filterCourses.getCourseLesson().getTime_scope().equals("2"))
            type.add("两周内");
        if (filterCourses.getCourseLesson().getTime_scope().equals("3"))
            type.add("一月内");
        if (filterCourses.getCourseLesson().getTime_scope().equals("4"))
            type.add("半年内");


        return type;
    }

}
