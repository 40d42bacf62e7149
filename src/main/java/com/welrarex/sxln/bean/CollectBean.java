/*
 * Read-only tree for the favourites response. data carries three lists, one for each kind of
 * favourite, and each list has its own nested element type. Course and article entries reuse
 * CourseBean and AboutArticles through empty subclasses. Question entries have their own fields
 * and are Serializable, so they can travel in an Intent extra.
 */
package com.welrarex.sxln.bean;

import java.io.Serializable;
import java.util.List;

/**
 * courseStudent/collectionCourse 的返回（type 1 课程，2 资讯，3 试题）
 */
public class CollectBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Each list stays null unless it is filled, so check for null before use.
         */
        private List<CourseListEntity> courseList;
        private List<ArticleListEntity> articleList;
        private List<QuestionListEntity> questionList;

        public List<CourseListEntity> getCourseList() {
            return courseList;
        }

        public List<ArticleListEntity> getArticleList() {
            return articleList;
        }

        public List<QuestionListEntity> getQuestionList() {
            return questionList;
        }

        /**
         * Empty subclass: it gets its own type name and reuses every CourseBean field and getter
         * unchanged.
         */
        public static class CourseListEntity extends CourseBean {
        }

        /**
         * Empty subclass: it reuses every AboutArticles field and getter.
         */
        public static class ArticleListEntity extends AboutArticles {
        }

        // 放进 Intent 传给 QuestionDetailActivity
        public static class QuestionListEntity implements Serializable {
            /**
             * All fields are ints or Strings, so Java serialization needs no other Serializable
             * types for this class.
             */
            private int id;
            /**
             * type is a String here, unlike the int type fields in the other beans.
             */
            private String type;
            private String title;
            private String answer;
            private String analysis;
            /**
             * The four option ids are fixed fields, so one question holds at most four. item_num
             * is read separately from them.
             */
            private int item_num;
            private String item1_id;
            private String item2_id;
            private String item3_id;
            private String item4_id;
            private String updated_time;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getAnswer() {
                return answer;
            }

            public String getAnalysis() {
                return analysis;
            }

            public int getItem_num() {
                return item_num;
            }

            public String getItem1_id() {
                return item1_id;
            }

            public String getItem2_id() {
                return item2_id;
            }

            public String getItem3_id() {
                return item3_id;
            }

            public String getItem4_id() {
                return item4_id;
            }

            public String getUpdated_time() {
                return updated_time;
            }
        }
    }
}
