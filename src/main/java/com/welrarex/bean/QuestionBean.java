/*
 * Practice reply whose question list sits one level down, so callers go through getData() and then
 * getQuestionList().
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 每日一练
 */
public class QuestionBean {
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<QuestionList> questionList;

		public List<QuestionList> getQuestionList() {
			return questionList;
		}
	}
}
