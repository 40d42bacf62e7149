/*
 * Holds one push detail response on top of BaseResultBean. data.pushVO pairs the push's intro and
 * image with the courses it contains. The course entries are empty subclasses of CourseBean, so
 * every course getter applies to them.
 */
package com.welrarex.sxln.bean;

import com.welrarex.bean.BaseResultBean;

import java.util.List;

/**
 * wsdx/pushDetail 的返回（一条推送及其课程）
 */
public class PushBean extends BaseResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private PushVOEntity pushVO;

        public PushVOEntity getPushVO() {
            return pushVO;
        }

        public static class PushVOEntity {
            private PushEntity push;
            /**
             * Stays null unless it is filled, so check for null before iterating.
             */
            private List<CoursesEntity> courses;

            public PushEntity getPush() {
                return push;
            }

            public List<CoursesEntity> getCourses() {
                return courses;
            }

            public static class PushEntity {
                private String intro;
                private String img;

                public String getIntro() {
                    return intro;
                }

                public String getImg() {
                    return img;
                }
            }

            /**
             * Empty subclass that reuses every CourseBean field and getter.
             */
            public static class CoursesEntity extends CourseBean {
            }
        }
    }
}
