/*
 * Radio button whose draw paints only its background, centred at the drawable's minimum size
 * instead of stretched, without calling the superclass draw.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 设置选中的背景图片在居中的位置
 */

public class CenterBgRadioButton extends RadioButton {

	public CenterBgRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void draw(Canvas canvas) {
		Drawable bg = this.getBackground();
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		if(bg!=null){
			// Half the spare space, by right shift: width 100 and minimum width 40 give left 30.
			int left = (w-bg.getMinimumWidth())>>1;
			int top = (h-bg.getMinimumHeight())>>1;
			bg.setBounds(left, top, left+bg.getMinimumWidth(), top+bg.getMinimumHeight());
			bg.draw(canvas);
		}
	}

}
