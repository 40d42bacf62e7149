/*
 * Course exam description: two info texts, the total score as a string, and two int counts,
 * examedTimes and times, each 0 when not set.
 */
package com.welrarex.bean;

/**
 * 课程考试说明
 */
public class ExamInstructionBean {
	private String testInfo;
	private String examInfo;
	private String totalScore;
	private int examedTimes;
	private int times;

	public String getTestInfo() {
		return testInfo;
	}

	public String getExamInfo() {
		return examInfo;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public int getExamedTimes() {
		return examedTimes;
	}

	public int getTimes() {
		return times;
	}
}
