/*
 * Delivers a list of MyClassBeans, each holding one class.
 */
package com.welrarex.inteface;

import com.welrarex.bean.MyClassBeans;

import java.util.List;

/**
 * 我的班级回调
 */
public interface OnInitMyClassListener {
    void getclass(List<MyClassBeans> myClassBeans);
}
