/*
 * Holds a list of tags under data.tagList. Each tag is an int id and a name, and the same shape
 * serves both responses.
 */
package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/tagList、wsdx/personCenter 的返回
 */
public class TagBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Stays null unless it is filled.
         */
        private List<TagListEntity> tagList;

        public List<TagListEntity> getTagList() {
            return tagList;
        }

        public static class TagListEntity {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
