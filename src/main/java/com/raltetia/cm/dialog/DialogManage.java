/*
 * Builds and shows a no-title message dialog from a fixed layout, with a confirm button and an
 * optional cancel button.
 */
package com.raltetia.cm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raltetia.cm.R;

/**
 * 通用提示框
 */
public class DialogManage {

	/**
	 * 显示提示框。negText 为 null 时只有一个按钮；取消按钮只关闭；确认按钮先回调 onPositive 再关闭。
	 */
	public static void showTwoButtonDialog(Context context, String msg, String negText, String posText,
			final DialogInterface.OnClickListener onPositive) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_normal_layout);
		((TextView) dialog.findViewById(R.id.message)).setText(msg);

		TextView positive = (TextView) dialog.findViewById(R.id.positiveButton);
		positive.setText(posText);
		positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onPositive != null) {
					// The listener receives this dialog and BUTTON_POSITIVE, and the dialog is
					// dismissed only after it returns.
					onPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
				dialog.dismiss();
			}
		});

		TextView negative = (TextView) dialog.findViewById(R.id.negativeButton);
		// Only null hides the cancel button; an empty string still shows an empty button.
		if (negText == null) {
			negative.setVisibility(View.GONE);
		} else {
			negative.setText(negText);
			negative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}
}
