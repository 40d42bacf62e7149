/*
 * Delivers a test paper as a LeiTaiTest object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.LeiTaiTest;

/**
 * 擂台考试回调
 */
public interface LeiTaiTestListener {
    void getLeiTaiTest(LeiTaiTest leiTaiTest);
}
