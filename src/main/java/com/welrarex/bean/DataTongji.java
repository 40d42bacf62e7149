/*
 * Three learning counts, read-only through getters, each 0 when not set.
 */
package com.welrarex.bean;

/**
 * 学习数据统计
 */
public class DataTongji {
    private int selectedCourse; // 已选课程数
    private int finishedCourse; // 已完成课程数
    private int passedExam; // 通过考试次数

    public int getSelectedCourse() {
        return selectedCourse;
    }

    public int getFinishedCourse() {
        return finishedCourse;
    }

    public int getPassedExam() {
        return passedExam;
    }
}
