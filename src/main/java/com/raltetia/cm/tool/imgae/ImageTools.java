/*
 * Makes a new ARGB_8888 copy of a bitmap with rounded corners, by masking it against an
 * antialiased rounded rectangle of the same size.
 */
package com.raltetia.cm.tool.imgae;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片处理
 */
public class ImageTools {

	/**
	 * 圆角图片，radius 为圆角半径（像素），足够大时即为圆形；bitmap 为 null 时返回 null
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Clears the new bitmap to fully transparent.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// With SRC_IN the bitmap's pixels are kept only where the rounded rectangle was drawn, so
		// the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
