/*
 * Base list adapter that wraps each row from a subclass in a vertical layout topped by a letter
 * header, shown only on the first row of each letter group. getView builds the wrapper once per
 * new view, calling inflateView, getViewHolder and initViewHoder in that order and caching the
 * holder in the tag; every bind then sets the header and calls fillUI. Group starts come from
 * SectionIndexer, where a section is the char code of a first letter, which PinYinListView also
 * uses to jump from its index bar.
 */
package com.raltetia.cm.widget.sortlistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raltetia.cm.R;

import java.util.List;

/**
 * 按拼音首字母分组的列表adapter：每组第一条上面显示字母。子类负责条目的布局和内容。
 */
public abstract class PinYinAdapter extends BaseAdapter implements SectionIndexer {

	protected Context mContext;
	protected List<GroupMemberBean> list;

	public PinYinAdapter(Context mContext, List<GroupMemberBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PinYinViewHolder holder;
		if (view == null) {
			// 字母标题 + 子类的条目
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView catalog = new TextView(mContext);
			// The id lets a recycled wrapper find its header again with findViewById.
			catalog.setId(R.id.catalog);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
					mContext.getResources().getDisplayMetrics());
			// 4dp unit: 12dp on the left, 4dp on the other sides.
			catalog.setPadding(padding * 3, padding, padding, padding);
			catalog.setBackgroundColor(mContext.getResources().getColor(R.color.background_f0f0f0));
			catalog.setTextColor(mContext.getResources().getColor(R.color.font_999999));
			layout.addView(catalog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			View sourceView = inflateView();
			layout.addView(sourceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			holder = getViewHolder();
			initViewHoder(holder, sourceView);
			layout.setTag(holder);
			view = layout;
		} else {
			holder = (PinYinViewHolder) view.getTag();
		}
		// 每组第一条显示字母，没排过序时不显示
		TextView catalog = (TextView) view.findViewById(R.id.catalog);
		String letter = list.get(position).getSortLetters();
		// The header shows only on a group's first row: with letters C, C, D, position 1 has
		// letter C but getPositionForSection('C') returns 0, so its header is hidden.
		if (letter != null && position == getPositionForSection(letter.charAt(0))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(letter);
		} else {
			catalog.setVisibility(View.GONE);
		}
		fillUI(position, holder);
		return view;
	}

	/**
	 * 首字母为section的第一条的位置，没有则返回-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// Linear scan from the top, so the earliest match wins; groups are contiguous only after
		// the list has been sorted.
		for (int i = 0; i < getCount(); i++) {
			String letter = list.get(i).getSortLetters();
			if (letter != null && letter.charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		String letter = list.get(position).getSortLetters();
		// Returns the letter as a char code, for example 'A' gives 65.
		return letter == null ? -1 : letter.charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 生成一条的布局
	 */
	protected abstract View inflateView();

	/**
	 * 把第position条数据填到holder的控件上
	 */
	protected abstract void fillUI(int position, PinYinViewHolder holder);

	protected abstract PinYinViewHolder getViewHolder();

	/**
	 * 从条目布局里找出holder的控件
	 */
	protected abstract void initViewHoder(PinYinViewHolder holder, View sourceView);
}
