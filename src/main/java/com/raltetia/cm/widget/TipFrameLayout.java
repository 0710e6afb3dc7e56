/*
 * A frame that decorates its first child with a small badge. When a child is first added, that
 * child gets a 4dp margin on every side and centred gravity, and a TipTextView with a circle
 * background is added at the top-right corner. The badge is created once, so showTipView and
 * hideTipView can only act after a child has been added.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.raltetia.cm.R;

public class TipFrameLayout extends FrameLayout {

	private TipTextView tipView;

	public static final int MARGIN = 4;

	public TipFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TipFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TipFrameLayout(Context context) {
		super(context);
		init(context);
	}

	public void showTipView() {
		tipView.setVisibility(View.VISIBLE);
	}

	public void hideTipView() {
		tipView.setVisibility(View.GONE);
	}

	private void init(final Context context) {
		setOnHierarchyChangeListener(new OnHierarchyChangeListener() {

			@Override
			public void onChildViewRemoved(View parent, View child) {

			}

			@Override
			public void onChildViewAdded(View parent, View childView) {
				// Adding the badge calls this listener again, but tipView is assigned before
				// addView, so the null check stops a second badge.
				View child = getChildAt(0);
				if (child != null && tipView == null) {
					// Builds new FrameLayout params from the child's current width and height; the
					// fixed margins and gravity set below take the place of its earlier ones.
					LayoutParams childLayoutParams = new LayoutParams(
							child.getLayoutParams());
					int margin = dipToPixels(MARGIN);
					childLayoutParams.setMargins(margin, margin,
							margin, margin);
					childLayoutParams.gravity = Gravity.CENTER;
					child.setLayoutParams(childLayoutParams);

					tipView = new TipTextView(context);
					LayoutParams p = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					p.gravity = Gravity.RIGHT | Gravity.TOP;
					tipView.setBackgroundResource(R.drawable.shape_circle);
					addView(tipView, p);
				}
			}
		});

	}

	// 把dip 转化成 像素
	private int dipToPixels(int dip) {

		Resources r = getResources();

		// The dp value is scaled by screen density: 4dp at density 2.0 gives 8.0f, which becomes 8
		// px. The cast drops any fraction.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				r.getDisplayMetrics());

		return (int) px;
	}
}
