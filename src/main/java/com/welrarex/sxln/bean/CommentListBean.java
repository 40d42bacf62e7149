/*
 * Read-only tree for the user's own comments response. Each entry pairs the comment with the
 * article or course it targets, plus a like count. The comment's target_type tells which of
 * article and courseBase applies. The nested target types extend AboutArticles and
 * CourseBean.CourseBaseEntity, and each adds one String field.
 */
package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/myCommits 的返回（我的评论）
 */
public class CommentListBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<MyCommentListEntity> myCommentList;

        public List<MyCommentListEntity> getMyCommentList() {
            return myCommentList;
        }

        public static class MyCommentListEntity {
            /**
             * Read comment.getTarget_type() first to decide whether to use article or courseBase.
             */
            private CommentEntity comment;
            private ArticleEntity article;
            private CourseBaseEntity courseBase;
            /**
             * Defaults to 0 when it is never set.
             */
            private int ckGoodNum;

            public CommentEntity getComment() {
                return comment;
            }

            public ArticleEntity getArticle() {
                return article;
            }

            public CourseBaseEntity getCourseBase() {
                return courseBase;
            }

            public int getCkGoodNum() {
                return ckGoodNum;
            }

            public static class CommentEntity {
                private String target_type;// article / course
                private String student_name;
                /**
                 * Kept as a String; no date parsing happens here.
                 */
                private String created_time;
                private String content;

                public String getTarget_type() {
                    return target_type;
                }

                public String getStudent_name() {
                    return student_name;
                }

                public String getCreated_time() {
                    return created_time;
                }

                public String getContent() {
                    return content;
                }
            }

            public static class ArticleEntity extends AboutArticles {
                /**
                 * article_type is a String, so compare it against the text "2", not the number 2.
                 */
                private String article_type;// 2 词条

                public String getArticle_type() {
                    return article_type;
                }
            }

            public static class CourseBaseEntity extends CourseBean.CourseBaseEntity {
                /**
                 * Adds assemble_type, which CourseBean.CourseBaseEntity does not have;
                 * CourseLessonEntity has its own copy.
                 */
                private String assemble_type;

                public String getAssemble_type() {
                    return assemble_type;
                }
            }
        }
    }
}
