/*
 * Contract that CropHelper.handleResult uses to report a picked, captured or cropped image, a
 * cancel or a failure, and to read the crop settings and the activity.
 */
package com.raltetia.cm.crop;

import android.app.Activity;
import android.net.Uri;

/**
 * 取图 / 裁剪结果的回调，由发起的 Activity 实现
 */
public interface CropHandler {

	void onPhotoCropped(Uri uri);

	void onCropCancel();

	void onCropFailed(String message);

	CropParams getCropParams();

	Activity getContext();
}
