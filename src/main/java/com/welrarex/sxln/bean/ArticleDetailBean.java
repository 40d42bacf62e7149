/*
 * Read-only tree for one article detail response. data holds the article, the viewer's like and
 * collect flags, and the related articles as AboutArticles. The nested classes follow the nesting
 * of the response and expose only getters.
 */
package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/articleDetail 的返回
 */
public class ArticleDetailBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private ArticleEntity article;
        /**
         * An int defaults to 0 when it is never set, so a missing flag reads the same as any value
         * other than 1.
         */
        private int like;// 1 已点赞
        private int collect;// 1 已收藏
        /**
         * Stays null unless it is filled, so check for null before iterating.
         */
        private List<AboutArticles> aboutArticles;

        public ArticleEntity getArticle() {
            return article;
        }

        public int getLike() {
            return like;
        }

        public int getCollect() {
            return collect;
        }

        public List<AboutArticles> getAboutArticles() {
            return aboutArticles;
        }

        public static class ArticleEntity {
            private String title;
            /**
             * Counts are plain ints; no code here formats or validates them.
             */
            private int ckgood_num;
            private int collection_num;
            private int browse;
            private String source;
            /**
             * Kept as a String; no date parsing happens here.
             */
            private String create_time;
            private String content;

            public String getTitle() {
                return title;
            }

            public int getCkgood_num() {
                return ckgood_num;
            }

            public int getCollection_num() {
                return collection_num;
            }

            public int getBrowse() {
                return browse;
            }

            public String getSource() {
                return source;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
