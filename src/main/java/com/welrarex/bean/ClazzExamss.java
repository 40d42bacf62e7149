/*
 * One exam question: title, type, item count, five option id fields, the answer, analysis, target
 * type and an int score.
 */
package com.welrarex.bean;

/**
 * 试题
 */
public class ClazzExamss {
	private int id;
	private String title;
	private String type;
	private int item_num;
	/**
	 * Options are five fixed fields rather than a list, so a question can carry at most five
	 * option ids.
	 */
	private String item1_id;
	private String item2_id;
	private String item3_id;
	private String item4_id;
	private String item5_id;
	private String answer;
	private String analysis;
	private String target_type;
	private int score;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public int getItem_num() {
		return item_num;
	}

	public String getItem1_id() {
		return item1_id;
	}

	public String getItem2_id() {
		return item2_id;
	}

	public String getItem3_id() {
		return item3_id;
	}

	public String getItem4_id() {
		return item4_id;
	}

	public String getItem5_id() {
		return item5_id;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnalysis() {
		return analysis;
	}

	public String getTarget_type() {
		return target_type;
	}

	public int getScore() {
		return score;
	}
}
