/*
 * ListView that sorts GroupMemberBean rows by the pinyin of their names and draws an A-Z plus #
 * index bar along its right edge. setDatas assigns each bean's sort letter and sorts the list in
 * place, then refreshes the PinYinAdapter given to setadapter, which must hold that same list.
 * While a finger is on the bar, dispatchTouchEvent maps its height to a letter, scrolls to the
 * adapter's first row with it and stores the choice in mChoose; dispatchDraw then highlights that
 * letter and shows it enlarged in the centre.
 */
package com.raltetia.cm.widget.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListView;

import com.raltetia.cm.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 按名字拼音首字母排序的列表，右侧有A-Z索引条，按住字母跳到该字母的第一条。
 */
public class PinYinListView extends ListView {

	/**
	 * 27 entries; the view height is split evenly among them, and # collects names not starting
	 * with A-Z.
	 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	/**
	 * Built on first use and shared by every instance.
	 */
	private static Transliterator sTransliterator;

	private PinYinAdapter mAdapter;

	private Paint mPaint;
	private int mBarWidth;// 索引条宽度
	private int mDialogSize;// 中间放大显示字母的方块大小
	private boolean mBarTouching;
	/**
	 * -1 means no letter is pressed; otherwise an index into LETTERS.
	 */
	private int mChoose = -1;// 按住的字母

	public PinYinListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mBarWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
				getResources().getDisplayMetrics());
		// With a 24dp bar the centre box is 72dp square.
		mDialogSize = mBarWidth * 3;
	}

	/**
	 * Use this instead of setAdapter: only here is the adapter kept for refreshing and for index
	 * lookups.
	 */
	public void setadapter(PinYinAdapter adapter) {
		mAdapter = adapter;
		setAdapter(adapter);
	}

	/**
	 * 所在模块的标记，记在View的tag上
	 */
	public void setModuleTag(String tag) {
		setTag(tag);
	}

	/**
	 * 给每条算出首字母，并在原列表上按拼音排序（#排最后），然后刷新adapter。
	 * 传入的应是adapter持有的同一个列表。
	 */
	public void setDatas(List<GroupMemberBean> datas) {
		if (datas == null) {
			return;
		}
		// Pinyin is computed once per bean, not in every comparison; keys match by reference.
		final Map<GroupMemberBean, String> pinyins = new IdentityHashMap<GroupMemberBean, String>();
		for (GroupMemberBean bean : datas) {
			String pinyin = getPinYin(bean.getName());
			pinyins.put(bean, pinyin);
			// A name whose pinyin is "wang" gets W; one starting with a digit, and an empty or
			// null name, get #.
			String first = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase(Locale.US) : "";
			bean.setSortLetters(first.matches("[A-Z]") ? first : "#");
		}
		// Rows marked # go after all lettered rows; otherwise whole pinyin strings are compared,
		// so "li" sorts before "liu".
		Collections.sort(datas, new Comparator<GroupMemberBean>() {
			@Override
			public int compare(GroupMemberBean lhs, GroupMemberBean rhs) {
				boolean lOther = "#".equals(lhs.getSortLetters());
				boolean rOther = "#".equals(rhs.getSortLetters());
				if (lOther != rOther) {
					return lOther ? 1 : -1;
				}
				return pinyins.get(lhs).compareTo(pinyins.get(rhs));
			}
		});
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		invalidate();
	}

	/**
	 * 汉字转成小写拼音，其它字符原样保留
	 */
	private static String getPinYin(String name) {
		if (name == null) {
			return "";
		}
		if (sTransliterator == null) {
			// Han-Latin turns Chinese characters into accented pinyin and Latin-ASCII strips the
			// accents, so sorting compares plain ASCII.
			sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return sTransliterator.transliterate(name.trim()).toLowerCase(Locale.US);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getCount() == 0) {
			return;
		}
		// 右侧字母索引条
		float itemHeight = (float) getHeight() / LETTERS.length;
		if (mBarTouching) {
			mPaint.setColor(0x22000000);
			canvas.drawRect(getWidth() - mBarWidth, 0, getWidth(), getHeight(), mPaint);
		}
		// Text fits both the row height and half the bar width.
		mPaint.setTextSize(Math.min(itemHeight * 0.8f, mBarWidth * 0.5f));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? getResources().getColor(R.color.maincolor)
					: getResources().getColor(R.color.font_999999));
			canvas.drawText(LETTERS[i], getWidth() - mBarWidth / 2f, itemHeight * i + itemHeight * 0.8f, mPaint);
		}
		// 按住时在中间放大显示字母
		if (mChoose != -1) {
			float left = (getWidth() - mDialogSize) / 2f;
			float top = (getHeight() - mDialogSize) / 2f;
			mPaint.setColor(0x99000000);
			canvas.drawRect(left, top, left + mDialogSize, top + mDialogSize, mPaint);
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(mDialogSize / 2f);
			canvas.drawText(LETTERS[mChoose], getWidth() / 2f, top + mDialogSize * 0.68f, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the down event decides whether the whole gesture belongs to the bar.
			mBarTouching = getCount() > 0 && ev.getX() >= getWidth() - mBarWidth;
		}
		if (!mBarTouching) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// For example y = 250 in a 540px view: 250 / 540 * 27 = 12.5, giving 12, which is M;
			// the clamp covers a finger dragged above or below the view.
			int index = (int) (ev.getY() / getHeight() * LETTERS.length);
			index = Math.max(0, Math.min(index, LETTERS.length - 1));
			// Scrolls only when the letter changes, not on every move.
			if (index != mChoose) {
				mChoose = index;
				if (mAdapter != null) {
					int position = mAdapter.getPositionForSection(LETTERS[index].charAt(0));
					// A letter with no rows leaves the list where it is.
					if (position != -1) {
						// Adapter positions are shifted past any header views.
						setSelection(position + getHeaderViewsCount());
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mChoose = -1;
			mBarTouching = false;
			break;
		}
		invalidate();
		// Bar gestures are consumed and never reach the ListView.
		return true;
	}
}
