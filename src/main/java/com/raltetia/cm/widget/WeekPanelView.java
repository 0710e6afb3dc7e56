/*
 * Lays out a weekly table: a seven-column GridView of cells, a header row of seven views above it,
 * a header column with one view per row on its left, and an empty corner view where the two
 * headers meet. init builds everything from the adapter and replaces any earlier build. It runs
 * from setAdapter and again from onAttachedToWindow, but only once the panel has layout params.
 * The grid sits in a SyncHorizontalScrollView that is given the header row's scroller, and the
 * header row itself ignores touches. onMeasure keeps the corner at least as tall as the header
 * row, and the grid adapter gives each cell an equal share of the grid's height.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raltetia.cm.R;

public class WeekPanelView extends RelativeLayout {

	/**
	 * getHorizontalItemView is asked for positions 0 to 6, getVerticalItemView for 0 to count-1,
	 * and getItemView for grid positions 0 to count*7-1, together with a view that may be reused.
	 */
	public interface WeekPanelAdapter {
		public int getVerticalItemCounts();

		public View getHorizontalItemView(int position);

		public View getVerticalItemView(int position);

		public View getItemView(int position, View convertView);
	}

	/**
	 * This is both the number of grid columns and the number of header row items.
	 */
	public static final int SIZE_OF_WEEK = 7;

	private View cornerView;
	private GridView mContent;
	private LinearLayout mHorizontalHead;
	private LinearLayout mVerticalHead;

	private SyncHorizontalScrollView mContentHScroll;
	private ScrollView mVheadScroll;
	private HorizontalScrollView mHHeadScroll;

	private WeekPanelAdapter adapter;
	private WeekGridAdapter gridAdapter;
	/**
	 * True when the panel's own height is wrap_content, in which case the header column is not
	 * stretched to the panel's bottom.
	 */
	private boolean isWrapContentH;

	public WeekPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeekPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeekPanelView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the normal measure, the corner is raised to the header row's height if the row
		// came out taller, so the content below the corner starts under the full header. The
		// corner is never shrunk here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHorizontalHead != null) {
			int h = mHorizontalHead.getMeasuredHeight();
			int cornerHeight = cornerView.getMeasuredHeight();
			if (h > cornerHeight) {
				ViewGroup.LayoutParams p = cornerView.getLayoutParams();
				p.height = h;
				cornerView.setLayoutParams(p);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		init(getContext());
	}

	private void init(Context ctx) {
		
		// Layout params exist only once the panel has a parent; before that nothing is built, and
		// onAttachedToWindow tries again.
		ViewGroup.LayoutParams p = getLayoutParams();
		if (p == null)
			return;
		// A second build replaces what an earlier one added.
		removeAllViews();
		
		if (p.height == LayoutParams.WRAP_CONTENT) {
			isWrapContentH = true;
		} else {
			isWrapContentH = false;
		}
		
		// The grid adapter reads the row count when it is created, so a new one is made on each
		// build. With 5 rows it holds 5 × 7 = 35 cells.
		gridAdapter = new WeekGridAdapter();
		mContent = new GridView(ctx);
		mContent.setAdapter(gridAdapter);
		mContent.setNumColumns(SIZE_OF_WEEK);

		addHorizontalHead(ctx);
		addVerticalHead(ctx);

		// Both headers are measured without limits. The corner takes the header column's width and
		// the header row's height, and the grid takes the header row's width so its columns line
		// up with the header items.
		int[] sizeH = getViewSize(mHorizontalHead);
		cornerView = getLTView(getViewSize(mVerticalHead)[0], sizeH[1]);
		addView(cornerView);

		mContentHScroll = new SyncHorizontalScrollView(ctx);
		mContentHScroll.setId(R.id.week_panel_content);

		LinearLayout layout = new LinearLayout(ctx);
		layout.addView(mContent, new LinearLayout.LayoutParams(sizeH[0],
				LayoutParams.MATCH_PARENT, 1));
		mContentHScroll.setFillViewport(true);
		mContentHScroll.setHorizontalScrollBarEnabled(false);
		mContentHScroll.setHorizontalFadingEdgeEnabled(false);
		mContentHScroll.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
		mContentHScroll.addView(layout);
		mContentHScroll.setView(mHHeadScroll);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The content sits to the right of and below the corner and reaches the parent's right
		// edge. Its bottom is aligned with the header column's bottom, so both areas end at the
		// same line.
		params.addRule(RIGHT_OF, R.id.week_panel_lt);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(BELOW, R.id.week_panel_lt);
		params.addRule(ALIGN_BOTTOM, R.id.week_panel_L);
		addView(mContentHScroll, params);

		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.addRule(RIGHT_OF, R.id.week_panel_lt);
		params2.addRule(ALIGN_PARENT_RIGHT);
		// The header row sits to the right of the corner and reaches the parent's right edge.
		addView(mHHeadScroll, params2);

		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params3.addRule(BELOW, R.id.week_panel_lt);
		// With a fixed or match_parent height, the header column is stretched to the panel's
		// bottom. With wrap_content it keeps its own height, which then also limits the content
		// through ALIGN_BOTTOM.
		if (!isWrapContentH) {
			params3.addRule(ALIGN_PARENT_BOTTOM);
		}
		addView(mVheadScroll, params3);

	}

	private void addHorizontalHead(Context ctx) {

		mHorizontalHead = new LinearLayout(ctx);
		mHorizontalHead.setOrientation(LinearLayout.HORIZONTAL);
		// Zero width with weight 1 makes the seven header items share the row's width equally when
		// the scroller stretches the row to fill it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		params.gravity = Gravity.CENTER;

		for (int i = 0; i < SIZE_OF_WEEK; i++) {
			mHorizontalHead.addView(adapter.getHorizontalItemView(i), params);
		}

		mHHeadScroll = new HorizontalScrollView(ctx);
		mHHeadScroll.setFillViewport(true);
		mHHeadScroll.setHorizontalScrollBarEnabled(false);
		// the header only follows the content scroll, it ignores touches
		mHHeadScroll.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mHHeadScroll.addView(mHorizontalHead, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private void addVerticalHead(Context ctx) {

		mVerticalHead = new LinearLayout(ctx);
		mVerticalHead.setOrientation(LinearLayout.VERTICAL);

		// Zero height with weight 1 makes the rows share the column's height equally when the
		// ScrollView stretches the column to fill it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 0, 1);
		params.gravity = Gravity.CENTER;

		int count = adapter.getVerticalItemCounts();
		for (int i = 0; i < count; i++) {
			mVerticalHead.addView(adapter.getVerticalItemView(i), params);
		}

		mVheadScroll = new ScrollView(ctx);
		mVheadScroll.setFillViewport(true);
		// The content's ALIGN_BOTTOM rule refers to this id.
		mVheadScroll.setId(R.id.week_panel_L);
		mVheadScroll.setVerticalScrollBarEnabled(false);
		mVheadScroll.addView(mVerticalHead, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private View getLTView(int w, int h) {

		View v = new View(getContext());
		v.setId(R.id.week_panel_lt);
		v.setLayoutParams(new LayoutParams(w, h));

		return v;
	}

	/**
	 * Unspecified specs let the view report its natural size; the result is {width, height}.
	 */
	private int[] getViewSize(View v) {
		int w = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		int height = v.getMeasuredHeight();
		int width = v.getMeasuredWidth();
		return new int[] { width, height };
	}

	/**
	 * Rebuilds the whole panel straight away; if the panel has no layout params yet, the build
	 * waits until it is attached.
	 */
	public void setAdapter(WeekPanelAdapter adapter) {
		this.adapter = adapter;
		init(getContext());
	}

	private class WeekGridAdapter extends BaseAdapter {

		private int count;

		public WeekGridAdapter() {
			count = adapter.getVerticalItemCounts() * SIZE_OF_WEEK;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell's height is set to the grid's measured height divided by the row count,
			// for example 600 px and 5 rows gives 120 px; before the grid is measured this is 0.
			// The view from the adapter must already have layout params.
			View v = adapter.getItemView(position, convertView);
			if (mContent != null) {
				int h = mContent.getMeasuredHeight();
				ViewGroup.LayoutParams p = v.getLayoutParams();
				p.height = h / adapter.getVerticalItemCounts();
			}
			return v;
		}
	}
}
