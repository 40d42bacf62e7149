/*
 * Holds a push type and id, a topic-collection flag, an error code and a message as strings, and a
 * nested CourseLesson made of int counters, flags and a SystemMessage. Every member is a plain
 * field with a getter and setter. No method validates, converts or derives anything, so each field
 * reads back exactly what was last set. A field that was never set reads as the Java default:
 * null, 0 or false.
 */
package com.welrarex.bean;

public class AudioBean {
	/**
	 * The field name is capitalised. Its setter assigns it without this. because the parameter
	 * pushType differs in case, so the two never shadow each other.
	 */
	private String PushType;
	private int PushId;
	private boolean isTopicCollection;
	private String error_code;
	private String msg;
	private CourseLesson data;

	public String getPushType() {
		return PushType;
	}

	public void setPushType(String pushType) {
		PushType = pushType;
	}

	public int getPushId() {
		return PushId;
	}

	public void setPushId(int pushId) {
		PushId = pushId;
	}

	/**
	 * This pair follows the boolean bean pattern: isTopicCollection() reads the field and
	 * setTopicCollection(boolean) writes it, so the property name seen by bean tools is
	 * topicCollection.
	 */
	public boolean isTopicCollection() {
		return isTopicCollection;
	}

	public void setTopicCollection(boolean topicCollection) {
		isTopicCollection = topicCollection;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public CourseLesson getData() {
		return data;
	}

	public void setData(CourseLesson data) {
		this.data = data;
	}

	/**
	 * This is a non-static inner class, so each CourseLesson instance holds a reference to an
	 * enclosing AudioBean. It must be built from one, for example outer.new CourseLesson().
	 */
	public class CourseLesson {

		private int commentTotalNum;
		private int collection;
		private int praise;
		private int msgFlag;
		private int selected;
		private int flag0;
		private int flag1;
		private int msgNum;
		private SystemMessage systemMessage;
		private boolean firstHaveNew;


		public boolean isFirstHaveNew() {
			return firstHaveNew;
		}

		public void setFirstHaveNew(boolean firstHaveNew) {
			this.firstHaveNew = firstHaveNew;
		}

		public SystemMessage getSystemMessage() {
			return systemMessage;
		}

		public void setSystemMessage(SystemMessage systemMessage) {
			this.systemMessage = systemMessage;
		}

		public int getFlag1() {
			return flag1;
		}

		public void setFlag1(int flag1) {
			this.flag1 = flag1;
		}

		public int getFlag0() {
			return flag0;
		}

		public void setFlag0(int flag0) {
			this.flag0 = flag0;
		}

		public int getMsgFlag() {
			return msgFlag;
		}

		public void setMsgFlag(int msgFlag) {
			this.msgFlag = msgFlag;
		}

		public int getMsgNum() {
			return msgNum;
		}

		public void setMsgNum(int msgNum) {
			this.msgNum = msgNum;
		}

		public int getCommentTotalNum() {
			return commentTotalNum;
		}

		public int getPraise() {
			return praise;
		}

		public void setPraise(int praise) {
			this.praise = praise;
		}

		public void setCommentTotalNum(int commentTotalNum) {
			this.commentTotalNum = commentTotalNum;
		}

		public int getSelected() {
			return selected;
		}

		public void setSelected(int selected) {
			this.selected = selected;
		}

		public int getCollection() {
			return collection;
		}

		public void setCollection(int collection) {
			this.collection = collection;
		}
	}

}
