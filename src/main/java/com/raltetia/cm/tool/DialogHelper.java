/*
 * Keeps at most one progress dialog for the whole app in a static field: showDialog creates it
 * when there is none, or else only changes its text, and hideDialog dismisses it and forgets it.
 */
package com.raltetia.cm.tool;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogHelper {
	private static Dialog mDialog = null;

	public static void showDialog(Context ctx, String str,
			DialogInterface.OnCancelListener cancelListener) {

		// A dialog left by a screen that has finished is dropped; its window goes with that screen.
		if (mDialog != null && mDialog.getOwnerActivity() != null && mDialog.getOwnerActivity().isFinishing()) {
			mDialog = null;
		}
		// Null or empty text falls back to the default message only when the dialog is created;
		// when the dialog is reused, the text is set as given.
		if (mDialog == null) {
			if (TextUtils.isEmpty(str)) {
				mDialog = ProgressDialog.show(ctx, null, "正在加载...");
			} else {
				mDialog = ProgressDialog.show(ctx, null, str);
			}
			mDialog.setCancelable(true);
			mDialog.setOnCancelListener(cancelListener);
			if (ctx instanceof Activity) {
				// Only an Activity owner lets the finishing check above drop a stale dialog.
				mDialog.setOwnerActivity((Activity) ctx);
			}
		} else {
			setDialogText(str);
		}
	}

	public static void hideDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}

	}

	public static void setDialogText(String str) {
		if (mDialog != null) {
			((ProgressDialog) mDialog).setMessage(str);
		}
	}
}
