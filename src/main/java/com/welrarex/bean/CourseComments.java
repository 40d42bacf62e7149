/*
 * Comment list plus two int counts, commentTotalNum and commentNum, which are 0 when not set.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 课程/资讯评论列表
 */
public class CourseComments {
	private List<Comment> commentList;
	private int commentTotalNum;
	private int commentNum;

	public List<Comment> getCommentList() {
		return commentList;
	}

	public int getCommentTotalNum() {
		return commentTotalNum;
	}

	public int getCommentNum() {
		return commentNum;
	}
}
