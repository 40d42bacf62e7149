/*
 * Wraps the list of MyExam entries under the field myExam.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 我的考试
 */
public class MyExams {
	private List<MyExam> myExam;

	public List<MyExam> getMyExam() {
		return myExam;
	}
}
