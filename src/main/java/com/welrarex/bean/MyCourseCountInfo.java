/*
 * Four counts of the student's courses, one for each pairing of finished or unfinished with the Bi
 * or Xuan kind; no total is computed here, so callers add the four themselves.
 */
package com.welrarex.bean;

/**
 * 我的课程数量（必修/选修，已完成/未完成）
 */
public class MyCourseCountInfo {
	private int unFinishedBi;
	private int unFinishedXuan;
	private int finishedBi;
	private int finishedXuan;

	public int getUnFinishedBi() {
		return unFinishedBi;
	}

	public int getUnFinishedXuan() {
		return unFinishedXuan;
	}

	public int getFinishedBi() {
		return finishedBi;
	}

	public int getFinishedXuan() {
		return finishedXuan;
	}
}
