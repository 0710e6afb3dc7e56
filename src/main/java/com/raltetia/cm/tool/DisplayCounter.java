/*
 * Keeps one loading display shown while any tracked request is running. showDisplay records a
 * request and calls show only when nothing is showing yet. hideDisplay(request) calls hide only
 * once the list is empty. The isShowing flag and the request list are shared, so each show has to
 * be closed by a hide or by cancel.
 */
package com.raltetia.cm.tool;

import com.raltetia.cm.net.NRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个请求共用一个加载显示：第一个请求开始时 show，最后一个请求结束时 hide。
 */
public class DisplayCounter {

	public interface RequestingDisplay {
		void show();

		void hide(boolean isSuccess);
	}

	private RequestingDisplay mDisplay;
	private List<NRequest> mRequests = new ArrayList<NRequest>();
	private boolean isShowing = false;

	public DisplayCounter(RequestingDisplay display) {
		mDisplay = display;
	}

	/**
	 * 记下请求（可为 null），还没显示时显示
	 */
	public void showDisplay(NRequest request) {
		// A null request shows the display without being tracked, and a request already in the
		// list is not added twice.
		if (request != null && !mRequests.contains(request)) {
			mRequests.add(request);
		}
		if (!isShowing) {
			isShowing = true;
			mDisplay.show();
		}
	}

	/**
	 * 去掉这个请求，没有剩下的请求时隐藏；成功与否看这个请求（null 算成功）
	 */
	public void hideDisplay(NRequest request) {
		if (request != null) {
			mRequests.remove(request);
		}
		if (isShowing && mRequests.isEmpty()) {
			isShowing = false;
			// Success is taken from the last request to finish: if A succeeds first and B fails
			// last, the result is hide(false).
			mDisplay.hide(request == null || request.isSuccess());
		}
	}

	/**
	 * 不管剩下的请求，直接隐藏
	 */
	public void hideDisplay(boolean isSuccess) {
		mRequests.clear();
		if (isShowing) {
			isShowing = false;
			mDisplay.hide(isSuccess);
		}
	}

	/**
	 * 取消所有未结束的请求，不调用 hide
	 */
	public void cancel() {
		for (NRequest request : mRequests) {
			request.cancel();
		}
		mRequests.clear();
		// Resetting the flag without calling hide means the next showDisplay calls show again.
		isShowing = false;
	}
}
