/*
 * Horizontally scrolling strip that fills a horizontal LinearLayout with one view per adapter
 * item. The container is found or created once, and each initDatas call rebuilds all its children.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的图片栏：把adapter的每一项放进一个横向的LinearLayout
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	private LinearLayout mContainer;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initDatas(BaseAdapter adapter) {
		if (mContainer == null) {
			// A HorizontalScrollView accepts only one direct child, so an existing LinearLayout
			// from XML is reused instead of adding a second child.
			if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
				mContainer = (LinearLayout) getChildAt(0);
			} else {
				mContainer = new LinearLayout(getContext());
				mContainer.setOrientation(LinearLayout.HORIZONTAL);
				addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
		}
		mContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is always null, so every item view is created fresh by the adapter.
			mContainer.addView(adapter.getView(i, null, mContainer));
		}
	}
}
