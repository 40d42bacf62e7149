/*
 * Wraps the list of Comment entries for a class message board.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 班级留言列表
 */
public class ClassCommentDetails {
	private List<Comment> commentList;

	public List<Comment> getCommentList() {
		return commentList;
	}
}
