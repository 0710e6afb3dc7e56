/*
 * Copies a string map into a new JSONObject, one entry at a time.
 */
package com.raltetia.cm.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Map 工具
 */
public class MapUtils {

	/**
	 * Map 转 JSONObject，值都是字符串；map 为 null 时返回 null
	 */
	public static JSONObject toJSONObject(Map<String, String> map) {
		if (map == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Each put has its own try, so one rejected entry does not drop the others. An entry
			// with a null value ends up absent.
			try {
				json.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
}
