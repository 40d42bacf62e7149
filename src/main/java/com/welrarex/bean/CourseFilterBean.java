/*
 * Filter options nested as data, then tagThird groups, each holding a list of id and name pairs
 * with string ids. It extends the base result, so an error code and message come with them.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 课程筛选条件（来源、课程类型）
 */
public class CourseFilterBean extends BaseResultBean {
	private DataEntity data;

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
