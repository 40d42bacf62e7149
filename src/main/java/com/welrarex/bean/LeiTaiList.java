package com.welrarex.bean;

/**
 * 擂台列表项
 */
public class LeiTaiList {
}
