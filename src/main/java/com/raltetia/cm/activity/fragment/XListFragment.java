/*
 * Drives an XListView from the one request that getRequest() supplies, reused for the first load
 * (reload), pull-to-refresh (onRefresh) and load-more (onLoadMore). Each entry point sets type and
 * calls its prepare hook before load(). load() wraps the request's existing listener so the list's
 * own handling runs first and the original listener still gets every callback. handleStart and
 * handleEnd use type and the stored request ids to show or stop the right indicator. Parsing into
 * T and background work are left to the subclass hooks.
 */
package com.raltetia.cm.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltetia.cm.R;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.net.ResponseHandlerListener;
import com.raltetia.cm.net.ResponseListener;
import com.raltetia.cm.utils.StringUtils;
import com.raltetia.cm.widget.xlistview.XListView;

/**
 * XlistActivity 的 Fragment 版本：getRequest() 的请求同时用于首次加载、下拉刷新和加载更多，
 * type 记录是哪一种发起的。
 */
public abstract class XListFragment<T> extends BaseFragment implements XListView.IXListViewListener {

	private static final int LIST_TYPE_LOAD = 0;
	private static final int LIST_TYPE_REFRESH = 1;
	private static final int LIST_TYPE_LOADMORE = 2;

	/**
	 * Set by the most recent entry point and read when callbacks arrive, so an entry point started
	 * before an earlier request ends changes how that request's start, end and failure are
	 * handled.
	 */
	private int type;
	protected XListView mList;
	/**
	 * Ids of the pending load-more and refresh requests; handleStart sets them and handleEnd
	 * clears one when the matching request ends.
	 */
	private String loadMoreId;
	private String refreshId;

	private LinearLayout headLayout, searchLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 基础布局（标题、加载）在外，列表布局放进它的 content 里
		View parent = super.onCreateView(inflater, container, savedInstanceState);
		// The list layout is inflated here and attached through setContent, but the base view from
		// super is what this method returns.
		View view = inflater.inflate(R.layout.simple_fragment_list, container, false);
		setContent(view);
		init(view);
		return parent;
	}

	/**
	 * Must run before addHeadView, showSearchBar or hideSearchBar, since those use the views found
	 * here.
	 */
	public void init(View v) {
		mList = (XListView) v.findViewById(R.id.list);
		mList.setXListViewListener(this);

		searchLayout = (LinearLayout) v.findViewById(R.id.layoutSearch);
		headLayout = (LinearLayout) v.findViewById(R.id.layoutHead);
	}

	public void addHeadView(View v) {
		// The head view is added with MATCH_PARENT in both directions inside layoutHead.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		headLayout.addView(v, p);
	}

	public void showSearchBar() {
		searchLayout.setVisibility(View.VISIBLE);
	}

	public void hideSearchBar() {
		searchLayout.setVisibility(View.GONE);
	}

	/**
	 * 包一层请求自己的 listener：先做列表的处理，再回调原来的 listener。getRequest() 为 null 时什么也不做。
	 */
	private void load() {
		final NRequest request = getRequest();
		if (request != null) {
			@SuppressWarnings("unchecked")
			final ResponseListener<T> listener = (ResponseListener<T>) request.getListener();
			final Class<T> clazz = getResponseClass();
			request.setListener(new ResponseHandlerListener<T>(clazz) {

				@Override
				public void onSuccess(NRequest request, T data) {
					super.onSuccess(request, data);
					// isLoadMore is true only when this response's id equals the stored load-more
					// id; a refresh response's id matches refreshId instead, so false is passed
					// for it.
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
					// 首次加载失败不弹提示，只有刷新和加载更多失败时提示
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
					return XListFragment.this.isNeedHandleBackground();
				}

				@Override
				public void handleSuccessBackground(NRequest request, T obj) {
					XListFragment.this.handleSuccessBackground(request, obj);
				}
			});

			send(request);
		}
	}

	/**
	 * 刷新和加载更多时记下请求 id，handleEnd 只停对应的那个指示。
	 */
	protected void handleStart(NRequest request) {
		// The first load shows the loading view; refresh and load-more store the request id so
		// that handleEnd can match it later.
		if (type == LIST_TYPE_LOAD) {
			showLoading(request);
		} else if (type == LIST_TYPE_REFRESH) {
			refreshId = request.getId();
		} else if (type == LIST_TYPE_LOADMORE) {
			loadMoreId = request.getId();
		}
	}

	protected void handleEnd(NRequest request) {
		// type is checked first, so while type is the first-load value the loading view is hidden
		// whatever the id; otherwise only a request whose id matches a stored id stops that
		// indicator and clears the id.
		if (type == LIST_TYPE_LOAD) {
			hideLoading(request);
		} else if (request.getId().equals(refreshId)) {
			mList.stopRefresh();
			refreshId = null;
		} else if (request.getId().equals(loadMoreId)) {
			mList.stopLoadMore();
			loadMoreId = null;
		}
	}

	@Override
	public void reload() {
		super.reload();
		// type must be set before load(), because the wrapped callbacks read it; the first load
		// also runs the refresh prepare hook.
		type = LIST_TYPE_LOAD;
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

	/**
	 * isLoadMore 只有在最近一次加载更多的回应里为 true。
	 */
	protected abstract void onReceive(boolean isLoadMore, NRequest request, T data);
}
