/*
 * Score, test paper id and used time, all kept as strings, so numeric use needs parsing.
 */
package com.welrarex.bean;

/**
 * 成绩单
 */
public class ExamResult {
	private String score;
	private String testpaperId;
	private String usedTime;

	public String getScore() {
		return score;
	}

	public String getTestpaperId() {
		return testpaperId;
	}

	public String getUsedTime() {
		return usedTime;
	}
}
