/*
 * Class reply extending BaseResultBean with a student count and one nested class record; the class
 * callback delivers a list of these objects.
 */
package com.welrarex.bean;

/**
 * 我的班级（error_code 为 "1" 时没有班级）
 */
public class MyClassBeans extends BaseResultBean {
	private int studentNum;
	private ClazzBean clazz;

	public int getStudentNum() {
		return studentNum;
	}

	public ClazzBean getClazz() {
		return clazz;
	}

	/**
	 * Class record with id, name, description, image path and year, plus the end time and the test
	 * and exam requirements, all kept as strings rather than dates or flags.
	 */
	public static class ClazzBean {
		private int id;
		private String name;
		private String description;
		private String end_time;
		private String img_path;
		private String year;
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

		public String getYear() {
			return year;
		}

		public String getRequire_test() {
			return require_test;
		}

		public String getRequire_exam() {
			return require_exam;
		}
	}
}
