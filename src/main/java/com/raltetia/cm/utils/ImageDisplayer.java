/*
 * Shows local image files in ImageViews through the shared image loader, using its own options.
 * getInstance makes sure the global loader is initialised before the single instance is handed
 * out. displayBmp picks the thumbnail over the source path and turns bare paths into file URIs.
 */
package com.raltetia.cm.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltetia.cm.R;
import com.raltetia.cm.tool.imgae.NImageLoader;

/**
 * 显示本地图片（文件路径）
 */
public class ImageDisplayer {

	private static ImageDisplayer instance;
	/**
	 * Options: memory cache on, disk cache off, and a placeholder image when loading fails.
	 */
	private DisplayImageOptions options;

	private ImageDisplayer() {
		// 用自己的选项，不受 NImageLoader 共享选项（如圆形显示）的影响
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
				.showImageOnFail(R.drawable.empty_image).build();
	}

	public static ImageDisplayer getInstance(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			// The application context is used so the loader does not hold on to an Activity.
			NImageLoader.initImageLoader(context.getApplicationContext());
		}
		if (instance == null) {
			instance = new ImageDisplayer();
		}
		return instance;
	}

	/**
	 * 优先显示缩略图 thumbPath，没有时显示原图 sourcePath
	 */
	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
		String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		if (TextUtils.isEmpty(path)) {
			return;
		}
		if (!path.contains("://")) {
			path = "file://" + path;
		}
		NImageLoader.getInstance().displayImage(path, imageView, options);
	}
}
