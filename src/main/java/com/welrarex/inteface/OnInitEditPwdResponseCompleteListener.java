/*
 * The password reply is typed as HotSearchBean, so it arrives as a string list.
 */
package com.welrarex.inteface;

import com.welrarex.bean.HotSearchBean;

/**
 * 修改密码回调
 */
public interface OnInitEditPwdResponseCompleteListener {
    void getEditPwdResponse(HotSearchBean bean);
}
