/*
 * Converts dp to pixels with the display density and reads the screen width.
 */
package com.raltetia.cm.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPxInt(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5, which is 5.
		return (int) (dpToPx(context, dp) + 0.5f);
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
