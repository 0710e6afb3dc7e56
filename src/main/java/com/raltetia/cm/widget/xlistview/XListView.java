/*
 * ListView with a pull-down refresh header, a load-more footer and, when a right width is set,
 * rows that slide left to reveal that much of their content. onInterceptTouchEvent records the
 * down point and claims the gesture either to close an open row or for a horizontal swipe;
 * onTouchEvent then routes it to onSwipe or to the pull logic, which resizes the header content as
 * the finger moves. The owner reacts through IXListViewListener and must call stopRefresh and
 * stopLoadMore when done, since mPullRefreshing and mPullLoading block new starts until then.
 */
package com.raltetia.cm.widget.xlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetia.cm.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView；设置了右侧宽度时，条目可左滑露出右侧部分。
 * 刷新头部总是第一个header，点击回调里的position要减1。
 */
public class XListView extends ListView {

	/**
	 * Finger travel is divided by this: a 90px pull grows the header by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 下拉阻尼

	private IXListViewListener mListViewListener;
	private int mTouchSlop;
	/**
	 * -1 means no previous finger position is known for the current gesture.
	 */
	private float mLastY = -1;
	private float mDownX;
	private float mDownY;

	// 头部
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Full header height, used as the refresh threshold and, doubled, as the pull limit.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private long mRefreshTime = 0;

