/*
 * Library circle displayer under this package's name, with no behaviour added.
 */
package com.raltetia.cm.tool.imgae;

/**
 * 圆形显示图片，沿用 UniversalImageLoader 自带的实现
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {

	public CircleBitmapDisplayer() {
		super();
	}
}
