/*
 * Wraps the related-article list inside a data object; either level is null when not set.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 相关资讯列表
 */
public class AboutArtleListParseBean {
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private List<AboutArticlesBean> aboutArticles;

		public List<AboutArticlesBean> getAboutArticles() {
			return aboutArticles;
		}
	}
}
