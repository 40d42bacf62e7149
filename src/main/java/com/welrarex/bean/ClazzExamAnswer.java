/*
 * One given answer: the question's id and the answer text.
 */
package com.welrarex.bean;

/**
 * 已作答的答案
 */
public class ClazzExamAnswer {
	private int question_id;
	private String answer;

	public int getQuestion_id() {
		return question_id;
	}

	public String getAnswer() {
		return answer;
	}
}
