/*
 * Read-only holder for one related article: image, title, browse count, source, id and category
 * id, with getters and no setters.
 */
package com.welrarex.bean;

/**
 * 相关资讯
 */
public class AboutArticlesBean {
	private String img;
	private String title;
	private int browse;
	private String source;
	private int id;
	private int category_id;

	public String getImg() {
		return img;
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

	public int getId() {
		return id;
	}

	public int getCategory_id() {
		return category_id;
	}
}
