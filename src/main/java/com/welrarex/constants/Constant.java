/*
 * Shared string constants: keys passed between components, flags and one search address prefix.
 */
package com.welrarex.constants;

public class Constant {
	/**
	 * SEARCH_TEXT ("search") and SEARCH_TEXT_NAME ("searchText") are different keys, so a value
	 * written under one is not found under the other.
	 */
	public static final String SEARCH_TEXT ="search" ;
	public static final String FRAGMENT_TITLE_NAME = "fragment_title_name";

	public static final String TAG_RED_DOT ="tag_red_dot";
	public static final String MESSAGE_ID="message_id";
	public static final String ACTION_IS_FROM_PUSH = "action_is_from_push";
	public static final String FLAG_IS_VISITOR="flag_is_visitor";
	public static final String STUDENT_ID ="studentId";
	/**
	 * Search text is appended directly after the trailing parameter name, so it must be
	 * URL-encoded first to stay a single parameter.
	 */
	public static final String QUERY_STRING = "http://192.168.1.35:8080/alms-api/api/course/searchCourse?queryString=";
	public static final String ACTIVITY_FINISH = "activity_finish";
	public static final String LATEST_VERSION = "latestVersion";
	public static final String LATEST_VERSION_URL = "latestVersionUrl";
	public static final String USER_REAL_NAME = "user_real_name";
	public static final String SEARCH_TEXT_NAME = "searchText";

}
