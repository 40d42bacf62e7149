/*
 * Read-only holder for one push entry: an int id, a name, an image and a start time. PushSecBean
 * and TopBottomBean hold lists of it.
 */
package com.welrarex.sxln.bean;

/**
 * 推送条目（首页特别推送栏目、推送列表共用）
 */
public class PushListEntity {
    private int id;
    private String name;
    private String img;
    /**
     * Kept as a String; no date parsing happens here.
     */
    private String begin_time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getBegin_time() {
        return begin_time;
    }
}
