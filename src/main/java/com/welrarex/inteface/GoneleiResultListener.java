/*
 * Delivers the submit result as a SubmitGoneLeiResult object.
 */
package com.welrarex.inteface;

import com.welrarex.bean.SubmitGoneLeiResult;

/**
 * 攻擂提交结果回调
 */
public interface GoneleiResultListener {
    void getGongleiResult(SubmitGoneLeiResult submitGoneLeiResult);
}
