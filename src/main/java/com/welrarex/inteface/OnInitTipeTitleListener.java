/*
 * Delivers course types as a TypeTitle holding an untyped list.
 */
package com.welrarex.inteface;

import com.welrarex.bean.TypeTitle;

/**
 * 课程类型回调
 */
public interface OnInitTipeTitleListener {
    void gettype(TypeTitle typeTitle);
}
