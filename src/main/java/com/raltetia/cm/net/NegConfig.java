/*
 * Builds the header map that is shared by requests, from the current AppSession values.
 */
package com.raltetia.cm.net;

import com.raltetia.cm.AppSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的公共配置
 */
public class NegConfig {

	/**
	 * 每个请求都带的头：token 和 uuid，取自 AppSession；值为 null 时用空串
	 */
	public static Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		// A new map is built on each call, so it reflects the session at that moment; null values
		// become empty strings so both headers are always present.
		AppSession session = AppSession.getInstance();
		headers.put("token", session.getTocken() == null ? "" : session.getTocken());
		headers.put("uuid", session.getUuid() == null ? "" : session.getUuid());
		return headers;
	}
}
