/*
 * Abstract base whose one method, getdata, takes the URL to fetch.
 */
package com.welrarex.net;

/**
 * 数据获取基类
 */
public abstract class Data {

    public abstract void getdata(String url);
}
