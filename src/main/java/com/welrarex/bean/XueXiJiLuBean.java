package com.welrarex.bean;

/**
 * 学时记录
 */
public class XueXiJiLuBean {
}
