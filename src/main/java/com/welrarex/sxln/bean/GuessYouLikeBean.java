/*
 * Read-only tree for the guess-you-like list response. Each entry reuses CourseBean's lesson and
 * learning-setting types. Its course base comes from com.welrarex.bean.CourseBase, so an entry
 * does not extend CourseBean and cannot be passed where a CourseBean is expected.
 */
package com.welrarex.sxln.bean;

import com.welrarex.bean.CourseBase;

import java.util.List;

/**
 * wsdx/guessYouLikeList 的返回（这里 is_new 是 int，用 CourseBase）
 */
public class GuessYouLikeBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<GuessLikeCoursesEntity> guessLikeCourses;

        public List<GuessLikeCoursesEntity> getGuessLikeCourses() {
            return guessLikeCourses;
        }

        /**
         * Holds its three parts as fields instead of inheriting them, because its courseBase type
         * differs from CourseBean's.
         */
        public static class GuessLikeCoursesEntity {
            private CourseBean.CourseLessonEntity courseLesson;
            private CourseBase courseBase;
            private CourseBean.CourseLearningSettingEntity courseLearningSetting;

            public CourseBean.CourseLessonEntity getCourseLesson() {
                return courseLesson;
            }

            public CourseBase getCourseBase() {
                return courseBase;
            }

            public CourseBean.CourseLearningSettingEntity getCourseLearningSetting() {
                return courseLearningSetting;
            }
        }
    }
}
