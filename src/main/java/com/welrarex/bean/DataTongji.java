package com.welrarex.bean;

/**
 * 学习数据统计
 */
public class DataTongji {
}
