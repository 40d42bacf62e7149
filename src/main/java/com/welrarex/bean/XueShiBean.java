package com.welrarex.bean;

/**
 * 学时
 */
public class XueShiBean {
}
