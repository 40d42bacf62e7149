/*
 * Same shape as LeftInfoListener but a separate type, so neither can stand in for the other.
 */
package com.welrarex.inteface;

import com.welrarex.bean.LeftInfo;

/**
 * 课程分类回调
 */
public interface LeftInfoListener2 {
    void getLeftInfo(LeftInfo leftInfo);
}
