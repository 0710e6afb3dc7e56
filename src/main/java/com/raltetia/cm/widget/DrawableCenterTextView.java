/*
 * TextView whose left drawable and one line of text are centred together. Gravity is forced to the
 * left, and onDraw translates the canvas by half the leftover width. centerOffset is shared with
 * DrawableCenterCheckedBox.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左侧图标和文字作为一个整体水平居中显示
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 从左边排，绘制时再整体平移到中间
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float offset = centerOffset(this);
		if (offset > 0) {
			canvas.save();
			canvas.translate(offset, 0);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}

	/** 左侧图标（或勾选框）加间距再加一行文字，整体居中要平移的距离 */
	static float centerOffset(TextView v) {
		// Compound padding minus plain padding is the width of the drawable plus its gap. Example:
		// width 300, paddings 10 each, text 100, drawable and gap 40 gives (280 - 140) / 2 = 70.
		float textWidth = v.getPaint().measureText(v.getText().toString());
		float bodyWidth = textWidth + v.getCompoundPaddingLeft() - v.getPaddingLeft();
		return (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight() - bodyWidth) / 2;
	}
}
