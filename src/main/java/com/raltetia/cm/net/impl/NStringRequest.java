/*
 * Sends a plain Volley StringRequest and passes the raw text reply to onSuccess, or a code 0
 * failure with a helper-built message, each followed by onEnd. The engine queues the object from
 * getTargetRequest.
 */
package com.raltetia.cm.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseListener;

import java.util.Map;

/**
 * String链接请求的实现
 */
public class NStringRequest extends NRequest {
	StringRequest mStringRequest;

	public NStringRequest(String url, ResponseListener<?> responseListener) {
		super(url, responseListener);
	}

	public NStringRequest(int http_method, String url, Map<String, String> params, ResponseListener<?> responseListener) {
		super(http_method, url, params, responseListener);
	}

	@Override
	protected void init() {
		mStringRequest = new StringRequest(method, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				responseObj = response;
				onSuccess();
				onEnd();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onFailure(0, VolleyErrorHelper.getMessage(error));
				onEnd();
			}

		}) {
			// POST等请求提交的参数
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// With no params this falls back to Volley's default of no form body; Volley
				// encodes these only for methods that carry a body, such as POST.
				return params == null ? super.getParams() : params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Unlike the JSON request, no NegConfig headers are added; Volley's default header
				// map is sent.
				return super.getHeaders();
			}

			@Override
			public RetryPolicy getRetryPolicy() {
				return super.getRetryPolicy();
			}

		};
	}

	@Override
	public Object getTargetRequest() {
		return mStringRequest;
	}

	@Override
	public void setTag(Object tag) {
		mStringRequest.setTag(tag);
	}

}
