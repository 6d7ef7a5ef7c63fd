/*
 * Shows a WebView as the whole content and loads the intent's url extra into it. A plain
 * WebViewClient is installed before loadUrl, so the first load and any redirect are handled by
 * this view instead of being offered to another app.
 */
package formula1.general.bis.util.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * In-app browser: loads the intent's "url" extra, and keeps the links it follows inside the app.
 */
public class WebViewGiro extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
