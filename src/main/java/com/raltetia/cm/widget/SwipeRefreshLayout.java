/*
 * Support-library swipe-to-refresh layout with a helper that stops the animation and records the
 * last refresh time. The time is also stored in private SharedPreferences when the view has a tag.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Date;

/**
 * 下拉刷新布局（只能有一个直接子View）。刷新时间按tag保存，没有tag时只记在内存里。
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	private static final String PREFS_NAME = "swipe_refresh_time";

	private Date mFreshTime;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 结束刷新动画
	 */
	public void stopRefresh() {
		setRefreshing(false);
	}

	/**
	 * 记录上次刷新的时间
	 */
	public void setFreshTime(Date date) {
		mFreshTime = date;
		// The key is the tag's string form and the value is epoch milliseconds. With no tag, or a
		// null date, only the field is set.
		if (getTag() != null && date != null) {
			getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
					.putLong(getTag().toString(), date.getTime()).apply();
		}
	}

	/**
	 * Adds nothing, so any listener of this type is also accepted by the support-library setter.
	 */
	public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	}
}
