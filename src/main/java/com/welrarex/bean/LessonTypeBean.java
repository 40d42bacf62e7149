/*
 * Holds lesson-type settings as plain fields: three strings, a long creation time and a list of
 * strings, each read and written through a getter and a setter.
 */
package com.welrarex.bean;

import java.util.List;

public class LessonTypeBean {
    private String assembleType;
    private String domain;
    private String cycle;
    private long CreateTime;
    private List<String> lessontype;

    public List<String> getLessontype() {
        return lessontype;
    }

    public void setLessontype(List<String> lessontype) {
        this.lessontype = lessontype;
    }

    public String getAssembleType() {
        return assembleType;
    }

    public void setAssembleType(String assembleType) {
        this.assembleType = assembleType;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        // The parameter differs from the field CreateTime only in case, and Java names are
        // case-sensitive, so this unqualified name refers to the field.
        CreateTime = createTime;
    }
}
