/*
 * Base activity that gets a picture from the gallery or the camera, with or without cropping, and
 * leaves the result in picPath, picBitmap and originalPath for subclasses. Each getImageFrom* call
 * records the source in opType and starts an activity for result. When cropping is off,
 * onActivityResult first works out the returned image and its file path, then always passes the
 * result to CropHelper.handleResult with this class as the CropHandler. mCropParams is shared by
 * every step: its crop flag picks the intent and the result path, and its uri is overwritten with
 * the image that was found.
 */
package com.raltetia.cm.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.raltetia.cm.R;
import com.raltetia.cm.crop.CropHandler;
import com.raltetia.cm.crop.CropHelper;
import com.raltetia.cm.crop.CropParams;
import com.raltetia.cm.utils.FileUtils;
import com.raltetia.cm.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropActivity extends BaseViewActivity implements CropHandler {

	protected CropParams mCropParams = new CropParams();
	protected String picPath;
	protected Bitmap picBitmap;
	protected String originalPath;
	/**
	 * Set by each getImageFrom* call; onPhotoCropped saves a copy to storage only when this is
	 * OP_Camera and cropping is off.
	 */
	protected int opType;
	private final int OP_Camera = 1;
	private final int OP_Album = 2;

	/**
	 * 从相册获取图片
	 */
	public void getImageFromAlbum() {
		opType = OP_Album;
		// Uses the crop-from-gallery intent whatever the current crop flag is; the boolean
		// overload sets the flag first and uses the pick intent instead.
		startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams), CropHelper.REQUEST_CROP);
	}

	public void getImageFromAlbum(boolean isCrop) {
		opType = OP_Album;
		mCropParams.setCrop(isCrop);
		startActivityForResult(CropHelper.buildPickFromGalleryIntent(mCropParams), CropHelper.REQUEST_CROP);
	}

	/**
	 * 从相机获取图片 *
	 */
	public void getImageFromCamera() {
		opType = OP_Camera;
		if (FileUtils.isSdCardMounted()) {
			Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
			// Without cropping, the capture intent is replaced by a plain camera intent that
			// writes to a new JPEG in the external storage root, named after the current time in
			// milliseconds and later read back through mCurrentPhotoFile.
			if (mCropParams.isCrop()==false) {
				
				photoDirPath = Environment.getExternalStorageDirectory().toString();
				// If the directory string is empty, a toast is shown but the original capture
				// intent is still started below.
				if (TextUtils.isEmpty(photoDirPath)) {
					ToastUtils.show(CropActivity.this, "存储卡不存在");
				} else {
					photoDir = new File(photoDirPath);
					mFileName = System.currentTimeMillis() + ".jpg";
					mCurrentPhotoFile = new File(photoDir, mFileName);
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
				}
				
			}
			startActivityForResult(intent, CropHelper.REQUEST_CAMERA);

		} else {
			ToastUtils.show(getString(R.string.warn_no_sdcard));
		}
	}

	public void getImageFromCamera(boolean isCrop) {
		mCropParams.setCrop(isCrop);
		getImageFromCamera();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CropHelper.REQUEST_CAMERA || requestCode == CropHelper.REQUEST_CROP) {
			// Only the non-crop path resolves the image here; with cropping on, the result goes
			// straight to CropHelper.
			if (data != null & mCropParams.isCrop() == false) {

				Uri uri = null;
				// With no data URI, the bitmap comes from the "data" extra or else from the file
				// the camera wrote (mCurrentPhotoFile, or mCropParams.uri without one). It is then
				// inserted into the media store, whose returned content URI is used.
				if (data.getData() == null) {

					picBitmap = (Bitmap) data.getParcelableExtra("data");
					if (picBitmap == null) {

						// Falls back to decoding a file: the one this activity created for a
						// camera request, otherwise the path of mCropParams.uri.
						picBitmap = BitmapFactory.decodeFile(requestCode == CropHelper.REQUEST_CAMERA && mCurrentPhotoFile != null ? mCurrentPhotoFile.getPath() : mCropParams.uri.getPath());

					}

					uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), picBitmap, null, null));

				} else {
					uri = data.getData();
				}
				mCropParams.uri = uri;
				String[] proj = { MediaStore.Images.Media.DATA };
				// Looks up the file path behind the content URI; if no cursor comes back, the
				// URI's own path becomes the original path.
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				if (cursor == null) {
					originalPath = uri.getPath();
				} else {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					originalPath = cursor.getString(column_index);
				}
			}
			// Runs for both request codes whatever the crop flag is, so it always comes after the
			// resolution above.
			CropHelper.handleResult(this, requestCode, resultCode, data);

		}
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		// A null URI is treated as the camera having written to mCurrentPhotoFile, which then
		// serves as both paths.
		if (uri == null) {
			picPath = mCurrentPhotoFile.toString();
			originalPath = mCurrentPhotoFile.toString();
		} else {
			picPath = uri.getPath();
			picBitmap = CropHelper.decodeUriAsBitmap(this, uri);
			// Camera pictures taken without cropping are re-encoded as quality-100 JPEG into
			// hyde_photos on external storage, and picPath points at that copy; originalPath keeps
			// its value from onActivityResult unless it is empty.
			if (opType == OP_Camera && mCropParams.isCrop() == false) {
				try {
					String saveDir = Environment.getExternalStorageDirectory() + "/hyde_photos";
					File dirs = new File(saveDir);
					if (!dirs.exists())
						dirs.mkdir();

					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddssSSS");
					// 文件保存在存储卡的 hyde_photos 目录下
					String filename = "IMG" + simpleDateFormat.format(new Date()) + ".jpg";
					File file = new File(saveDir, filename);
					FileOutputStream out = new FileOutputStream(file);
					picBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					picPath = file.getPath();
					if (TextUtils.isEmpty(originalPath)) {
						originalPath = file.getPath();
					}

				} catch (FileNotFoundException e) {

					// If the output file cannot be opened, the error is only printed and picPath
					// stays the URI path.
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public void onCropCancel() {

	}

	@Override
	public void onCropFailed(String message) {

	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	@Override
	public Activity getContext() {
		return this;
	}

	/**
	 * Created by getImageFromCamera when cropping is off; read in onActivityResult and
	 * onPhotoCropped.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	private File photoDir = null;
	private String mFileName;
	private String photoDirPath;
}
