/*
 * Supplies the count, item and id parts of a BaseAdapter over a list held by reference, and leaves
 * getView to subclasses. The nested ViewHolder attaches itself to a row view as its tag and caches
 * child views by id. A recycled row therefore returns the same holder, and each child is looked up
 * only once.
 */
package com.raltetia.cm.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，持有 context 和数据 mList，子类只需实现 getView。
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	/**
	 * Kept by reference as passed in; callers change this list and then call notifyDataSetChanged.
	 */
	protected List<T> mList;

	public AbsBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, although getItem still needs a non-null list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * 通用 ViewHolder：缓存行内控件，避免重复 findViewById
	 */
	public static class ViewHolder {
		private View mConvertView;
		private SparseArray<View> mViews = new SparseArray<View>();

		private ViewHolder(View convertView) {
			mConvertView = convertView;
			// The tag set here is what lets getInstance recover the holder from a recycled
			// convertView.
			convertView.setTag(this);
		}

		/**
		 * convertView 为空时加载 layoutId 新建，否则取 convertView 上的 tag
		 */
		public static ViewHolder getInstance(Context context, View convertView, ViewGroup parent, int layoutId) {
			if (convertView == null) {
				View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
				return new ViewHolder(v);
			}
			// Relies on every recycled view having been created through this holder, since the tag
			// is cast to ViewHolder.
			return (ViewHolder) convertView.getTag();
		}

		/**
		 * 用已有的 view 新建
		 */
		public static ViewHolder getInstance(View view) {
			return new ViewHolder(view);
		}

		/**
		 * 行的根 view
		 */
		public View getView() {
			return mConvertView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int viewId) {
			// The first lookup for an id calls findViewById and caches the view; later calls for
			// that id reuse it.
			View view = mViews.get(viewId);
			if (view == null) {
				view = mConvertView.findViewById(viewId);
				mViews.put(viewId, view);
			}
			return (V) view;
		}
	}
}
