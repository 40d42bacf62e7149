package com.welrarex.bean;

/**
 * 轮播图（type=2）
 */
public class BannerImages {
}
