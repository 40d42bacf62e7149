/*
 * Read-only holder for one home category column: an int id, a name, an image, and two int type
 * fields. HomeCategoryColumnParseBean returns a list of these.
 */
package com.welrarex.sxln.bean;

/**
 * 首页分类栏目
 */
public class CategoryColumsBean {
    private int category_id;
    private String name;
    private String img;
    /**
     * type and type_new are separate ints; no code here interprets either one.
     */
    private int type;
    private int type_new;

    public int getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public int getType_new() {
        return type_new;
    }
}
