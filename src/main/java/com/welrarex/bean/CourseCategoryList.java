/*
 * Represents a category with string id, name, pid, seq and course_count, plus entries stored in
 * two forms. The first is four fixed numbered slots: secondId0..3, secondName0..3 and
 * secondCourseCount0..3. The second is an open-ended list of SingleItem objects in secodeArray.
 * Each slot index groups an id, a name and a count, matching the three fields of the same names
 * inside SingleItem. No method copies between the slots and the list, so the caller must keep them
 * consistent.
 */
package com.welrarex.bean;

import java.util.List;

public class CourseCategoryList {

    private String id;
    /**
     * course_count is a String while the slot counts below are ints, so comparing or summing them
     * against it needs a parse first.
     */
    private String course_count;
    private String name;
    private String pid;
    private String seq;
    private int mun;
    /**
     * haveNew is declared both here and in each SingleItem, and nothing here derives the category
     * flag from its items, so each must be set on its own.
     */
    private boolean haveNew;
    /**
     * The field holds the list reference itself. setSecodeArray stores the caller's list and
     * getSecodeArray returns that same list, so changes made through either side are seen by both.
     * The field is null until it is set.
     */
    private List<SingleItem> secodeArray;
    /**
     * The numbered slot fields limit the fixed form to four entries, indexes 0 to 3. Any further
     * entry can be kept only in secodeArray.
     */
    private int secondCourseCount0;
    private int secondCourseCount1;
    private int secondCourseCount2;
    private int secondCourseCount3;
    private int secondId0;
    private int secondId1;
    private int secondId2;
    private int secondId3;
    private String secondName0;
    private String secondName1;
    private String secondName2;
    private String secondName3;
    /**
     * ids is declared both here and in SingleItem as an independent String, and no method joins,
     * splits or syncs the two.
     */
    private String ids;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public boolean isHaveNew() {
        return haveNew;
    }

    public void setHaveNew(boolean haveNew) {
        this.haveNew = haveNew;
    }

    public List<SingleItem> getSecodeArray() {
        return secodeArray;
    }

    public void setSecodeArray(List<SingleItem> secodeArray) {
        this.secodeArray = secodeArray;
    }

    public int getMun() {
        return mun;
    }

    public void setMun(int mun) {
        this.mun = mun;
    }

    public int getSecondCourseCount0() {
        return secondCourseCount0;
    }

    public void setSecondCourseCount0(int secondCourseCount0) {
        this.secondCourseCount0 = secondCourseCount0;
    }

    public int getSecondCourseCount1() {
        return secondCourseCount1;
    }

    public void setSecondCourseCount1(int secondCourseCount1) {
        this.secondCourseCount1 = secondCourseCount1;
    }

    public int getSecondCourseCount2() {
        return secondCourseCount2;
    }

    public void setSecondCourseCount2(int secondCourseCount2) {
        this.secondCourseCount2 = secondCourseCount2;
    }

    public int getSecondCourseCount3() {
        return secondCourseCount3;
    }

    public void setSecondCourseCount3(int secondCourseCount3) {
        this.secondCourseCount3 = secondCourseCount3;
    }

    public int getSecondId0() {
        return secondId0;
    }

    public void setSecondId0(int secondId0) {
        this.secondId0 = secondId0;
    }

    public int getSecondId1() {
        return secondId1;
    }

    public void setSecondId1(int secondId1) {
        this.secondId1 = secondId1;
    }

    public int getSecondId2() {
        return secondId2;
    }

    public void setSecondId2(int secondId2) {
        this.secondId2 = secondId2;
    }

    public int getSecondId3() {
        return secondId3;
    }

    public void setSecondId3(int secondId3) {
        this.secondId3 = secondId3;
    }

    public String getSecondName0() {
        return secondName0;
    }

    public void setSecondName0(String secondName0) {
        this.secondName0 = secondName0;
    }

    public String getSecondName1() {
        return secondName1;
    }

    public void setSecondName1(String secondName1) {
        this.secondName1 = secondName1;
    }

    public String getSecondName2() {
        return secondName2;
    }

    public void setSecondName2(String secondName2) {
        this.secondName2 = secondName2;
    }

    public String getSecondName3() {
        return secondName3;
    }

    public void setSecondName3(String secondName3) {
        this.secondName3 = secondName3;
    }

    public String getCourse_count() {
        return course_count;
    }

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }


    /**
     * This is a non-static inner class, so each SingleItem holds a reference to its enclosing
     * CourseCategoryList. It must be created from one, for example category.new SingleItem(),
     * which matters for any code that builds items outside this class.
     */
    public class SingleItem {
        private int secondId;
        private String secondName;
        private int secondCourseCount;
        private boolean haveNew;
        private String ids;

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public boolean isHaveNew() {
            return haveNew;
        }

        public void setHaveNew(boolean haveNew) {
            this.haveNew = haveNew;
        }

        public int getSecondCourseCount() {
            return secondCourseCount;
        }

        public void setSecondCourseCount(int secondCourseCount) {
            this.secondCourseCount = secondCourseCount;
        }

        public int getSecondId() {
            return secondId;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public String getSecondName() {
            return secondName;
        }

        public void setSecondName(String secondName) {
            this.secondName = secondName;
        }
    }
}
