package com.welrarex.bean;

/**
 * 擂台详情
 */
public class LeiTaiDetail {
}
