/*
 * Carries a course record in which every field, including id, counts, minutes and times, is held
 * as a String. It has one getter and one setter per field and no other logic. Several fields that
 * share names with CourseBase are Strings here rather than ints: id, category_id, minutes,
 * ckgood_num, collection_num, share_num and is_new. No code in either class converts between the
 * two types.
 */
package com.welrarex.bean;

public class CourseBaseBean{
	/**
	 * The id is kept as text, so numeric comparison or arithmetic needs an explicit parse such as
	 * Integer.parseInt. That call throws NumberFormatException for null or non-numeric text.
	 */
	private String id;
	private String multi_category;
	private String category_id;
	private String url;
	private String minutes;
	private String tags;
	private String intro;
	private String name;
	/**
	 * The time fields create_time, record_time and last_play_time are raw strings, and no format
	 * is checked or parsed here. Sorting them as strings matches time order only if every value
	 * uses the same fixed-width format.
	 */
	private String create_time;
	private String ckgood_num;
	private String collection_num;
	private String share_num;
	private String large_img;
	private String small_img;
	private String record_time;
	private String has_zsyd;
	private String play_num;
	private String middle_img;
	private String is_new;
	private String last_play_time;

	/**
	 * Returns the text as set, or null if it was never set. This differs from
	 * CourseBase.getIs_new, which returns an int that defaults to 0, so callers comparing this
	 * value to a number must parse it first.
	 */
	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCkgood_num() {
		return ckgood_num;
	}

	public void setCkgood_num(String ckgood_num) {
		this.ckgood_num = ckgood_num;
	}

	public String getCollection_num() {
		return collection_num;
	}

	public void setCollection_num(String collection_num) {
		this.collection_num = collection_num;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getHas_zsyd() {
		return has_zsyd;
	}

	public void setHas_zsyd(String has_zsyd) {
		this.has_zsyd = has_zsyd;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLarge_img() {
		return large_img;
	}

	public void setLarge_img(String large_img) {
		this.large_img = large_img;
	}

	public String getLast_play_time() {
		return last_play_time;
	}

	public void setLast_play_time(String last_play_time) {
		this.last_play_time = last_play_time;
	}

	public String getMiddle_img() {
		return middle_img;
	}

	public void setMiddle_img(String middle_img) {
		this.middle_img = middle_img;
	}

	public String getMinutes() {
		return minutes;
	}

	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}

	public String getMulti_category() {
		return multi_category;
	}

	public void setMulti_category(String multi_category) {
		this.multi_category = multi_category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlay_num() {
		return play_num;
	}

	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}

	public String getRecord_time() {
		return record_time;
	}

	public void setRecord_time(String record_time) {
		this.record_time = record_time;
	}

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	public String getSmall_img() {
		return small_img;
	}

	public void setSmall_img(String small_img) {
		this.small_img = small_img;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
