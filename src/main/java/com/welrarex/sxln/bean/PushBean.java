package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/pushDetail 的返回（一条推送及其课程）
 */
public class PushBean {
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
        private PushVOEntity pushVO;

        public PushVOEntity getPushVO() {
            return pushVO;
        }

        public static class PushVOEntity {
            private PushEntity push;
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

            public static class CoursesEntity extends CourseBean {
            }
        }
    }
}
