/*
 * Sample list fragment that shows a one-item text list and issues a plain string request on its
 * first load. After the activity is created it rebuilds the adapter and starts the initial load.
 * The response is not used, and the preparation hooks only print a line.
 */
package com.raltetia.cm.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetia.cm.adapter.AbsBaseAdapter;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.impl.NStringRequest;

import java.util.ArrayList;
import java.util.List;

public class Fragment1 extends XListFragment<String> {

	private MyAdapter mMyAdapter;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView(getView());
		// reload starts the initial load through the parent class, which sends the request from
		// getRequest.
		reload();
	}

	@Override
	protected void initView(View v) {
		List<String> list = new ArrayList<String>();
		list.add("aaa");
		// The list starts with one placeholder item, and pulling up to load more is turned off.
		mMyAdapter = new MyAdapter(getContext(), list);
		mList.setAdapter(mMyAdapter);
		mList.setPullLoadEnable(false);
	}

	@Override
	protected NRequest getRequest() {
		return new NStringRequest("http://www.weather.com.cn/adat/cityinfo/101010100.html", null);
	}

	@Override
	protected void onRefreshPrepear() {
		System.out.println("onRefreshPrepear");
	}

	@Override
	protected void onLoadMorePrepear() {
		System.out.println("onLoadMorePrepear");
	}

	@Override
	protected Class<String> getResponseClass() {
		return String.class;
	}

	@Override
	protected void onReceive(boolean isLoadMore, NRequest request, String data) {
	}

	@Override
	protected boolean isNeedHandleBackground() {
		return false;
	}

	@Override
	protected void handleSuccessBackground(NRequest request, String obj) {
		// Blocks the calling thread for three seconds; an interruption is printed and the method
		// returns early.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private class MyAdapter extends AbsBaseAdapter<String> {

		public MyAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// getInstance is given convertView and the row layout; a freshly created row view is
			// tagged with its holder.
			ViewHolder holder = ViewHolder.getInstance(context, convertView, parent,
					android.R.layout.simple_list_item_1);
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
