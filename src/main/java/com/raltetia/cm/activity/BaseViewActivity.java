/*
 * Wraps every screen in a common frame: a title bar, a content slot that subclasses fill through
 * the overridden setContentView, an empty view and a loading view. Request-driven UI runs through
 * two DisplayCounter objects, one for the full-screen loading view and one for a dialog. Each
 * counter is created on its first show and set to null in its own hide callback, so the next show
 * builds a fresh one. Back closes the screen, tapping the loading view calls reload, and
 * subclasses override onClick and reload.
 */
package com.raltetia.cm.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltetia.cm.R;
import com.raltetia.cm.net.NRequest;
import com.raltetia.cm.tool.DialogHelper;
import com.raltetia.cm.tool.DisplayCounter;
import com.raltetia.cm.utils.ToastUtils;
import com.raltetia.cm.widget.ClickTextView;

public class BaseViewActivity extends BaseActivity implements BaseViewImpl, View.OnClickListener {

    /**
     * A标题栏
     */
    protected TextView titleLeft1, titleLeft2, titleRight2, titleCenter;
    protected ClickTextView titleRight1;
    protected ViewGroup emptyVg, loadVg, titleWhole, content;
    protected TextView emptyTv, empty_text_info;
    protected ProgressBar loadPro;
    protected TextView loadTv;
    private DisplayCounter mLoadDCounter;
    private DisplayCounter mDialogDCounter;
    /**
     * When false, a failed load hides the loading view and shows the content, with no retry
     * prompt.
     */
    protected boolean showErrorView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This calls super directly, because this class's own setContentView writes into content,
        // which exists only after this base layout is set and initView runs.
        super.setContentView(R.layout.activity_base);
        initView();
    }

    /**
     * ViewId
     */
    private void initView() {
        /*
         * content &空白&加载 &title
         */
        content = (FrameLayout) findViewById(R.id.content);
        titleLeft1 = (TextView) findViewById(R.id.title_left1);
        titleCenter = (TextView) findViewById(R.id.title_center);
        titleRight1 = (ClickTextView) findViewById(R.id.title_right1);
        titleWhole = (ViewGroup) findViewById(R.id.title_whole);

        emptyVg = (ViewGroup) findViewById(R.id.empty);
        emptyTv = (TextView) findViewById(R.id.empty_text);
        empty_text_info = (TextView) findViewById(R.id.empty_text_info);
        emptyVg.setVisibility(View.GONE);

        loadVg = (ViewGroup) findViewById(R.id.load);
        loadPro = (ProgressBar) findViewById(R.id.load_progress);
        loadTv = (TextView) findViewById(R.id.load_text);

        titleLeft1.setOnClickListener(this);
        titleRight1.setOnClickListener(this);
        // Taps on the loading view go to onClick and then to reload, which is how the failed-load
        // retry prompt works.
        loadVg.setOnClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Removing the old views first means only one content layout is shown at a time.
        content.removeAllViews();
        // The layout is inflated with a null parent, so the layout parameters on its root view are
        // dropped.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        content.addView(view);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    protected void setTitle(String title) {
        titleCenter.setText(title);
    }

    @Override
    public void setTitle(int titleResId) {
        titleCenter.setText(titleResId);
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

    protected void showRightTitle() {
        titleRight1.setVisibility(View.VISIBLE);
    }

    protected void hideRightTitle() {
        titleRight1.setVisibility(View.GONE);
    }

    protected void hideEmpty() {
        emptyVg.setVisibility(View.GONE);
    }

    protected void showEmpty(String msg) {
        content.setVisibility(View.GONE);
        emptyVg.setVisibility(View.VISIBLE);
        emptyTv.setBackgroundResource(R.drawable.icon_empty_bfz);
        emptyTv.setText("");
        empty_text_info.setVisibility(View.VISIBLE);
        empty_text_info.setText("暂无并发症");
    }

    public void initLoadDisplay() {
        mLoadDCounter = new DisplayCounter(new DisplayCounter.RequestingDisplay() {

            @Override
            public void show() {
                emptyVg.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                loadVg.setVisibility(View.VISIBLE);
                loadPro.setVisibility(View.VISIBLE);
                loadTv.setText("加载中...");
            }

            @Override
            public void hide(boolean isSuccess) {
                // On success the content comes back only if the empty view was not shown
                // meanwhile, so a screen that called showEmpty keeps its empty state.
                if (isSuccess) {
                    loadVg.setVisibility(View.GONE);
                    if (emptyVg.getVisibility() == View.VISIBLE) {
                        content.setVisibility(View.GONE);
                    } else {
                        content.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (showErrorView) {
                        loadPro.setVisibility(View.INVISIBLE);
                        // The loading view stays visible and becomes clickable, so the next tap
                        // calls reload.
                        loadVg.setClickable(true);
                        loadTv.setText("加载失败,点击屏幕重试");
                    } else {
                        loadVg.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                    }
                }
                // Setting the counter to null makes the next showLoading build a new one.
                mLoadDCounter = null;
            }
        });
    }

    /**
     * textStr is fixed for the life of this counter; later text changes go through
     * DialogHelper.setDialogText in showDialog.
     */
    private void initDialogDisplay(final String textStr) {
        mDialogDCounter = new DisplayCounter(new DisplayCounter.RequestingDisplay() {

            @Override
            public void show() {
                DialogHelper.showDialog(BaseViewActivity.this, textStr, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // When the user cancels the dialog, cancel is called on the counter and
                        // the counter is dropped, so the next showDialog starts a new one.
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
    public void showDialog(NRequest request) {
        // A counter with no text is created only when none is live; a live counter from an earlier
        // call is reused unchanged.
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
            // With a live counter, only the dialog text is updated and no new counter is built.
            DialogHelper.setDialogText(textStr);
        }
        mDialogDCounter.showDisplay(request);
    }

    @Override
    public void hideDialog(NRequest request) {
        // Hide calls are ignored when no counter is live, for example after the user cancelled the
        // dialog.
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

    /**
     * 加载数据时显示
     */
    @Override
    public void showLoading(NRequest request) {
        // Same lazy pattern as the dialog: a counter that was set to null by its own hide is
        // rebuilt here.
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

    /**
     * 显示toast
     */
    @Override
    public void showToast(String str) {
        ToastUtils.show(this, str);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.title_left1) {
            hideSoftInput();
            finish();
        } else if (viewId == R.id.load) {
            reload();
        }
    }

    /**
     * Empty hook that runs when the loading view is tapped; subclasses override it to repeat their
     * request.
     */
    public void reload() {
    }
}
