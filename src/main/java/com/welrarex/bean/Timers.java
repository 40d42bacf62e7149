package com.welrarex.bean;

/**
 * 听课计时
 */
public class Timers {
}
