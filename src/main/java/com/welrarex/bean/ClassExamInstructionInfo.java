/*
 * Class exam arrangement: the class, reusing MyClassBeans.ClazzBean, the examined count as an int
 * and the total score as text.
 */
package com.welrarex.bean;

/**
 * 班级考试安排
 */
public class ClassExamInstructionInfo {
	private MyClassBeans.ClazzBean clazz;
	private int examedTimes;
	private String totalScore;

	public MyClassBeans.ClazzBean getClazz() {
		return clazz;
	}

	public int getExamedTimes() {
		return examedTimes;
	}

	public String getTotalScore() {
		return totalScore;
	}
}
