/*
 * Sends Volley-backed requests through one RequestQueue built from the given context.
 */
package com.raltetia.cm.net.impl;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.raltetia.cm.net.AbsNetEngine;
import com.raltetia.cm.net.NRequest;

/**
 * Volley框架的引擎实现
 */
public class NetEngineVolley extends AbsNetEngine {

	private RequestQueue mQueue;

	public NetEngineVolley(Context ctx) {
		mQueue = Volley.newRequestQueue(ctx);
	}

	@Override
	public void send(NRequest request) {
		Object obj = request.getTargetRequest();
		if (obj instanceof Request<?>) {
			// Tagging with the engine lets stop cancel every request sent through it with one
			// cancelAll call; a request without a Volley target is not sent and gets no onStart.
			request.setTag(this);
			mQueue.add((Request<?>) obj);
			request.onStart();
		}
	}

	@Override
	public void cancel(NRequest request) {
		// Sets the wrapper's cancel flag and also cancels the queued Volley request.
		request.cancel();
		Object obj = request.getTargetRequest();
		Request<?> volleyRequest = (Request<?>) obj;
		volleyRequest.cancel();
	}

	@Override
	public void stop() {
		mQueue.cancelAll(this);
		mQueue.stop();
		mQueue = null;
	}

}
