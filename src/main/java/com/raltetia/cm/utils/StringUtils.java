/*
 * Blank and empty checks, and building a URL query from a parameter map with UTF-8
 * percent-encoding of every key and value.
 */
package com.raltetia.cm.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或只含空白
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null 或长度为 0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 把参数拼到 url 后面：url?k1=v1&k2=v2，键值做 UTF-8 编码。url 已带 ? 时用 & 接上。
	 */
	public static String formatFormString(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// The separator choice depends on whether the URL already has a query. The first parameter
		// gets '?' only when there is none; otherwise '&' is added unless the string already ends
		// in '?' or '&'.
		boolean hasQuery = url.indexOf('?') >= 0;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!hasQuery) {
				sb.append('?');
				hasQuery = true;
			} else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
				sb.append('&');
			}
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	private static String encode(String str) {
		if (str == null) {
			// A null key or value is written as empty, e.g. "k=".
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this fallback is not expected to run.
			return str;
		}
	}
}
