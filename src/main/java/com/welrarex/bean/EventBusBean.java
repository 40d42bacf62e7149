/*
 * EventBus message pairing a page tag with a payload stored as Object, so a receiver must cast obj
 * back to whatever type the sender put in; MessageBean is one such payload.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * EventBus 消息：dataTag 指明接收的页面，obj 为携带的数据
 */
public class EventBusBean {
	private String dataTag;
	private Object obj;

	public EventBusBean(String dataTag, Object obj) {
		this.dataTag = dataTag;
		this.obj = obj;
	}

	public String getDataTag() {
		return dataTag;
	}

	public Object getObj() {
		return obj;
	}

	/**
	 * 筛选条件：时间(title)和所选标签(list)
	 */
	public static class MessageBean {
		private String title;
		private List<String> list;

		public MessageBean(String title, List<String> list) {
			this.title = title;
			this.list = list;
		}

		public String getTitle() {
			return title;
		}

		public List<String> getList() {
			return list;
		}
	}
}