	// 底部
	private View mFooterContent;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	// 左滑
	private int mRightViewWidth;
	/**
	 * Chosen on the down event; only this row can be swiped during the gesture.
	 */
	private View mSwipeView;// 手指下的条目
	private View mOpenedView;// 已展开的条目
	private boolean mSwiping;
	/**
	 * While set, onTouchEvent swallows every event until the finger lifts, so nothing is clicked
	 * or scrolled.
	 */
	private boolean mIgnoreGesture;// 本次手势只用来收起已展开的条目

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.swipelistviewstyle);
		// Defaults to 0, which turns swiping off.
		mRightViewWidth = (int) a.getDimension(R.styleable.swipelistviewstyle_right_width, 0);
		a.recycle();

		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Read before any setHeaderHeight call changes it.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		// 头部、底部不作为条目点击
		addHeaderView(header, null, false);

		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);

		// 条目被回收时收起
		setRecyclerListener(new RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				if (view.getScrollX() != 0) {
					view.scrollTo(0, 0);
				}
				if (view == mOpenedView) {
					mOpenedView = null;
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// A header shown for a running refresh stays until stopRefresh.
		if (!enable && !mPullRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Also resets any running load and its footer text.
		mPullLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
	}

	/**
	 * 显示刷新头部并回调onRefresh
	 */
	public void startAutoRefresh() {
		// Set even when pull refresh is off, so no header is shown but pulling stays blocked until
		// stopRefresh.
		mPullRefreshing = true;
		if (mEnablePullRefresh) {
			setHeaderHeight(mHeaderHeight);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
			// Scrolls to the top so the header is visible.
			setSelection(0);
		}
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// The time label changes only if a refresh was actually running.
			setRefreshTime(System.currentTimeMillis());
		}
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * 上次刷新的时间（毫秒），显示在头部
	 */
	public void setRefreshTime(long time) {
		mRefreshTime = time;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		mHeaderTime.setText(getResources().getString(R.string.xlistview_header_last_time) + sdf.format(new Date(mRefreshTime)));
		mHeaderTime.setVisibility(VISIBLE);
	}

	public void setRightViewWidth(int width) {
		mRightViewWidth = width;
	}

	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	private void startLoadMore() {
		// Prevents repeated onLoadMore calls from footer clicks and pull-ups while one load is
		// running.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText(R.string.xlistview_footer_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// A negative height becomes 0, and at 0 the content is GONE so it takes no space.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
		mHeaderContent.setVisibility(height > 0 ? VISIBLE : GONE);
	}

	private int getHeaderHeight() {
		// Hidden content counts as height 0.
		return mHeaderContent.getVisibility() == VISIBLE ? mHeaderContent.getLayoutParams().height : 0;
	}

	/**
	 * 数据条目（不含头部、底部）在屏幕上的View，没有则返回null
	 */
	private View getDataChildAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		// Header and footer positions give null; with one header, position 0 is the header. The
		// child index is relative to the first visible row.
		if (position == INVALID_POSITION || position < getHeaderViewsCount()
				|| position >= getCount() - getFooterViewsCount()) {
			return null;
		}
		return getChildAt(position - getFirstVisiblePosition());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = ev.getRawY();
			mSwiping = false;
			mSwipeView = null;
			if (mOpenedView != null) {
				View v = getDataChildAt(mDownX, mDownY);
				// A down anywhere but the open row, including headers and footers where v is null,
				// only closes that row and takes the whole gesture.
				if (v != mOpenedView) {
					// 点在别处：只收起已展开的条目
					mOpenedView.scrollTo(0, 0);
					mOpenedView = null;
					mIgnoreGesture = true;
					return true;
				}
			}
			if (mRightViewWidth > 0) {
				View v = getDataChildAt(mDownX, mDownY);
				// Disabled rows cannot be swiped.
				if (v != null && v.isEnabled()) {
					mSwipeView = v;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isHorizontalSwipe(ev)) {
				mSwiping = true;
				// Once movement is horizontal, the rest of the gesture is taken from the children.
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isHorizontalSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// With a slop of 16: dx 20, dy 10 is a swipe; dx 20, dy 25 is not.
		return mSwipeView != null && dx > mTouchSlop && dx > dy;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (mIgnoreGesture) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mIgnoreGesture = false;
			}
			return true;
		}
		// Fallback for a gesture whose down event did not set the last position.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		// Catches a horizontal move that reached onTouchEvent without being intercepted, and
		// cancels the list's own press and scroll for it.
		if (!mSwiping && action == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
			mSwiping = true;
			cancelListTouch(ev);
		}
		if (mSwiping) {
			return onSwipe(ev);
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only when refresh is allowed and idle, the list is at its top, and either the
			// header is already out or the finger moves down with the first row at the top edge.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || (deltaY > 0 && getChildAt(0).getTop() >= getPaddingTop()))) {
				// 在顶部下拉，拉出头部
				if (getHeaderHeight() == 0) {
					// On the first pixel of pull the list's own scroll tracking is cancelled.
					cancelListTouch(ev);
				}
				// For example height 0 and deltaY 36 give 20px; the result is capped at twice the
				// full height.
				int height = getHeaderHeight() + (int) (deltaY / OFFSET_RADIO);
				setHeaderHeight(Math.min(height, mHeaderHeight * 2));
				// The hint compares the uncapped height against the full header height.
				mHeaderHint.setText(height >= mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Keeps the list pinned to the top while the header grows.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mPullRefreshing && getHeaderHeight() > 0) {
				// Releasing at or past full height starts a refresh; a shorter pull or a cancel
				// collapses the header.
				if (action == MotionEvent.ACTION_UP && getHeaderHeight() >= mHeaderHeight) {
					startAutoRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			// 在底部上拉，加载更多
			if (action == MotionEvent.ACTION_UP && mDownY - ev.getY() > mTouchSlop
					&& getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		// Remaining events still go to the ListView for ordinary scrolling and clicks.
		return super.onTouchEvent(ev);
	}

	/**
	 * 取消ListView自己对这次手势的点击、滚动
	 */
	private void cancelListTouch(MotionEvent ev) {
		// Works on a copy so the caller's event is untouched; the copy is recycled afterwards.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/**
	 * 条目跟随手指左右滑动，松手时超过一半就展开，否则收起
	 */
	private boolean onSwipe(MotionEvent ev) {
		// An open row starts from full width. With width 200, an open row dragged right 60px ends
		// at 140, above 100, and stays open; a closed row dragged left 80px ends at 80 and closes.
		int base = mSwipeView == mOpenedView ? mRightViewWidth : 0;
		int scrollX = base + (int) (mDownX - ev.getX());
		scrollX = Math.max(0, Math.min(scrollX, mRightViewWidth));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mSwipeView.scrollTo(scrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrollX > mRightViewWidth / 2) {
				mSwipeView.scrollTo(mRightViewWidth, 0);
				mOpenedView = mSwipeView;
			} else {
				mSwipeView.scrollTo(0, 0);
				if (mOpenedView == mSwipeView) {
					mOpenedView = null;
				}
			}
			mSwiping = false;
			mSwipeView = null;
			// Lets the next pull start from a fresh finger position.
			mLastY = -1;
			break;
		}
		return true;
	}

	/**
	 * 刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
