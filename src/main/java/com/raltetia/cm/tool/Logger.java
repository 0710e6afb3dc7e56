/*
 * Wraps android.util.Log at the verbose, debug, info, warn and error levels, each with and without
 * a Throwable. String.valueOf turns a null tag or message into the text "null" before it reaches
 * Log.
 */
package com.raltetia.cm.tool;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

	/**
	 * Setting this false makes every method here return without logging.
	 */
	private static final boolean logOpen = true;

	public static void verbose(String TAG, String msg) {
		if (logOpen)
			Log.v(String.valueOf(TAG), String.valueOf(msg));
	}

	public static void verbose(String TAG, String msg, Throwable t) {
		if (logOpen)
			Log.v(String.valueOf(TAG), String.valueOf(msg), t);
	}

	public static void debug(String TAG, String msg) {
		if (logOpen)
			Log.d(String.valueOf(TAG), String.valueOf(msg));
	}

	public static void debug(String TAG, String msg, Throwable t) {
		if (logOpen)
			Log.d(String.valueOf(TAG), String.valueOf(msg), t);
	}

	public static void info(String TAG, String msg) {
		if (logOpen)
			Log.i(String.valueOf(TAG), String.valueOf(msg));
	}

	public static void info(String TAG, String msg, Throwable t) {
		if (logOpen)
			Log.i(String.valueOf(TAG), String.valueOf(msg), t);
	}

	public static void warn(String TAG, String msg) {
		if (logOpen)
			Log.w(String.valueOf(TAG), String.valueOf(msg));
	}

	public static void warn(String TAG, String msg, Throwable t) {
		if (logOpen)
			Log.w(String.valueOf(TAG), String.valueOf(msg), t);
	}

	public static void error(String TAG, String msg) {
		if (logOpen)
			Log.e(String.valueOf(TAG), String.valueOf(msg));
	}

	public static void error(String TAG, String msg, Throwable t) {
		if (logOpen)
			Log.e(String.valueOf(TAG), String.valueOf(msg), t);
	}
}
