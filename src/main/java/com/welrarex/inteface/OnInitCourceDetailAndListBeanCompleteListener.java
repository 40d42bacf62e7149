/*
 * Delivers course detail and its list together in one CourceDetailAndListBean.
 */
package com.welrarex.inteface;

import com.welrarex.bean.CourceDetailAndListBean;

/**
 * 课程详情回调
 */
public interface OnInitCourceDetailAndListBeanCompleteListener {
    void getCourceDetailAndListBean(CourceDetailAndListBean courceDetailAndListBean);
}
