/*
 * Course record with setters for teacher, title, video time, video URL, assemble type, id, domain,
 * cycle and creation time, and no getters. createTime is a long here, unlike the Date in
 * CollectionInf.
 */
package com.welrarex.bean;

/**
 * 课程
 */
public class CourseBean {
	private String teacher_name;
	private String title;
	private int video_time;
	private String videoURL;
	private String assembleType;
	private int id;
	private String domain;
	private String cycle;
	private long createTime;

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideo_time(int video_time) {
		this.video_time = video_time;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	public void setAssembleType(String assembleType) {
		this.assembleType = assembleType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
