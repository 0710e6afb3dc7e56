/*
 * Holds a local image path and a checked flag; it is Serializable so lists of selected photos can
 * be returned in an Intent bundle.
 */
package com.raltetia.cm.photo.photoselector.model;

import java.io.Serializable;

/**
 * 相册里的一张图片：本地路径和是否选中
 */
public class PhotoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originalPath;
	private boolean isChecked;

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
