/*
 * Builds the intents for picking from the gallery, taking a photo and cropping, and routes their
 * results to a CropHandler. A camera result can chain into a crop intent started with
 * REQUEST_CROP. The second onActivityResult then reaches handleResult with that code and ends in
 * onPhotoCropped. Crop output is written to the cache file URI held in CropParams, and
 * decodeUriAsBitmap reads a URI back as a bitmap.
 */
package com.raltetia.cm.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 相册选图、拍照、裁剪的 Intent 和结果处理。请求码：127 相册 / 裁剪，128 拍照。
 */
public class CropHelper {

	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;
	public static final String CROP_CACHE_FILE_NAME = "crop_cache_file.jpg";

	/**
	 * 存储卡根目录下的缓存 jpg
	 */
	public static Uri buildUri() {
		// Returns the same path on every call, so each new capture or crop overwrites the previous
		// file.
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), CROP_CACHE_FILE_NAME));
	}

	/**
	 * 从相册选图并裁剪，结果写到 params.uri
	 */
	public static Intent buildCropFromGalleryIntent(CropParams params) {
		// Uses the shared crop extras, so the picked image is cropped and written to params.uri.
		return buildCropIntent(Intent.ACTION_GET_CONTENT, params);
	}

	/**
	 * 从相册选图，不裁剪，结果在返回 Intent 的 data 里
	 */
	public static Intent buildPickFromGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(params.type);
		return intent;
	}

	/**
	 * 拍照，照片写到 uri
	 */
	public static Intent buildCaptureIntent(Uri uri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		return intent;
	}

	/**
	 * 裁剪 params.uri 指向的图片，结果写回 params.uri
	 */
	public static Intent buildCropFromUriIntent(CropParams params) {
		return buildCropIntent("com.android.camera.action.CROP", params);
	}

	/**
	 * With return-data false the cropper writes to EXTRA_OUTPUT instead of putting a bitmap in the
	 * result. params.uri is both the input data and the output, so cropping a file overwrites it;
	 * the defaults give a 1:1 crop at 300×300.
	 */
	private static Intent buildCropIntent(String action, CropParams params) {
		Intent intent = new Intent(action);
		intent.setDataAndType(params.uri, params.type);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", params.aspectX);
		intent.putExtra("aspectY", params.aspectY);
		intent.putExtra("outputX", params.outputX);
		intent.putExtra("outputY", params.outputY);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", params.outputFormat);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
		return intent;
	}

	/**
	 * 处理 onActivityResult：取消 → onCropCancel；127 → onPhotoCropped(params.uri)；
	 * 128 → 需要裁剪时再以 127 发起裁剪，否则直接 onPhotoCropped（没有返回数据时传 null，表示用拍照时自己指定的文件）。
	 */
	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null) {
			return;
		}
		// Cancel is checked before the OK test, so a cancelled camera or crop never reads the
		// params; any other non-OK code becomes onCropFailed with the code in the message.
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCropCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			handler.onCropFailed("resultCode: " + resultCode);
			return;
		}
		CropParams params = handler.getCropParams();
		if (params == null) {
			handler.onCropFailed("CropParams is null");
			return;
		}
		// For REQUEST_CROP the result is always params.uri and data is not read; request codes
		// other than the two constants do nothing.
		if (requestCode == REQUEST_CROP) {
			handler.onPhotoCropped(params.uri);
		} else if (requestCode == REQUEST_CAMERA) {
			if (params.isCrop()) {
				Activity activity = handler.getContext();
				if (activity == null) {
					handler.onCropFailed("context is null");
					return;
				}
				// The chained crop uses params.uri as both input and output, and its result comes
				// back as REQUEST_CROP.
				activity.startActivityForResult(buildCropFromUriIntent(params), REQUEST_CROP);
			} else {
				handler.onPhotoCropped(data == null ? null : params.uri);
			}
		}
	}

	/**
	 * 读 uri 指向的图片，失败时返回 null
	 */
	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		InputStream in = null;
		// Only a missing file is caught here; the stream is closed in finally whether or not
		// decoding succeeds.
		try {
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
