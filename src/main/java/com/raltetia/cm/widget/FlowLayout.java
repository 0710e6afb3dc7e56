/*
 * ViewGroup that places children left to right and starts a new row when the next child would pass
 * the right padding edge. onMeasure and onLayout run the same wrap rule: the used width plus one
 * horizontal spacing plus the child's width including margins. That keeps the measured size and
 * the placed rows in agreement, so changes to one must be mirrored in the other. GONE children are
 * skipped in both. The layout-params overrides make sure every child has MarginLayoutParams, which
 * both passes cast to.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，一行放不下就换行
 */
public class FlowLayout extends ViewGroup {

	private float mHorizontalSpacing;// 同一行子View的间距（像素）
	private float mVerticalSpacing;// 行间距（像素）

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHorizontalSpacing(float pixelSize) {
		mHorizontalSpacing = pixelSize;
		requestLayout();
	}

	public void setVerticalSpacing(float pixelSize) {
		mVerticalSpacing = pixelSize;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an UNSPECIFIED width there is no limit, so every child goes on one row.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;// 当前行已用宽度
		int lineHeight = 0;
		int maxWidth = 0;
		int totalHeight = 0;
		boolean firstLine = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// The child is measured against the parent's own specs; measureChildWithMargins
			// subtracts this view's padding and the child's margins.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Spacing is only counted between children, never before the first child of a row.
			int spacing = lineWidth > 0 ? (int) mHorizontalSpacing : 0;
			// A row is never left empty: a child wider than the whole line still goes on its own
			// row. Example: limit 100, spacing 10, widths 40, 40, 30 give rows of 90 and 30.
			if (lineWidth > 0 && lineWidth + spacing + childWidth > maxLineWidth) {
				// 换行
				maxWidth = Math.max(maxWidth, lineWidth);
				// Vertical spacing is added only between rows, so it is skipped before the first
				// row.
				totalHeight += lineHeight + (firstLine ? 0 : (int) mVerticalSpacing);
				firstLine = false;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += spacing + childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		// The last row is still open after the loop and is added here; with no visible children
		// the size is padding only.
		if (lineWidth > 0) {
			maxWidth = Math.max(maxWidth, lineWidth);
			totalHeight += lineHeight + (firstLine ? 0 : (int) mVerticalSpacing);
		}
		int width = maxWidth + getPaddingLeft() + getPaddingRight();
		int height = totalHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize caps the content size at an AT_MOST limit and replaces it with an EXACTLY
		// size.
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right edge is in this view's own coordinates, so it is the width minus right
		// padding.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// x past the left padding means the row already holds a child. x already includes the
			// trailing spacing, which matches the measure-time check.
			if (x > getPaddingLeft() && x + childWidth > maxRight) {
				// 换行
				x = getPaddingLeft();
				y += lineHeight + (int) mVerticalSpacing;
				lineHeight = 0;
			}
			int left = x + lp.leftMargin;
			int top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			// Spacing is added after every child, so the next child's wrap check includes it.
			x += childWidth + (int) mHorizontalSpacing;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}

	/**
	 * Children that lack MarginLayoutParams are converted by the generateLayoutParams overrides
	 * below.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		if (p instanceof MarginLayoutParams) {
			return new MarginLayoutParams((MarginLayoutParams) p);
		}
		return new MarginLayoutParams(p);
	}
}
