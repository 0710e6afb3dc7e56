/*
 * Shows a tappable label with a left icon, text colour and a thin rounded border that all switch
 * between a selected and an unselected look. The constructor installs its own click handler, so
 * any click first marks the view selected and then forwards to whatever listener was given to
 * setOnClickListener. The selected and unselected icon resource ids must be set before setSelected
 * runs, because it loads one of them every time. A click never unselects the view.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.raltetia.cm.R;

public class IconTextView extends DrawableCenterTextView {

	/**
	 * Selection is kept in this field, not in the View's own selected state, because
	 * super.setSelected is never called; isSelected reports only this field.
	 */
	private boolean isSelect = false;
	int selIconResId;
	int unselIconResId;
	private OnClickListener mOnclickListener;

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The handler is registered through super so the override below cannot replace it; that
		// override only stores the caller's listener, which then runs after selection.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(true);
				if (mOnclickListener != null) {
					mOnclickListener.onClick(v);
				}
			}
		});
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		this.mOnclickListener = l;
	}

	public int getSelIconResId() {
		return selIconResId;
	}

	public void setSelIconResId(int selIconResId) {
		this.selIconResId = selIconResId;
	}

	public int getUnselIconResId() {
		return unselIconResId;
	}

	public void setUnselIconResId(int unselIconResId) {
		this.unselIconResId = unselIconResId;
	}

	@Override
	public void setSelected(boolean selected) {
		// Reuses the current background, so that background must be a GradientDrawable or null;
		// when none is set a new one is created and installed at the end.
		GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
		if (gradientDrawable == null)
			gradientDrawable = new GradientDrawable();
		gradientDrawable.setCornerRadius(5);
		isSelect = selected;
		if (selected) {
			// setCompoundDrawables uses the drawable's existing bounds rather than its intrinsic
			// size, so the bounds are set here to the drawable's minimum width and height.
			Drawable drawable = getResources().getDrawable(selIconResId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			setCompoundDrawables(drawable, null, null, null);
			setTextColor(getResources().getColor(R.color.maincolor));
			gradientDrawable.setStroke(1, getResources().getColor(R.color.maincolor));
		} else {
			Drawable drawable = getResources().getDrawable(unselIconResId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			setCompoundDrawables(drawable, null, null, null);
			setTextColor(getResources().getColor(R.color.font_cccccc));
			gradientDrawable.setStroke(1, getResources().getColor(R.color.font_cccccc));
		}
		setBackgroundDrawable(gradientDrawable);
	}

	@Override
	public boolean isSelected() {
		return isSelect;
	}
}
