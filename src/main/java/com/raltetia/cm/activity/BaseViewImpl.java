/*
 * Contract between screens and request code: requests can be sent and cancelled through the view,
 * which also supplies a Context, shows or hides a progress dialog or loading view per request or
 * by outcome, and shows toasts.
 */
package com.raltetia.cm.activity;

import android.content.Context;

import com.raltetia.cm.net.NRequest;

public interface BaseViewImpl {

    /**
     * 发起请求
     */
    public void send(NRequest request);

    /**
     * 取消
     */
    public void cancel(NRequest request);

    public Context getContext();

    /**
     * 请求时显示dialog
     */
    public void showDialog(NRequest request);
    
    public void showDialog(NRequest request, String textStr);

    public void hideDialog(NRequest request);

    public void hideDialog(boolean isSuccess);

    public void showLoading(NRequest request);

    public void hideLoading(NRequest request);

    public void hideLoading(boolean isSuccess);

    public void showToast(String str);

}
