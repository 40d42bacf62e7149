/*
 * Read-only holder for one course entry, split into three parts: the lesson, the course base, and
 * the learning setting. Other beans extend this class or its nested classes, so changing a field
 * here changes all of those responses too.
 */
package com.welrarex.sxln.bean;

/**
 * 课程条目（相关课程、猜你喜欢、首页栏目、推送、收藏共用）
 */
public class CourseBean {
    /**
     * Each part stays null unless it is filled, so check for null before calling its getters.
     */
    private CourseLessonEntity courseLesson;
    private CourseBaseEntity courseBase;
    private CourseLearningSettingEntity courseLearningSetting;

    public CourseLessonEntity getCourseLesson() {
        return courseLesson;
    }

    public CourseBaseEntity getCourseBase() {
        return courseBase;
    }

    public CourseLearningSettingEntity getCourseLearningSetting() {
        return courseLearningSetting;
    }

    public static class CourseLessonEntity {
        private int course_id;
        /**
         * A String with no values defined here.
         */
        private String assemble_type;
        private String title;
        private int viewed_num;

        public int getCourse_id() {
            return course_id;
        }

        public String getAssemble_type() {
            return assemble_type;
        }

        public String getTitle() {
            return title;
        }

        public int getViewed_num() {
            return viewed_num;
        }
    }

    public static class CourseBaseEntity {
        private int id;
        private String name;
        /**
         * minutes is a whole-number int, while period in the learning setting is a double.
         */
        private int minutes;
        private String small_img;
        private String url;
        private String media_url;
        /**
         * is_new is a String here; GuessYouLikeBean uses another course base type for this reason.
         */
        private String is_new;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getMinutes() {
            return minutes;
        }

        public String getSmall_img() {
            return small_img;
        }

        public String getUrl() {
            return url;
        }

        public String getMedia_url() {
            return media_url;
        }

        public String getIs_new() {
            return is_new;
        }

        /**
         * The only setter in these beans, so is_new is the only value that code can change after
         * the object is built.
         */
        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }
    }

    public static class CourseLearningSettingEntity {
        /**
         * A double, so fractional values are kept.
         */
        private double period;

        public double getPeriod() {
            return period;
        }
    }
}
