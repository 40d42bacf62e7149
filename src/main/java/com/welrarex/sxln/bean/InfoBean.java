package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/articleList、wsdx/articleSeatch 的返回
 */
public class InfoBean {
    private String error_code;
    private String msg;
    private DataEntity data;

    public String getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<AboutArticles> articleList;

        public List<AboutArticles> getArticleList() {
            return articleList;
        }
    }
}
