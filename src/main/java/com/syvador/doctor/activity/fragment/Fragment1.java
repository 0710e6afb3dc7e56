/*
 * Shows a pull-to-refresh list of numbered placeholder rows and fakes network work with 5-second
 * delays. initView fills one shared list with 20 rows and gives it to the adapter. It then
 * registers a listener: refresh clears and refills the list, and load more appends another block.
 * Each callback then notifies the adapter and stops its XListView indicator.
 */
package com.syvador.doctor.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetia.cm.R;
import com.raltetia.cm.activity.fragment.BaseFragment;
import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class Fragment1 extends BaseFragment {
	private MyAdapter mMyAdapter;
	private XListView mXListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_1, null);
		initView(v);
		return v;
	}

	protected void initView(View v) {
		mXListView = (XListView) v.findViewById(com.quasaza.syvador.doctor.R.id.list);
		// This single list object is handed to the adapter and captured by both delayed callbacks,
		// so every later change goes through it.
		List<String> list = new ArrayList<String>();
		addRows(list);
		mMyAdapter = new MyAdapter(getContext(), list);
		mXListView.setAdapter(mMyAdapter);
		// Load more is enabled from the start, so both refresh and load more are available at
		// once.
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				System.out.println("-------start refresh---------");
				mXListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Clearing first resets the list to exactly 20 rows, "0" to "19"; without
						// it a refresh would grow the list like load more does.
						list.clear();
						addRows(list);
						mMyAdapter.notifyDataSetChanged();
						mXListView.stopRefresh();
						System.out.println("-------stop refresh---------");
					}
				}, 5000);
			}

			@Override
			public void onLoadMore() {
				System.out.println("-------start loadmore---------");
				mXListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Appends another "0".."19" block, so after two load-mores the list holds
						// 60 rows whose values repeat every 20.
						addRows(list);
						mMyAdapter.notifyDataSetChanged();
						mXListView.stopLoadMore();
						System.out.println("-------stop loadmore---------");
					}
				}, 5000);
			}
		});
	}

	private void addRows(List<String> list) {
		// Adds the strings "0" through "19"; on an empty list this gives 20 rows.
		for (int i = 0; i < 20; i++) {
			list.add(i + "");
		}
	}

	private class MyAdapter extends AbsBaseAdapter<String> {

		public MyAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is built from convertView and simple_list_item_1; on a fresh row its view
			// becomes the row and is tagged with the holder.
			ViewHolder holder = ViewHolder.getInstance(context, convertView,
					parent, android.R.layout.simple_list_item_1);
			if (convertView == null) {
				convertView = holder.getView();
				convertView.setTag(holder);
			}
			TextView tv = holder.getView(android.R.id.text1);
			tv.setText(mList.get(position));
			return convertView;
		}

	}

}
