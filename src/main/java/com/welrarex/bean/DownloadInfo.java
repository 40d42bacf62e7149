/*
 * Record of one download joining the course's display data (title, teacher, small image, lesson
 * type, minutes, learning hours, demand times) with transfer data (URL, file name, save path,
 * progress, length) and the xUtils HttpHandler state and handler. It has only plain getters and
 * setters; no field is derived from another here.
 */
package com.welrarex.bean;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 一条视频下载记录，由DownloadManager保存（Gson转成JSON），handler不保存
 */
public class DownloadInfo {
    private int courseId;
    private String title;
    private String teacherName;
    private String smallImgUrl;
    private String lessonType;
    private int minutes;
    // 学时
    private double learningHours;
    // 点播次数
    private int demandTimes;
    private String downloadUrl;
    private String fileName;
    private String fileSavePath;
    /**
     * progress and fileLength are longs, so values above the int limit of 2,147,483,647 still fit;
     * a completion ratio progress / fileLength needs fileLength above 0.
     */
    private long progress;
    private long fileLength;
    /**
     * volatile so a state set on a download callback thread is seen by other threads reading it;
     * unlike the handler it is not transient, so Gson saves it with the record.
     */
    private volatile HttpHandler.State state;
    /**
     * transient keeps Gson from writing the live handler, so a record read back from JSON has a
     * null handler until a new download sets one; volatile makes a handler set on one thread
     * visible to others.
     */
    private transient volatile HttpHandler<File> handler;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public double getLearningHours() {
        return learningHours;
    }

    public void setLearningHours(double learningHours) {
        this.learningHours = learningHours;
    }

    public int getDemandTimes() {
        return demandTimes;
    }

    public void setDemandTimes(int demandTimes) {
        this.demandTimes = demandTimes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public HttpHandler<File> getHandler() {
        return handler;
    }

    public void setHandler(HttpHandler<File> handler) {
        this.handler = handler;
    }
}
