package com.welrarex.sxln.bean;

/**
 * 启动页 wsdx/welcomPages 的返回，目前只解析不读取字段
 */
public class SplashBannerBean {
}
