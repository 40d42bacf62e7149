/*
 * Delivers timing data as a Timers object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.Timers;

/**
 * 听课计时回调
 */
public interface OnInitTimerListener {
    void getOnInitTimer(Timers timers);
}
