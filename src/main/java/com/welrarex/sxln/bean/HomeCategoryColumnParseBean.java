/*
 * Read-only holder for the home category column response: an error code string plus a list of
 * CategoryColumsBean.
 */
package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/categoryColumn 的返回
 */
public class HomeCategoryColumnParseBean {
    /**
     * error_code is a String, so compare it as text; it stays null when it is never set.
     */
    private String error_code;
    private DataEntity data;

    public String getError_code() {
        return error_code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<CategoryColumsBean> categoryColums;

        public List<CategoryColumsBean> getCategoryColums() {
            return categoryColums;
        }
    }
}
