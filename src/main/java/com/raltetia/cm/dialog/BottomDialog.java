/*
 * Builds a no-title dialog pinned to the bottom edge at full width, with two choice rows and a
 * cancel row. Every click closes the dialog first. The first or second row then reports 0 or 1 to
 * the listener, and cancel reports nothing. Row labels are set after construction with setText1
 * and setText2.
 */
package com.raltetia.cm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.raltetia.cm.R;

/**
 * 底部弹出的两项选择框（如拍照 / 从相册选择），另有取消
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

	public interface OnConfirmListener {
		/**
		 * @param index 0 为第一项，1 为第二项
		 */
		void onConfirm(int index);
	}

	private TextView tvSelect1;
	private TextView tvSelect2;
	private OnConfirmListener mOnConfirmListener;

	public BottomDialog(Context context) {
		super(context);
		// The title feature has to be requested before setContentView, which is why this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_bottom);
		tvSelect1 = (TextView) findViewById(R.id.select1);
		tvSelect2 = (TextView) findViewById(R.id.select2);
		tvSelect1.setOnClickListener(this);
		tvSelect2.setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		// 贴底、占满宽度
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setText1(int resId) {
		tvSelect1.setText(resId);
	}

	public void setText2(int resId) {
		tvSelect2.setText(resId);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		mOnConfirmListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the listener check, so any click closes the dialog even when no
		// listener is set.
		dismiss();
		int id = v.getId();
		if (mOnConfirmListener == null) {
			return;
		}
		if (id == R.id.select1) {
			mOnConfirmListener.onConfirm(0);
		} else if (id == R.id.select2) {
			mOnConfirmListener.onConfirm(1);
		}
	}
}
