/*
 * HorizontalScrollView that copies its horizontal scroll offset to one other view after every
 * scroll change, so a header can move in step with the content.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时让另一个View（如表头）跟着滚动到同样的位置
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View mView;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mView != null) {
			// scrollTo also resets the other view's vertical offset to 0.
			mView.scrollTo(l, 0);
		}
	}

	/**
	 * 设置跟随滚动的View
	 */
	public void setView(View view) {
		// Passing null stops the following.
		mView = view;
	}
}
