/*
 * Delivers the login reply, student and system user included, as LoginInf.
 */
package com.welrarex.inteface;

import com.welrarex.bean.LoginInf;

/**
 * 登录回调
 */
public interface OnInitLoginInfCompleteListener {
    void getuserInf(LoginInf loginInf);
}
