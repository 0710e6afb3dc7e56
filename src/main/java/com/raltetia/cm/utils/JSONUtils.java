/*
 * Serialises an object with Gson and reparses it as a JSONObject. Anything that serialises to an
 * array or a primitive, such as a List, makes the constructor throw, and the method returns null.
 */
package com.raltetia.cm.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public class JSONUtils {

	/**
	 * 用 Gson 把对象转成 JSONObject；对象为 null 或不是 JSON 对象时返回 null
	 */
	public static JSONObject getJsonObject(Object obj) {
		if (obj == null) {
			return null;
		}
		try {
			return new JSONObject(new Gson().toJson(obj));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
