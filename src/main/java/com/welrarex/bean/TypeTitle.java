/*
 * Course type reply whose cycleList holds untyped objects, so callers must cast each element.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 课程类型
 */
public class TypeTitle {
	private List<Object> cycleList;

	public List<Object> getCycleList() {
		return cycleList;
	}
}
