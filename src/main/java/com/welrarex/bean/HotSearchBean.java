/*
 * Holds a list of strings in a public field with no getter; the password-change callback also
 * reuses this type.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 热搜词
 */
public class HotSearchBean {
	public List<String> hotlist;
}
