/*
 * Base list screen whose adapter reads items from the activity's data field and hands row building
 * to the subclass's getView. onCreate looks up swip_Listview without setting a layout of its own.
 * It builds the adapter with the list's right-view width, which setItemLayoutWidth then applies to
 * each row.
 */
package com.raltetia.cm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.raltetia.cm.R;
import com.raltetia.cm.widget.xlistview.XListView;

import java.util.List;

public abstract class SwipListViewActivity<T> extends BaseViewActivity {

	protected List<T> data;
	protected SwipeAdapter<T> adapter;
	protected XListView mlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mlist = (XListView) findViewById(R.id.swip_Listview);
		// The adapter reads data itself, so a list assigned to data later is shown once the
		// adapter is notified; until then an unset list counts as empty.
		adapter = new SwipeAdapter<T>(this, data, mlist.getRightViewWidth());
		mlist.setAdapter(adapter);
	}

	protected abstract View getView(int position, View convertView, ViewGroup parent);

	public class SwipeAdapter<T> extends BaseAdapter {

		private Context mContext = null;
		private List<T> data;
		/**
		 * Width for each row's right-hand view, read from the list once when the adapter is built.
		 */
		private int mRightWidth = 0;

		public SwipeAdapter(Context ctx, List<T> data, int rightWidth) {

			mContext = ctx;
			this.data = data;
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			// Reads the activity's field rather than the list passed to the constructor; a null
			// list gives zero rows.
			return SwipListViewActivity.this.data == null ? 0 : SwipListViewActivity.this.data.size();
		}

		@Override
		public Object getItem(int position) {
			return SwipListViewActivity.this.data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			return SwipListViewActivity.this.getView(position, convertView, parent);
		}

		/**
		 * 设置条目布局
		 */
		public void setItemLayoutWidth(View leftView, View rightView) {
			// The left view fills the row, and the right view gets the fixed mRightWidth at full
			// height.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			leftView.setLayoutParams(lp1);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			rightView.setLayoutParams(lp2);
		}
	}

	/**
	 * Subclasses call this from getView so that every row's two parts get the same widths; it
	 * needs onCreate to have built the adapter first.
	 */
	public void setItemLayoutWidth(View leftView, View rightView) {
		adapter.setItemLayoutWidth(leftView, rightView);
	}

}
