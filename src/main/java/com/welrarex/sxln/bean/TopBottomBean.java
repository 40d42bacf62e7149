/*
 * Read-only tree for the home sections response. Each resultList entry is one section: a title
 * block plus three lists for courses, articles and pushes. Sections are read by index, so their
 * order matters. No code here decides which list a section fills.
 */
package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/topBottom 的返回：首页各栏目，按下标取用
 */
public class TopBottomBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Entries are read by position, so an index must be below the list's size.
         */
        private List<ResultListEntity> resultList;

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            /**
             * The field and getter keep the spelling titile as written.
             */
            private TitileEntity titile;
            /**
             * Each list stays null unless it is filled, so check the list a section is expected to
             * use before iterating.
             */
            private List<CourseBean> courselist;
            private List<AboutArticles> articlelist;
            private List<PushListEntity> pushList;

            public TitileEntity getTitile() {
                return titile;
            }

            public List<CourseBean> getCourselist() {
                return courselist;
            }

            public List<AboutArticles> getArticlelist() {
                return articlelist;
            }

            public List<PushListEntity> getPushList() {
                return pushList;
            }

            public static class TitileEntity {
                private int category_id;
                private String name;
                private String img;
                /**
                 * type is an int; only the values 0 and 2 are annotated.
                 */
                private int type;// 0 大图列表，2 无来源

                public int getCategory_id() {
                    return category_id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public int getType() {
                    return type;
                }
            }
        }
    }
}
