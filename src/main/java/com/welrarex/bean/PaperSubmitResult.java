/*
 * Paper-submission reply holding score and used time, both as strings rather than numbers.
 */
package com.welrarex.bean;

/**
 * 交卷结果
 */
public class PaperSubmitResult {
	private String score;
	private String usedTime;

	public String getScore() {
		return score;
	}

	public String getUsedTime() {
		return usedTime;
	}
}
