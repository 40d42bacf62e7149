/*
 * Holds the push list response as data.pushList, whose elements are a nested subclass of the
 * top-level PushListEntity.
 */
package com.welrarex.sxln.bean;

import java.util.List;

/**
 * wsdx/pushList 的返回（推送列表）
 */
public class PushSecBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<PushListEntity> pushList;

        public List<PushListEntity> getPushList() {
            return pushList;
        }

        /**
         * The nested class has the same simple name as its parent, so the parent is named in full
         * here. Code that uses either one must import the one it means.
         */
        public static class PushListEntity extends com.welrarex.sxln.bean.PushListEntity {
        }
    }
}
