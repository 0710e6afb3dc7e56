/*
 * TextView that fades while pressed and can overlay a drawable centred on it. draw wraps normal
 * drawing in an alpha layer, 50 while pressed and 255 otherwise, then paints the centre drawable
 * on top before restoring; setPressed invalidates so the fade follows touches. onMeasure makes an
 * empty-text view with a background square and, when a centre drawable is set, fixes the width to
 * the drawable plus 26dp and sets the drawable's bounds, which draw then uses.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raltetia.cm.utils.ScreenUtils;

/**
 * 按下时改变透明度的TextView
 */
public class ClickTextView extends TextView {
	//为了使组件可以在按下时候，改变透明度，实现点击响应
	private int mAlpha = 255;
	//onDraw方法中，画布的大小和范围
	private RectF mSaveLayerRectF;
	
	private Drawable centerBg;
	
	public ClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Layer bounds follow the new size so the alpha layer covers the whole view.
		mSaveLayerRectF = new RectF(0, 0, w, h);
	}
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		invalidate();
	}

	
	@Override
	public void draw(Canvas canvas) {
		if (isPressed()) {
			mAlpha = 50;
		} else {
			mAlpha = 255;
		}
		canvas.saveLayerAlpha(mSaveLayerRectF, mAlpha, Canvas.ALL_SAVE_FLAG);
		super.draw(canvas);
		if(centerBg!=null){
			centerBg.draw(canvas);
		}
		canvas.restore();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		String strText = this.getText().toString();
		if(strText==null || strText.length()==0){
			if(this.getBackground()!=null){
				
				int w;
				// The larger side is used for both: a measured 80 by 40 becomes exactly 80 by 80.
				if(this.getMeasuredWidth()>this.getMeasuredHeight()){
					w = this.getMeasuredWidth();
				}else{
					w = this.getMeasuredHeight();
				}
				super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
	                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
			}
		}
		if(centerBg!=null){
			int w = centerBg.getIntrinsicWidth();
			int h = centerBg.getIntrinsicHeight();
			int width = (int)(w+ScreenUtils.dpToPx(this.getContext(), 26));
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
		                    heightMeasureSpec);
			int tvHeight = this.getMeasuredHeight();
			int tvWidth = this.getMeasuredWidth();
			// The drawable shrinks to fit the measured view before being centred.
			if(w>tvWidth)
				w=tvWidth;
			if(h>tvHeight)
				h=tvHeight;
			int lft = (tvWidth-w)>>1;
			int top = (tvHeight-h)>>1;
			centerBg.setBounds(lft, top, lft+w, top+h);
		}
		
	}
	
	public void setCenterDrawable(Drawable drawable){
		centerBg = drawable;
		// Bounds are set only in onMeasure, so a new layout pass is needed before the drawable
		// shows in place.
		this.requestLayout();
		this.invalidate();
	}
	
	public void setCenterDrawable(int drawableResId){
		centerBg = this.getContext().getResources().getDrawable(drawableResId);
		this.requestLayout();
		this.invalidate();
	}
	
}
