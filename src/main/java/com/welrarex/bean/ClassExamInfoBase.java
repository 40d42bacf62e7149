/*
 * Nests the exam paper in layers: testPaper holds its id, limited and used time and questionAbout,
 * which holds questions, which holds both the question list and the answers already given. Each
 * given answer carries a question_id, and times are ints defaulting to 0.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 试卷：限时、已用时间、试题和已作答答案
 */
public class ClassExamInfoBase {
	private TestPaperBean testPaper;

	public TestPaperBean getTestPaper() {
		return testPaper;
	}

	public static class TestPaperBean {
		private int testpaper_id;
		private int limited_time;
		private int used_time;
		private QuestionAboutBean questionAbout;

		public int getTestpaper_id() {
			return testpaper_id;
		}

		public int getLimited_time() {
			return limited_time;
		}

		public int getUsed_time() {
			return used_time;
		}

		public QuestionAboutBean getQuestionAbout() {
			return questionAbout;
		}
	}

	public static class QuestionAboutBean {
		private QuestionsBean questions;

		public QuestionsBean getQuestions() {
			return questions;
		}
	}

	public static class QuestionsBean {
		private List<ClazzExamss> question;
		private List<ClazzExamAnswer> answered;

		public List<ClazzExamss> getQuestion() {
			return question;
		}

		public List<ClazzExamAnswer> getAnswered() {
			return answered;
		}
	}
}
