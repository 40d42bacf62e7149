/*
 * Delivers score and used time inside a PaperSubmitResult.
 */
package com.welrarex.inteface;

import com.welrarex.bean.PaperSubmitResult;

/**
 * 提交试卷回调
 */
public interface PaperSubmitListener {
    void getPaperSubmitResult(PaperSubmitResult paperSubmitResult);
}
