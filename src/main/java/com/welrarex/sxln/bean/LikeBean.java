/*
 * Holds a course list response. Each element is an empty subclass of CourseBean, so every entry
 * carries a lesson, a course base and a learning setting.
 */
package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/guessYouLike 的返回
 */
public class LikeBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<LikeCourseBasesEntity> likeCourseBases;

        public List<LikeCourseBasesEntity> getLikeCourseBases() {
            return likeCourseBases;
        }

        public static class LikeCourseBasesEntity extends CourseBean {
        }
    }
}
