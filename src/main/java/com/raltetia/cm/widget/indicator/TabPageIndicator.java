/*
 * Builds one tab per page of a ViewPager inside a horizontally scrolling row and keeps the
 * highlighted tab in step with the pager. setViewPager must be called first: it takes the pager's
 * page-change listener slot and calls notifyDataSetChanged, which rebuilds the tabs from the
 * adapter. Tab clicks and onPageSelected both go through setCurrentItem, which stores
 * mSelectedIndex for dispatchDraw to underline and scrolls that tab toward the centre. Page events
 * are passed on to the listener given to setOnPageChangeListener, because the pager's own slot is
 * taken by this view.
 */
package com.raltetia.cm.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetia.cm.R;

/**
 * ViewPager的标签栏：每页一个标签（标题用getPageTitle，adapter实现TabViewIndicator时用getTabView），
 * 当前页的标签高亮并画下划线，点击标签切换页面。标签多时可横向滚动。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * adapter实现此接口时，标签用自定义的View
	 */
	public interface TabViewIndicator {
		public View getTabView(int position);
	}

	/**
	 * The only child of this scroll view, so a tab's position is its child index.
	 */
	private LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Read by dispatchDraw; an index with no matching child draws no underline.
	 */
	private int mSelectedIndex;
	private Paint mLinePaint;
	/**
	 * 2dp in pixels, for example 6px at density 3.
	 */
	private int mLineHeight;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		// When the tabs are narrower than the view, the row is stretched to the full width so the
		// weight-1 tabs share the spare space.
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		mLinePaint = new Paint();
		mLinePaint.setColor(getResources().getColor(R.color.maincolor));
		mLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager viewPager) {
		// Detaches from a previously attached pager so it stops driving this indicator.
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
		}
		// Checked before anything is replaced, since notifyDataSetChanged reads the adapter
		// without a null check.
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * 按adapter重新生成标签
	 */
	public void notifyDataSetChanged() {
		// Tabs are rebuilt from scratch, so a TabViewIndicator adapter is asked for every tab view
		// again.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter.getCount();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			View tab;
			if (adapter instanceof TabViewIndicator) {
				tab = ((TabViewIndicator) adapter).getTabView(i);
			} else {
				CharSequence title = adapter.getPageTitle(i);
				TextView tv = new TextView(getContext());
				// A null page title gives an empty tab.
				tv.setText(title == null ? "" : title);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tv.setPadding(padding, padding, padding, padding);
				tab = tv;
			}
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
					// Highlights directly as well, because ViewPager reports no page selection
					// when the clicked page is already current.
					setCurrentItem(index);
				}
			});
			// Weight 1 with WRAP_CONTENT shares any extra width equally among tabs.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT, 1));
		}
		// Freshly built tabs start unselected, so the current page's highlight is applied again.
		setCurrentItem(mViewPager.getCurrentItem());
		requestLayout();
	}

	/**
	 * 高亮第item个标签，并把它滚到可见处
	 */
	public void setCurrentItem(int item) {
		mSelectedIndex = item;
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View tab = mTabLayout.getChildAt(i);
			tab.setSelected(i == item);
			// Only default TextView tabs are recoloured; custom tab views get only setSelected.
			if (tab instanceof TextView && !(mViewPager.getAdapter() instanceof TabViewIndicator)) {
				((TextView) tab).setTextColor(getResources().getColor(
						i == item ? R.color.maincolor : R.color.font_333333));
			}
		}
		final View selected = mTabLayout.getChildAt(item);
		if (selected != null) {
			// Posted so the tab's position and width are read after layout; tabs just added still
			// measure zero. For a tab at left 400, width 100, in a 300px view, the target is 400 -
			// (300 - 100) / 2 = 300, centring it; smoothScrollTo clamps negative targets to 0.
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
				}
			});
		}
		// Redraws so dispatchDraw moves the underline.
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	/**
	 * 标签之间的分隔线，padding为分隔线上下留出的空白
	 */
	public void setDividerDrawable(Drawable divider, int padding) {
		// In a horizontal row, the divider padding is left empty above and below each divider.
		mTabLayout.setDividerDrawable(divider);
		mTabLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		mTabLayout.setDividerPadding(padding);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the line sits on top; the canvas is already offset by the
		// scroll, so child coordinates place the line under its tab.
		super.dispatchDraw(canvas);
		// 当前标签下的横线
		View selected = mTabLayout.getChildAt(mSelectedIndex);
		if (selected != null) {
			canvas.drawRect(selected.getLeft(), getHeight() - mLineHeight, selected.getRight(),
					getHeight(), mLinePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Highlights before forwarding, so the outside listener sees the indicator already
		// updated.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
