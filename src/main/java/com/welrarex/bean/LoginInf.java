/*
 * Login reply that adds a student record and a system user record to BaseResultBean, each as a
 * nested class with getters only.
 */
package com.welrarex.bean;

/**
 * 登录返回：学员和系统用户信息
 */
public class LoginInf extends BaseResultBean {
	private StudentBean student;
	private SysUserBean sysUser;

	public StudentBean getStudent() {
		return student;
	}

	public SysUserBean getSysUser() {
		return sysUser;
	}

	/**
	 * Student record with id, post, username, name, little_img and organization; having no
	 * setters, it keeps whatever values it was filled with.
	 */
	public static class StudentBean {
		private int id;
		private String post;
		private String username;
		private String name;
		private String little_img;
		private String organization;

		public int getId() {
			return id;
		}

		public String getPost() {
			return post;
		}

		public String getUsername() {
			return username;
		}

		public String getName() {
			return name;
		}

		public String getLittle_img() {
			return little_img;
		}

		public String getOrganization() {
			return organization;
		}
	}

	/**
	 * System user record keeps just an id and a username.
	 */
	public static class SysUserBean {
		private int id;
		private String username;

		public int getId() {
			return id;
		}

		public String getUsername() {
			return username;
		}
	}
}
