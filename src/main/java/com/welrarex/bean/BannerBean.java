/*
 * Holds the home page banner list; each entry carries an image URL, name and path, a numeric
 * target id, and target and assemble types as strings.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerBean {
	private List<BannerImagesEntity> bannerImages;

	public List<BannerImagesEntity> getBannerImages() {
		return bannerImages;
	}

	/**
	 * Entry values are read-only; target_id is 0 and the strings are null when not set.
	 */
	public static class BannerImagesEntity {
		private String img_url;
		private String img_name;
		private String img_path;
		private int target_id;
		private String target_type;
		private String assemble_type;

		public String getImg_url() {
			return img_url;
		}

		public String getImg_name() {
			return img_name;
		}

		public String getImg_path() {
			return img_path;
		}

		public int getTarget_id() {
			return target_id;
		}

		public String getTarget_type() {
			return target_type;
		}

		public String getAssemble_type() {
			return assemble_type;
		}
	}
}
