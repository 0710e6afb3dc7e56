/*
 * Base fragment that inflates a shared frame with a title bar, a content area and a loading area,
 * and routes requests and progress displays to its host. The host activity is held from attach to
 * detach. Sending and cancelling requests are forwarded only to a host that is a BaseActivity, and
 * toasts, results and finishing are skipped when there is no host. Two DisplayCounter instances
 * drive the full-screen loading view and a progress dialog; each is built lazily on first show and
 * dropped when hidden, so the next show builds a new one. A failed load turns the loading area
 * into a tap target that calls reload.
 */
package com.raltetia.cm.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetia.cm.R;
import com.raltetia.cm.activity.BaseActivity;
import com.raltetia.cm.activity.BaseViewImpl;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.tool.DialogHelper;
import com.raltetia.cm.tool.DisplayCounter;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.ClickTextView;

public class BaseFragment extends Fragment implements BaseViewImpl, View.OnClickListener {
	/**
	 * Set in onAttach and cleared in onDetach, so it is null before attach and after detach;
	 * getContext returns it as is.
	 */
	protected Activity mActivity;

	protected ClickTextView titleLeft1;
	protected TextView titleCenter;
	protected ClickTextView titleLeft2;
	protected ClickTextView titleRight1;
	protected ClickTextView titleRight2;
	protected ViewGroup titleWhole;
	ViewGroup content;
	protected ProgressBar loadPro;
	protected TextView loadTv;
	protected ViewGroup loadVg;

	private DisplayCounter mDialogDCounter;
	private DisplayCounter mLoadDCounter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflating with a null root ignores the layout parameters declared on the layout's root
		// element.
		View v = inflater.inflate(R.layout.fragment_base, null);
		initView(v);
		return v;
	}

	/**
	 * A subclass that overrides this without calling super skips the lookups below, so the title,
	 * content and load fields stay unset.
	 */
	protected void initView(View v) {
		content = (FrameLayout) v.findViewById(R.id.content);
		titleLeft1 = (ClickTextView) v.findViewById(R.id.title_left1);
		titleCenter = (TextView) v.findViewById(R.id.title_center);
		titleRight1 = (ClickTextView) v.findViewById(R.id.title_right1);
		titleWhole = (ViewGroup) v.findViewById(R.id.title_whole);

		loadVg = (ViewGroup) v.findViewById(R.id.load);
		loadPro = (ProgressBar) v.findViewById(R.id.load_progress);
		loadTv = (TextView) v.findViewById(R.id.load_text);

		titleLeft1.setOnClickListener(this);
		titleRight1.setOnClickListener(this);
		// The loading area itself is clickable, so a tap after a failed load reaches onClick and
		// triggers reload.
		loadVg.setOnClickListener(this);
	}

	protected void setContent(View v) {
		content.addView(v);
	}

	protected void setTitle(String title) {
		titleCenter.setText(title);
	}

	protected void hideTitle() {
		titleWhole.setVisibility(View.GONE);
	}

	protected void showTitle() {
		titleWhole.setVisibility(View.VISIBLE);
	}

	protected void hideBack() {
		titleLeft1.setVisibility(View.GONE);
	}

	public void initLoadDisplay() {
		// show hides the content and shows the spinner with its loading text; hide either restores
		// the content or, on failure, leaves the area visible with a retry message.
		mLoadDCounter = new DisplayCounter(new DisplayCounter.RequestingDisplay() {
			@Override
			public void show() {
				content.setVisibility(View.GONE);
				loadVg.setVisibility(View.VISIBLE);
				loadPro.setVisibility(View.VISIBLE);
				loadTv.setText("加载中...");
			}

			@Override
			public void hide(boolean isSuccess) {
				if (isSuccess) {
					loadVg.setVisibility(View.GONE);
					content.setVisibility(View.VISIBLE);
				} else {
					loadVg.setClickable(true);
					// INVISIBLE keeps the spinner's space in the layout.
					loadPro.setVisibility(View.INVISIBLE);
					loadTv.setText("加载失败,点击屏幕重试");
				}
				// Dropping the counter makes the next showLoading build a new one.
				mLoadDCounter = null;
			}
		});
	}

	private void initDialogDisplay(final String textStr) {
		mDialogDCounter = new DisplayCounter(new DisplayCounter.RequestingDisplay() {
			@Override
			public void show() {
				DialogHelper.showDialog(mActivity, textStr,
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling the dialog cancels and drops the counter, so the next
								// showDialog creates a fresh counter and dialog.
								if (mDialogDCounter != null) {
									mDialogDCounter.cancel();
								}
								mDialogDCounter = null;
							}
						});
			}

			@Override
			public void hide(boolean isSuccess) {
				DialogHelper.hideDialog();
				mDialogDCounter = null;
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
	}

	@Override
	public Context getContext() {
		return mActivity;
	}

	public void setResult(int resultCode, Intent data) {
		if (mActivity != null) {
			mActivity.setResult(resultCode, data);
		}
	}

	public void finish() {
		if (mActivity != null) {
			mActivity.finish();
		}
	}

	@Override
	public void send(NRequest request) {
		// Without a BaseActivity host the request is neither sent nor cancelled, and no error is
		// raised.
		if (mActivity != null && mActivity instanceof BaseActivity) {
			((BaseActivity) mActivity).send(request);
		}
	}

	@Override
	public void cancel(NRequest request) {
		if (mActivity != null && mActivity instanceof BaseActivity) {
			((BaseActivity) mActivity).cancel(request);
		}
	}

	@Override
	public void showDialog(NRequest request) {
		// A dialog shown this way creates its counter with null text; if a counter already exists,
		// its text is left as it is.
		if (mDialogDCounter == null) {
			initDialogDisplay(null);
		}
		mDialogDCounter.showDisplay(request);
	}

	@Override
	public void showDialog(NRequest request, String textStr) {
		if (mDialogDCounter == null) {
			initDialogDisplay(textStr);
		} else {
			// When a counter already exists, only the dialog's text is updated before showDisplay
			// is called for this request.
			DialogHelper.setDialogText(textStr);
		}
		mDialogDCounter.showDisplay(request);
	}

	@Override
	public void hideDialog(NRequest request) {
		if (mDialogDCounter != null) {
			mDialogDCounter.hideDisplay(request);
		}
	}

	@Override
	public void hideDialog(boolean isSuccess) {
		if (mDialogDCounter != null) {
			mDialogDCounter.hideDisplay(isSuccess);
		}
	}

	@Override
	public void showLoading(NRequest request) {
		if (mLoadDCounter == null) {
			initLoadDisplay();
		}
		mLoadDCounter.showDisplay(request);
	}

	@Override
	public void hideLoading(NRequest request) {
		if (mLoadDCounter != null) {
			mLoadDCounter.hideDisplay(request);
		}
	}

	@Override
	public void hideLoading(boolean isSuccess) {
		if (mLoadDCounter != null) {
			mLoadDCounter.hideDisplay(isSuccess);
		}
	}

	@Override
	public void showToast(String str) {
		if (mActivity != null) {
			ToastUtils.show(mActivity, str);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back button calls back; the loading area calls reload, which does nothing here until
		// a subclass overrides it.
		if (id == R.id.title_left1) {
			back();
		} else if (id == R.id.load) {
			reload();
		}
	}

	protected void back() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.onBackPressed();
		}
	}

	public void reload() {

	}
}
