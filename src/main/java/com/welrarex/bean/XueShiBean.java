/*
 * Required and earned learning hours as doubles; MyRecord prints both unformatted, so 12.5 shows
 * as 12.5.
 */
package com.welrarex.bean;

/**
 * 学时
 */
public class XueShiBean {
    private double requiredPeriod; // 要求学时
    private double learnedPeriod; // 已获学时

    public double getRequiredPeriod() {
        return requiredPeriod;
    }

    public double getLearnedPeriod() {
        return learnedPeriod;
    }
}
