/*
 * Shows the page whose address arrives in the launching intent's "url" extra in a WebView with
 * JavaScript, built-in zoom and wide-viewport overview layout, and keeps every followed link
 * inside that same view.
 */
package com.selleto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Webview extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		WebView myWebView = (WebView) this.findViewById(R.id.webView);
		myWebView.setWebViewClient(new myWebClient());
		myWebView.getSettings().setLoadWithOverviewMode(true);
		myWebView.getSettings().setUseWideViewPort(true);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setBuiltInZoomControls(true);
		myWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	public class myWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL into this view and returning true keeps each link tap in this
			// activity, so no other app is asked to open it.
			view.loadUrl(url);
			return true;
		}
	}

}
