/*
 * Base screen for a pull-to-refresh list that loads its data through network requests supplied by
 * a subclass. Each of reload, onRefresh and onLoadMore sets the shared mode field, runs a subclass
 * preparation hook, then calls load. load wraps the request's own listener so the list's handling
 * runs first and each callback is then forwarded. handleStart records the id of a refresh or
 * load-more request, and handleEnd matches the finishing request against those ids to stop the
 * right list animation. Subclasses supply the request, the response class, the result handling and
 * optional background work.
 */
package com.raltetia.cm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raltetia.cm.R;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.ResponseListener;
import com.raltetia.cm.utils.StringUtils;
import com.raltetia.cm.widget.xlistview.XListView;

public abstract class XlistActivity<T> extends BaseViewActivity implements XListView.IXListViewListener {

	/**
	 * Modes stored in type: initial full-screen load, pull-down refresh, and pull-up load-more.
	 */
	private static final int LIST_TYPE_LOAD = 0;
	private static final int LIST_TYPE_REFRESH = 1;
	private static final int LIST_TYPE_LOADMORE = 2;

	/**
	 * Mode of the most recent reload, onRefresh or onLoadMore call; callbacks read it when they
	 * run, not when their request started.
	 */
	private int type;
	protected XListView mList;
	/**
	 * Ids of the load-more and refresh requests in flight, set in handleStart and reset to null in
	 * handleEnd once matched.
	 */
	private String loadMoreId;
	private String refreshId;

	private LinearLayout headLayout, searchLayout;
	protected EditText editSearchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_fragment_list);
		init();
	}

	public void init() {
		mList = (XListView) findViewById(R.id.list);
		mList.setXListViewListener(this);

		searchLayout = (LinearLayout) findViewById(R.id.layoutSearch);
		editSearchInput = (EditText) findViewById(R.id.SearchInput);
		headLayout = (LinearLayout) findViewById(R.id.layoutHead);

		// Each text change passes the whole current input to doSearch, so a subclass sees every
		// keystroke; the default doSearch does nothing.
		editSearchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				doSearch(s.toString());
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	public void addHeadView(View v) {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		headLayout.addView(v, p);
	}

	/**
	 * Same as addHeadView. Both add the view filling the head layout's width and height.
	 */
	public void appenHeadView(View v) {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		headLayout.addView(v, p);
	}

	public void showSearchBar() {
		searchLayout.setVisibility(View.VISIBLE);
	}

	public void hideSearchBar() {
		searchLayout.setVisibility(View.GONE);
	}

	protected void setSearchBarVisible(boolean visible) {
		if (visible) {
			findViewById(R.id.layoutSearch).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layoutSearch).setVisibility(View.GONE);
		}
	}

	/**
	 * When getRequest returns null nothing is sent, so no callback runs and no start or end
	 * handling happens.
	 */
	private void load() {
		final NRequest request = getRequest();
		if (request != null) {
			// The subclass's listener is read before setListener replaces it, so it still receives
			// every callback after the list's own handling.
			@SuppressWarnings("unchecked")
			final ResponseListener<T> listener = (ResponseListener<T>) request.getListener();
			final Class<T> clazz = getResponseClass();
			request.setListener(new ResponseHandlerListener<T>(clazz) {

				@Override
				public void onSuccess(NRequest request, T data) {
					super.onSuccess(request, data);
					// isLoadMore is true only when this request's id equals loadMoreId; equals
					// returns false while loadMoreId is null.
					onReceive((request.getId().equals(loadMoreId)), request, data);
					if (listener != null) {
						listener.onSuccess(request, data);
					}
				}

				@Override
				public void onFailure(NRequest request, int code, String errorStr) {
					super.onFailure(request, code, errorStr);
					if (listener != null) {
						listener.onFailure(request, code, errorStr);
					}
					// Errors are toasted only for refresh and load-more, and only with a non-empty
					// message; an initial load shows no toast.
					if (type != LIST_TYPE_LOAD && !StringUtils.isEmpty(errorStr)) {
						showToast(errorStr);
					}
				}

				@Override
				public void onStart(NRequest request) {
					super.onStart(request);
					handleStart(request);
					if (listener != null) {
						listener.onStart(request);
					}

				}

				@Override
				public void onEnd(NRequest request) {
					super.onEnd(request);
					handleEnd(request);
					if (listener != null) {
						listener.onEnd(request);
					}

				}

				@Override
				public void onProgress(NRequest request, int progress, int count) {
					super.onProgress(request, progress, count);
					if (listener != null) {
						listener.onProgress(request, progress, count);
					}
				}

				@Override
				public boolean isNeedHandleBackground() {
					return XlistActivity.this.isNeedHandleBackground();
				}

				@Override
				public void handleSuccessBackground(NRequest request, T obj) {
					XlistActivity.this.handleSuccessBackground(request, obj);
				}
			});

			send(request);
		}
	}

	/**
	 * Only the initial load shows the full loading view; refresh and load-more just remember the
	 * id so handleEnd can stop their animation.
	 */
	protected void handleStart(NRequest request) {
		if (type == LIST_TYPE_LOAD) {
			showLoading(request);
		} else if (type == LIST_TYPE_REFRESH) {
			refreshId = request.getId();
		} else if (type == LIST_TYPE_LOADMORE) {
			loadMoreId = request.getId();
		}
	}

	protected void handleEnd(NRequest request) {
		if (type == LIST_TYPE_LOAD) {
			hideLoading(request);
		} else if (request.getId().equals(refreshId)) {
			mList.stopRefresh();
			System.out.println("XListActivity====>>>stopRefresh()");
			refreshId = null;
		} else if (request.getId().equals(loadMoreId)) {
			mList.stopLoadMore();
			loadMoreId = null;
		}
	}

	@Override
	public void reload() {
		super.reload();
		type = LIST_TYPE_LOAD;
		// A reload runs the same preparation hook as a pull-down refresh.
		onRefreshPrepear();
		load();
	}

	@Override
	public void onRefresh() {
		type = LIST_TYPE_REFRESH;
		onRefreshPrepear();
		load();
	}

	@Override
	public void onLoadMore() {
		type = LIST_TYPE_LOADMORE;
		onLoadMorePrepear();
		load();
	}

	protected abstract boolean isNeedHandleBackground();

	protected abstract void handleSuccessBackground(NRequest request, T object);

	protected abstract NRequest getRequest();

	protected abstract void onRefreshPrepear();

	protected abstract void onLoadMorePrepear();

	protected abstract Class<T> getResponseClass();

	protected abstract void onReceive(boolean isLoadMore, NRequest request, T data);

	protected void doSearch(String content) {
	}
}
