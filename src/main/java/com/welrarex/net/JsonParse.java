/*
 * Parses a string as a JSON array and discards the result, only printing a stack trace on failure.
 */
package com.welrarex.net;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * describe : 这个类描述：解析JSON的解析类
 */

public class JsonParse {
	public void getJsonData(String s) {
		try {
			new JSONArray(s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
