/*
 * Displays one web page in a WebView with JavaScript enabled, taking the title and URL from the
 * intent extras that gotoWebViewActivity writes. Links open inside the same WebView, and Back
 * steps through the WebView's history before it closes the screen.
 */
package com.raltetia.cm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetia.cm.R;

/**
 * 显示一个网页，标题和地址由 gotoWebViewActivity 传入。
 */
public class WebViewActivity extends BaseViewActivity {

	public static final String TITLE = "title";
	public static final String URL = "url";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		String title = getIntent().getStringExtra(TITLE);
		// A missing title extra gives an empty title rather than null.
		setTitle(title == null ? "" : title);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面里的链接仍在本界面打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true after loadUrl tells the WebView that this code handled the
				// navigation.
				return true;
			}
		});
		String url = getIntent().getStringExtra(URL);
		// Without a URL extra the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public static void gotoWebViewActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(TITLE, title);
		intent.putExtra(URL, url);
		context.startActivity(intent);
	}
}
