/*
 * Starts an activity by class, taking the context explicitly, unlike ICommon.
 */
package com.welrarex.inteface;

import android.content.Context;

/**
 * 界面跳转
 */
public interface IScattered {
    void startActivity(Context con, Class TotalActivity);
}
