package com.welrarex.bean;

/**
 * 版本更新信息
 */
public class UpdataInfo {
}
