/*
 * Default crop settings: image MIME type, JPEG output, 1:1 aspect, 300×300 output and cropping on.
 * The fields are public, so callers adjust them before building intents.
 */
package com.raltetia.cm.crop;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 裁剪参数。uri 为拍照 / 裁剪结果写入的缓存 jpg。
 */
public class CropParams {

	public static final String CROP_TYPE = "image/*";
	public static final int DEFAULT_ASPECT = 1;
	public static final int DEFAULT_OUTPUT = 300;

	public Uri uri;

	public String type = CROP_TYPE;
	public String outputFormat = Bitmap.CompressFormat.JPEG.toString();
	public int aspectX = DEFAULT_ASPECT;
	public int aspectY = DEFAULT_ASPECT;
	public int outputX = DEFAULT_OUTPUT;
	public int outputY = DEFAULT_OUTPUT;

	/**
	 * 是否裁剪，默认裁剪
	 */
	private boolean isCrop = true;

	public CropParams() {
		// Every instance points at the same cache file from CropHelper.buildUri.
		uri = CropHelper.buildUri();
	}

	public boolean isCrop() {
		return isCrop;
	}

	public void setCrop(boolean isCrop) {
		this.isCrop = isCrop;
	}
}
