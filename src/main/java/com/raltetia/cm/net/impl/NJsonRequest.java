/*
 * Sends a JSON body through Volley and returns the reply as a JSON string. init builds the body
 * from the object parameter when one is given, or else from the map. It attaches the NegConfig
 * headers and a fixed retry policy, and the engine queues the result of getTargetRequest. Replies
 * and errors go to onSuccess or onFailure, each followed by onEnd.
 */
package com.raltetia.cm.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.NegConfig;
import com.raltetia.cm.net.ResponseListener;
import com.raltetia.cm.utils.JSONUtils;
import com.raltetia.cm.utils.MapUtils;
import com.raltetia.cm.utils.StringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Json链接请求的实现
 */
public class NJsonRequest extends NRequest {
	private JsonObjectRequest mJsonObjectRequest;

	public NJsonRequest(String url, ResponseListener<?> responseListener) {
		super(url, responseListener);
	}

	public NJsonRequest(int http_method, String url, Map<String, String> params, ResponseListener<?> responseListener) {
		super(http_method, url, params, responseListener);
	}

	/**
	 * 给定一个obj，将其转换为JsonObject
	 */
	public NJsonRequest(int http_method, String url, Object paramsO, ResponseListener<?> responseListener) {
		super(http_method, url, paramsO, responseListener);
	}

	@Override
	protected void init() {
		JSONObject jsonParams = null;
		if (paramsObject != null) {
			// 优先级高于给定的params
			jsonParams = JSONUtils.getJsonObject(paramsObject);
		} else {
			jsonParams = MapUtils.toJSONObject(params);
		}
		mJsonObjectRequest = new JsonObjectRequest(method, url, jsonParams, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// A missing or blank reply is turned into an exception, so it is reported as a
					// code 0 failure instead of a success.
					if (response == null || StringUtils.isBlank(response.toString()))
						throw new Exception();
					responseObj = response.toString();
					onSuccess();
					onEnd();
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(0, "网络环境有波动，请稍后重试");
					onEnd();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onFailure(0, VolleyErrorHelper.getMessage(error));
				onEnd();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Every call sends the headers from NegConfig, as the upload request does.
				return NegConfig.getHeaders();
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}

		};
		// 超时7s，失败后重试1次
		mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(7000, 1, 1.0f) {
		});
	}

	@Override
	public Object getTargetRequest() {
		return mJsonObjectRequest;
	}

	@Override
	public void setTag(Object tag) {
		mJsonObjectRequest.setTag(tag);
	}

}
