/*
 * Delivers the delete outcome, an error code string inside MyCourceDeleteResult.
 */
package com.welrarex.inteface;

import com.welrarex.bean.MyCourceDeleteResult;

/**
 * 删除我的课程回调
 */
public interface OnInitMyCourceDeleteResultCompleteListener {
    void getMydeleteInfoResult(MyCourceDeleteResult myCourceDeleteResult);
}
