/*
 * Delivers the class contact book as a list of ClassBookInfo entries.
 */
package com.welrarex.inteface;

import com.welrarex.bean.ClassBookInfo;

import java.util.List;

/**
 * 班级通讯录回调
 */
public interface ClassBookInfosListener {
    void getClassBookInfosResult(List<ClassBookInfo> classBookInfos);
}
