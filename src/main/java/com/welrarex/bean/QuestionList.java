/*
 * Holds one question as text fields plus a local collection flag, and can be serialized as a
 * whole. Numeric-looking values such as score, difficulty and counts are held as String, so
 * callers must parse them before doing any arithmetic or ordering. No serialVersionUID is
 * declared, so the JVM derives one from the class shape; adding or removing a field changes it,
 * and objects serialized before the change then fail to deserialize.
 */
package com.welrarex.bean;

import java.io.Serializable;

public class QuestionList implements Serializable{

	private String analysis;
	private String answer;
	private String category_id;
	private String created_time;
	private String created_userid;
	private String difficulty;
	private String finished_times;
	private String id;
	private String item1_id;
	private String item2_id;
	private String item3_id;
	private String item4_id;
	/**
	 * Item references sit in four fixed slots; nothing here ties their count to item_num.
	 */
	private String item_num;
	private String parent_id;
	private String passed_times;
	/**
	 * Compared as a String, "10" sorts before "9", so parse it to a number before ranking.
	 */
	private String score;
	private String sub_count;
	private String target_id;
	private String target_type;
	private String title;
	private String type;
	/**
	 * Not copied from question data; it is a separate flag that callers set on this object.
	 */
	private boolean isCollection;
	/**
	 * Because of the is/set naming, JavaBeans tools see the property as "collection", not
	 * "isCollection".
	 */
	public boolean isCollection() {
		return isCollection;
	}
	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}
	public String getAnalysis() {
		return analysis;
	}
	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getCreated_time() {
		return created_time;
	}
	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}
	public String getCreated_userid() {
		return created_userid;
	}
	public void setCreated_userid(String created_userid) {
		this.created_userid = created_userid;
	}
	public String getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}
	public String getFinished_times() {
		return finished_times;
	}
	public void setFinished_times(String finished_times) {
		this.finished_times = finished_times;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getItem1_id() {
		return item1_id;
	}
	public void setItem1_id(String item1_id) {
		this.item1_id = item1_id;
	}
	public String getItem2_id() {
		return item2_id;
	}
	public void setItem2_id(String item2_id) {
		this.item2_id = item2_id;
	}
	public String getItem3_id() {
		return item3_id;
	}
	public void setItem3_id(String item3_id) {
		this.item3_id = item3_id;
	}
	public String getItem4_id() {
		return item4_id;
	}
	public void setItem4_id(String item4_id) {
		this.item4_id = item4_id;
	}
	public String getItem_num() {
		return item_num;
	}
	public void setItem_num(String item_num) {
		this.item_num = item_num;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getPassed_times() {
		return passed_times;
	}
	public void setPassed_times(String passed_times) {
		this.passed_times = passed_times;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getSub_count() {
		return sub_count;
	}
	public void setSub_count(String sub_count) {
		this.sub_count = sub_count;
	}
	public String getTarget_id() {
		return target_id;
	}
	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}
	public String getTarget_type() {
		return target_type;
	}
	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
