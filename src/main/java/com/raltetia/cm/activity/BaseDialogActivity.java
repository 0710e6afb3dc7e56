/*
 * Hosts a dialog-styled screen: subclasses fill its content area with addContentView, and the OK
 * and Cancel buttons are routed through onClick. OK calls doOk, which by default reports RESULT_OK
 * and finishes. Cancel finishes without setting a result, and any other click goes to the parent's
 * handler.
 */
package com.raltetia.cm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetia.cm.R;

/**
 * 对话框样式的界面：子类用 addContentView 放入内容，点“确定”调 doOk()，点“取消”关闭。
 */
public class BaseDialogActivity extends BaseViewActivity {

	/**
	 * Content container found in onCreate, so addContentView only works once this class's onCreate
	 * has run.
	 */
	protected ViewGroup layoutDialogContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_dialog_activity);
		layoutDialogContent = (ViewGroup) findViewById(R.id.layoutDialogContent);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	/**
	 * 把布局加到对话框的内容区
	 */
	protected void addContentView(int layoutId) {
		// Existing children are removed first, so each call replaces the content instead of
		// stacking layouts.
		layoutDialogContent.removeAllViews();
		LayoutInflater.from(this).inflate(layoutId, layoutDialogContent, true);
	}

	/**
	 * 点“确定”时调用，默认返回 RESULT_OK 并关闭
	 */
	protected void doOk() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_ok) {
			doOk();
		} else if (v.getId() == R.id.tv_cancel) {
			finish();
		} else {
			super.onClick(v);
		}
	}
}
