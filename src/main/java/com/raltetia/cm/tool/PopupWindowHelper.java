/*
 * Shows a content view in a new wrap-content popup placed just below an anchor view, with its
 * right edge a margin in from the right side of the screen. Each call builds a new popup and keeps
 * it in the field.
 */
package com.raltetia.cm.tool;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.raltetia.cm.R;

public class PopupWindowHelper {
	private PopupWindow popupWindow;
	private Context context;
	
	public PopupWindowHelper(Context context) {
		this.context = context;
	}

	public void showWindow(View v, View contentView) {
		int x = 0, y = 0;
		int[] position = new int[2];

		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// 点击其他地方消失
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		
		// 加了这行之后，点返回键时，popupwindow消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 获得位置
		v.getLocationOnScreen(position);
		// 坐标
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// For example, a 1080-pixel-wide display, 400-pixel content and a 32-pixel margin give x =
		// 648; the margin dimension is a float, and the cast truncates the result.
		x = (int) (wm.getDefaultDisplay().getWidth() - contentView.getMeasuredWidth() - context.getResources().getDimension(R.dimen.popupWindow_margin));
		// The anchor's top on screen plus its height gives its bottom edge.
		y = position[1] + v.getHeight();
		
		popupWindow.showAtLocation(v,
				Gravity.NO_GRAVITY, x, y);
	}
}
