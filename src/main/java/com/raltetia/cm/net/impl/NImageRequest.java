/*
 * Wraps a Volley ImageRequest that decodes the reply into an ARGB_8888 bitmap and passes it to the
 * base-class callbacks. The engine queues the object returned by getTargetRequest, so init must
 * have built it before sending.
 */
package com.raltetia.cm.net.impl;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseListener;

import java.util.Map;

/**
 * Image链接请求的实现
 */
public class NImageRequest extends NRequest {

	ImageRequest mImageRequest = null;
	/**
	 * Both limits stay 0, which Volley treats as no limit, so images decode at full size.
	 */
	private int maxWidth = 0;
	private int maxHeight = 0;

	public NImageRequest(int http_method, String url, Map<String, String> params, ResponseListener<?> responseListener) {
		super(http_method, url, params, responseListener);
	}

	public NImageRequest(String url, ResponseListener<?> responseListener) {
		super(url, responseListener);
	}

	@Override
	protected void init() {
		mImageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				responseObj = response;
				onSuccess();
				onEnd();
			}
		}, maxWidth, maxHeight, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures carry code 0 and a message from VolleyErrorHelper.
				onFailure(0, VolleyErrorHelper.getMessage(error));
				onEnd();
			}
		});
	}

	@Override
	public Object getTargetRequest() {
		return mImageRequest;
	}

	@Override
	public void setTag(Object tag) {
		mImageRequest.setTag(tag);
	}

}
