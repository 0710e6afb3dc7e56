/*
 * Small centred white badge text that starts hidden, and whose minimum size and padding come from
 * 8dp converted to pixels.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 小红点提示（TipFrameLayout里用），开始时隐藏，可显示数字
 */
public class TipTextView extends TextView {

	public TipTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		setIncludeFontPadding(false);
		// At density 2 this gives a 16px minimum width and height and 4px of horizontal padding.
		int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
		setMinWidth(min);
		setMinHeight(min);
		setPadding(min / 4, 0, min / 4, 0);
		// Starts GONE; the caller has to make it visible to show it.
		setVisibility(GONE);
	}
}
