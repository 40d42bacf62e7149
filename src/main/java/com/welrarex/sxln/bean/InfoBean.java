/*
 * Holds an article list response as a list of AboutArticles and adds data on top of the fields
 * inherited from BaseResultBean.
 */
package com.welrarex.sxln.bean;

import com.welrarex.bean.BaseResultBean;

import java.util.List;

/**
 * wsdx/articleList、wsdx/articleSeatch 的返回
 */
public class InfoBean extends BaseResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Stays null unless it is filled.
         */
        private List<AboutArticles> articleList;

        public List<AboutArticles> getArticleList() {
            return articleList;
        }
    }
}
