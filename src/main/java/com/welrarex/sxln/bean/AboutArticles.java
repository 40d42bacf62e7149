/*
 * Read-only holder for one article entry. Its fields have only getters, so they are set from
 * outside by whatever builds the object from a response. CollectBean and CommentListBean extend it
 * to reuse these fields.
 */
package com.welrarex.sxln.bean;

/**
 * 资讯条目（相关资讯、资讯列表、首页栏目、收藏、评论共用）
 */
public class AboutArticles {
    private int id;
    private int category_id;
    private String title;
    private int browse;
    private String source;
    private String img;
    private String column_img;

    public int getId() {
        return id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getTitle() {
        return title;
    }

    public int getBrowse() {
        return browse;
    }

    public String getSource() {
        return source;
    }

    public String getImg() {
        return img;
    }

    public String getColumn_img() {
        return column_img;
    }
}
