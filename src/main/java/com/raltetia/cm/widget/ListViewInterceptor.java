/*
 * ListView with drag-to-reorder and a single visible delete button. On ACTION_DOWN, findDragView
 * records the row if the touch lands on its grabber. Once the finger moves past the touch slop,
 * startDragIfNeeded starts the drag, the list intercepts the gesture, and the row follows the
 * finger by translationY. On UP, stopDrag works out the row under the finger and reports both
 * positions to DropListener without headers. On CANCEL it only restores the row. Delete-button
 * visibility is reapplied on every layout, so recycled rows always match mDelPosition.
 */
package com.raltetia.cm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.raltetia.cm.R;

/**
 * 可拖动排序的ListView：按住条目里的把手（属性grabber，不设则整条）上下拖动，松手后回调DropListener。
 * showDelBtn(position)显示该条目的item_del，其它条目的隐藏。
 */
public class ListViewInterceptor extends ListView {

	private DropListener mDropListener;
	private int mGrabberId;
	private int mDragBackground;
	private int mTouchSlop;

	private View mDragView;// 被拖动的条目
	/**
	 * Adapter position of the pressed row, including headers.
	 */
	private int mDragPos = INVALID_POSITION;
	private float mDownY;
	private boolean mDragging;
	private Drawable mSavedBackground;

	/**
	 * Data index, without headers, of the row whose delete button is shown; -1 means none.
	 */
	private int mDelPosition = -1;// 显示删除按钮的条目
	private ListAdapter mAdapter;
	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change clears the delete selection so the button does not jump to a different
			// item.
			mDelPosition = -1;
		}
	};

	public ListViewInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchListView);
		mGrabberId = a.getResourceId(R.styleable.TouchListView_grabber, 0);
		// The default drag colour is used when the attribute is not set.
		mDragBackground = a.getColor(R.styleable.TouchListView_dragndrop_background, 0x33000000);
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer is moved to the new adapter, so an old adapter does not keep resetting this
		// list.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 显示（再点一次隐藏）第position条的删除按钮
	 */
	public void showDelBtn(int position) {
		mDelPosition = mDelPosition == position ? -1 : position;
		applyDelBtn();
	}

	private void applyDelBtn() {
		for (int i = 0; i < getChildCount(); i++) {
			View del = getChildAt(i).findViewById(R.id.item_del);
			if (del != null) {
				// Child i shows adapter position getFirstVisiblePosition() + i, and removing the
				// header count turns that into a data index.
				int position = getFirstVisiblePosition() + i - getHeaderViewsCount();
				del.setVisibility(position == mDelPosition ? VISIBLE : GONE);
			}
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Reapplied after every layout because rows are recycled and would otherwise keep another
		// item's button state.
		applyDelBtn();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only ACTION_DOWN chooses the drag row. A later move past the slop starts the drag
			// and returns true, so child views get a cancel.
			findDragView(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && startDragIfNeeded(ev)) {
			return true;
		}
		return mDragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the list itself consumed the DOWN, the drag can only start here. A synthetic CANCEL
		// then stops ListView's own click and scroll handling for this gesture.
		if (!mDragging && ev.getAction() == MotionEvent.ACTION_MOVE && startDragIfNeeded(ev)) {
			// 取消ListView自己的点击、滚动
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!mDragging) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The offset is measured from the DOWN position, so the row moves exactly as far as
			// the finger.
			mDragView.setTranslationY(ev.getY() - mDownY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag(ev.getAction() == MotionEvent.ACTION_UP, ev.getY());
			break;
		}
		return true;
	}

	/**
	 * 按下的位置在某条数据的把手上时，记下这一条
	 */
	private void findDragView(MotionEvent ev) {
		mDragView = null;
		// Positions outside the data range are rejected: invalid positions, headers and footers.
		mDragPos = pointToPosition((int) ev.getX(), (int) ev.getY());
		if (mDragPos == INVALID_POSITION || mDragPos < getHeaderViewsCount()
				|| mDragPos >= getCount() - getFooterViewsCount()) {
			return;
		}
		View item = getChildAt(mDragPos - getFirstVisiblePosition());
		// Grabber id 0 makes the whole row the handle; the offset loop below then does not run and
		// the rectangle is the row itself.
		View grabber = mGrabberId == 0 ? item : item.findViewById(mGrabberId);
		if (grabber == null || grabber.getVisibility() != VISIBLE) {
			return;
		}
		// 把手在条目中的位置
		int left = 0;
		int top = 0;
		// Adding each ancestor's left and top up to the row gives the grabber's rectangle in row
		// coordinates. findViewById only returns descendants of item, so the loop reaches it.
		for (View v = grabber; v != item; v = (View) v.getParent()) {
			left += v.getLeft();
			top += v.getTop();
		}
		float x = ev.getX() - item.getLeft();
		float y = ev.getY() - item.getTop();
		if (x >= left && x < left + grabber.getWidth() && y >= top && y < top + grabber.getHeight()) {
			mDragView = item;
			mDownY = ev.getY();
		}
	}

	private boolean startDragIfNeeded(MotionEvent ev) {
		// A drag starts once, only after a grabber press, and only when the vertical distance
		// exceeds the touch slop.
		if (mDragView == null || mDragging || Math.abs(ev.getY() - mDownY) <= mTouchSlop) {
			return false;
		}
		mDragging = true;
		// The row's own background is saved so stopDrag can put it back.
		mSavedBackground = mDragView.getBackground();
		mDragView.setBackgroundColor(mDragBackground);
		return true;
	}

	private void stopDrag(boolean drop, float y) {
		// The row is restored before the drop check, so a cancelled gesture also leaves it
		// unshifted and with its own background.
		mDragView.setTranslationY(0);
		mDragView.setBackgroundDrawable(mSavedBackground);
		mDragging = false;
		mDragView = null;
		if (!drop) {
			return;
		}
		// 松手处所在的条目
		int first = getHeaderViewsCount();
		int last = getCount() - getFooterViewsCount() - 1;
		int target = INVALID_POSITION;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (y >= child.getTop() && y < child.getBottom()) {
				target = getFirstVisiblePosition() + i;
				break;
			}
		}
		// If y is in no row, for example above the list, below it or on a divider, the first
		// visible row is used when y is negative and the last visible row otherwise.
		if (target == INVALID_POSITION) {
			target = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
		}
		// Clamping keeps the drop off headers and footers.
		target = Math.max(first, Math.min(target, last));
		if (target != mDragPos && mDropListener != null) {
			// Example: with 1 header, dragging position 3 onto position 5 calls drop(2, 4).
			// Dropping back on its own row calls nothing.
			mDropListener.drop(mDragPos - first, target - first);
		}
	}

	public interface DropListener {
		/**
		 * 把第from条移到第to条（数据下标，不含头部）
		 */
		public void drop(int from, int to);
	}
}
