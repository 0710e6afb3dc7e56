/*
 * Maps a Volley error to a user-facing message by the error's type, checked in a fixed order with
 * a generic fallback.
 */
package com.raltetia.cm.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 把 Volley 的错误转成给用户看的文字
 */
public class VolleyErrorHelper {

	public static String getMessage(VolleyError error) {
		// Checked top to bottom; a null error or any other subtype falls through to the generic
		// message.
		if (error instanceof TimeoutError) {
			return "网络请求超时，请稍后重试";
		} else if (error instanceof NetworkError) {
			// 包括 NoConnectionError
			return "网络连接失败，请检查网络";
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			return "服务器异常，请稍后重试";
		} else if (error instanceof ParseError) {
			return "数据解析失败";
		}
		return "网络环境有波动，请稍后重试";
	}
}
