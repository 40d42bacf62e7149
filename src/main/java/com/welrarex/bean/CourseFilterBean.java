package com.welrarex.bean;

import java.util.List;

/**
 * 课程筛选条件（来源、课程类型）
 */
public class CourseFilterBean {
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
		private List<TagThirdEntity> tagThird;

		public List<TagThirdEntity> getTagThird() {
			return tagThird;
		}

		public static class TagThirdEntity {
			private List<ListEntity> list;

			public List<ListEntity> getList() {
				return list;
			}

			public static class ListEntity {
				private String id;
				private String name;

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}
			}
		}
	}
}
