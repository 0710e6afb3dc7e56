/*
 * Shows short toasts. init stores the application context statically so later calls can omit the
 * context. Calls made before init silently show nothing.
 */
package com.raltetia.cm.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具，init 后可不传 context 直接 show
 */
public class ToastUtils {

	private static Context mContext;

	public static void init(Context context) {
		// The application context is kept so a static field does not pin an Activity.
		mContext = context.getApplicationContext();
	}

	public static void show(String msg) {
		show(mContext, msg);
	}

	public static void show(Context context, String msg) {
		// 没有 context 或空文字时不提示
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
