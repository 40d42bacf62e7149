package com.welrarex.bean;

/**
 * 攻擂提交结果
 */
public class SubmitGoneLeiResult {
}
