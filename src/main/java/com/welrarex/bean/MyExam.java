/*
 * One exam entry shaped like MyClassBeans.ClazzBean, plus is_test and creator_userid; flags and
 * times stay strings as received.
 */
package com.welrarex.bean;

/**
 * 我的考试项
 */
public class MyExam {
	private int id;
	private String name;
	private String description;
	private String end_time;
	private String img_path;
	/**
	 * is_test is a string, so callers compare text rather than test a boolean.
	 */
	private String is_test;
	private int creator_userid;
	private String require_test;
	private String require_exam;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getIs_test() {
		return is_test;
	}

	public int getCreator_userid() {
		return creator_userid;
	}

	public String getRequire_test() {
		return require_test;
	}

	public String getRequire_exam() {
		return require_exam;
	}
}
