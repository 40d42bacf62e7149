/*
 * Login count and online minutes as ints, shown by MyRecord with units appended.
 */
package com.welrarex.bean;

/**
 * 学时记录
 */
public class XueXiJiLuBean {
    private int loginTimes; // 登录次数
    private int onlineMinutes; // 在线时长（分钟）

    public int getLoginTimes() {
        return loginTimes;
    }

    public int getOnlineMinutes() {
        return onlineMinutes;
    }
}
