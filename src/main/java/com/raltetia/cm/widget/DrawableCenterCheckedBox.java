/*
 * CheckBox whose button and one line of text are centred as a block. It lays out from the left and
 * then shifts the whole drawing right by the offset that DrawableCenterTextView computes.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

/**
 * 勾选框和文字作为一个整体水平居中显示的CheckBox
 */
public class DrawableCenterCheckedBox extends CheckBox {

	public DrawableCenterCheckedBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 从左边排，绘制时再整体平移到中间
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float offset = DrawableCenterTextView.centerOffset(this);
		// A zero or negative offset means the content fills the width or more, so it is drawn
		// unshifted.
		if (offset > 0) {
			canvas.save();
			canvas.translate(offset, 0);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
