/*
 * Base for presenters that passes context lookup, sending and cancelling requests, progress
 * dialogs, loading indicators and toasts on to the held view implementation. Dialog and loading
 * calls go through only while isShowLoading is true; the other calls always go through. The view
 * implementation must be set before any call, because every forwarding method dereferences it.
 */
package com.raltetia.cm.presenter;

import android.content.Context;

import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;

/**
 * Presenter层基类
 */
public class IBasePresenter {
	protected BaseViewImpl mVImpl;
	/**
	 * Starts true; the flag is read at each call, so turning it off between a show and its hide
	 * skips that hide as well.
	 */
	protected boolean isShowLoading = true;

	public IBasePresenter(BaseViewImpl vImpl) {
		mVImpl = vImpl;
	}

	protected Context getContext() {
		return mVImpl.getContext();
	}

	protected void send(NRequest request) {
		mVImpl.send(request);
	}

	protected void cancel(NRequest request) {
		mVImpl.cancel(request);
	}

	protected void showDialog(NRequest request) {
		if (isShowLoading) {
			mVImpl.showDialog(request);
		}
	}

	protected void showDialog(final NRequest request, String textStr) {
		if (isShowLoading) {
			mVImpl.showDialog(request, textStr);
		}
	}

	protected void hideDialog(NRequest request) {
		if (isShowLoading) {
			mVImpl.hideDialog(request);
		}
	}

	protected void showLoading(NRequest request) {
		if (isShowLoading) {
			mVImpl.showLoading(request);
		}
	}

	protected void hideLoading(NRequest request) {
		if (isShowLoading) {
			mVImpl.hideLoading(request);
		}
	}

	protected void showToast(String str) {
		mVImpl.showToast(str);
	}

	public BaseViewImpl getmVImpl() {
		return mVImpl;
	}

	public void setmVImpl(BaseViewImpl mVImpl) {
		this.mVImpl = mVImpl;
	}

	public boolean isShowLoading() {
		return isShowLoading;
	}

	public void setShowLoading(boolean isShowLoading) {
		this.isShowLoading = isShowLoading;
	}
}
