/*
 * Turns four numeric string codes into display names: getLessontype looks each code up in its name
 * table and returns the names found, in type, domain, cycle and time-scope order.
 */
package com.welrarex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载课程的类型标签：由课件类型、领域、周期、时间范围得出
 */
public class DownLoadLessonTypeBean {
	private static final String[] TYPES = {"视频", "动画", "可视化", "富媒体"};
	private static final String[] DOMAINS = {"政治", "经济", "文化", "社会", "生态文明", "科技", "军事"};
	private static final String[] CYCLES = {"每日推出", "每周推出", "每月推出"};
	private static final String[] TIME_SCOPES = {"一周内", "两周内", "一月内", "半年内"};

	private String assembleType;
	private String domain;
	private String cycle;
	private String time_scope;

	public void setAssembleType(String assembleType) {
		this.assembleType = assembleType;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setTime_scope(String time_scope) {
		this.time_scope = time_scope;
	}

	/**
	 * Builds a new list on every call; null, empty or out-of-range codes add nothing, so it holds
	 * 0 to 4 names. Example: type "2", domain "5", cycle null and time scope "9" give [动画, 生态文明].
	 */
	public List<String> getLessontype() {
		List<String> lessontype = new ArrayList<String>();
		addName(lessontype, TYPES, assembleType);
		addName(lessontype, DOMAINS, domain);
		addName(lessontype, CYCLES, cycle);
		addName(lessontype, TIME_SCOPES, time_scope);
		return lessontype;
	}

	// 编号 "1".."n" 对应 names 中的名称
	private static void addName(List<String> lessontype, String[] names, String code) {
		for (int i = 0; i < names.length; i++) {
			// Codes are 1-based, so "1" maps to names[0]; matching is exact string equality, so
			// "01" or " 1" match nothing.
			if (String.valueOf(i + 1).equals(code)) {
				lessontype.add(names[i]);
			}
		}
	}
}
