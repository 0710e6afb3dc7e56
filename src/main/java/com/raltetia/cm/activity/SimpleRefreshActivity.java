/*
 * Base screen that wraps its content in a pull-to-refresh layout. Subclasses add their view with
 * addFreshView and do their work in onDoRefresh, which does nothing here. When done they call
 * stopRefresh, which also records the current time as the last refresh.
 */
package com.raltetia.cm.activity;

import android.os.Bundle;
import android.view.View;

import com.raltetia.cm.R;
import com.raltetia.cm.widget.SwipeRefreshLayout;

import java.util.Date;

/**
 * 带下拉刷新的页面
 */
public class SimpleRefreshActivity extends BaseViewActivity {

	SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_refresh);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fresh_content);
		// The class name becomes the layout's tag, so each subclass gets its own tag.
		swipeRefreshLayout.setTag(getClass().getName());
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				onDoRefresh();

			}
		});

	}

	protected void addFreshView(View v) {
		swipeRefreshLayout.addView(v);
	}

	protected void addFreshView(int id) {
		View v = getLayoutInflater().inflate(id, null);
		addFreshView(v);
	}

	protected void onDoRefresh() {

	}

	protected void stopRefresh() {

		swipeRefreshLayout.stopRefresh();
		swipeRefreshLayout.setFreshTime(new Date());

	}

}
