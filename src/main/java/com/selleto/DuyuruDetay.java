/*
 * Screen opened from the announcement notification: it clears that notification, shows the stored
 * title, and, when an address was stored, loads it in a WebView with a progress bar that hides
 * once the page finishes. Title and address come from the "pushId" preferences written by Duyuru.
 */
package com.selleto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DuyuruDetay extends Activity {

	ProgressBar progressBar;

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_d);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);

		WebView myWebView = (WebView) this.findViewById(R.id.webView1);

		TextView baslik = (TextView) this.findViewById(R.id.textView2);
		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.relativeweb);
		layout.setVisibility(View.GONE);

		NotificationManager bildirimYoneticisi = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Same tag and id Duyuru uses for notify, so this removes its announcement.
		bildirimYoneticisi.cancel("duyuru", 0);

		SharedPreferences prefs = getBaseContext().getSharedPreferences(
				"pushId", Activity.MODE_PRIVATE);

		baslik.setText(prefs.getString("baslik", ""));
		// "-" stands for no stored address, and the web area then stays hidden.
		String url = prefs.getString("url", "-");

		if (!url.equals("-")) {
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			myWebView.setWebViewClient(new myWebClient());
			myWebView.getSettings().setLoadWithOverviewMode(true);
			myWebView.getSettings().setUseWideViewPort(true);

			myWebView.getSettings().setJavaScriptEnabled(true);
			myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			myWebView.getSettings().setBuiltInZoomControls(true);
			myWebView.setScrollbarFadingEnabled(false);
			myWebView.loadUrl(url);
		}
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Hidden after each finished page; onPageStarted does not show it again, so later link
			// loads run without it.
			progressBar.setVisibility(View.GONE);
		}
	}

}
