/*
 * Formats and parses dates with a caller-given SimpleDateFormat pattern in the default locale.
 * Null input and parse failures give an empty string or null instead of throwing.
 */
package com.raltetia.cm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtils {

	/**
	 * 按 pattern 格式化，例如 "yyyy-MM-dd"；date 为 null 时返回空串
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new formatter is built on every call because SimpleDateFormat instances are not
		// thread-safe.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 按 pattern 解析，格式不符时返回 null
	 */
	public static Date parser(String dateStr, String pattern) {
		if (dateStr == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
