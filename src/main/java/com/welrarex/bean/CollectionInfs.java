/*
 * Wraps the list of collected course entries.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectionInfs {
	private List<CollectionInf> list;

	public List<CollectionInf> getList() {
		return list;
	}
}
