/*
 * MyRecord implements this to fill its three study-statistics views.
 */
package com.welrarex.inteface;

import com.welrarex.bean.DataTongji;

/**
 * 数据统计回调
 */
public interface DataTongjiListener {
    void getDataTongjiBean(DataTongji dataTongji);
}
