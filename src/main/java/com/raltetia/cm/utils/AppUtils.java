/*
 * Reads one application meta-data entry as a string, or returns null when the entry is missing or
 * the package lookup fails.
 */
package com.raltetia.cm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

	/**
	 * 读 AndroidManifest 中 application 下的 meta-data，没有时返回 null
	 */
	public static String getMetaData(Context context, String key) {
		try {
			// Without GET_META_DATA the metaData bundle is not filled in.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				// valueOf is used because meta-data values may be numbers or booleans rather than
				// strings.
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
