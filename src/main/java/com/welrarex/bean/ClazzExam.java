package com.welrarex.bean;

/**
 * 班级考试
 */
public class ClazzExam {
}
