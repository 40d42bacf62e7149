/*
 * Class address book entry: a company string and a nested student with name, mobile, email and
 * small image, all read-only strings.
 */
package com.welrarex.bean;

/**
 * 班级通讯录
 */
public class ClassBookInfo {
	private String company;
	private StudentBean student;

	public String getCompany() {
		return company;
	}

	public StudentBean getStudent() {
		return student;
	}

	public static class StudentBean {
		private String name;
		private String mobile;
		private String email;
		private String little_img;

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getEmail() {
			return email;
		}

		public String getLittle_img() {
			return little_img;
		}
	}
}
