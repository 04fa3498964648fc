package com.valleza.benbaz;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Calls JavaScript in the WebView. Each loadUrl is posted to the UI thread, where WebView calls
 * must run.
 */
public class JsHandler {
	Activity activity;
	WebView webView;
	String TAG = "JsHandler";

	public JsHandler(Activity _activity, WebView _webView) {
		this.activity = _activity;
		this.webView = _webView;
	}

	/**
	 * Calls the page's hello() function on the UI thread.
	 */
	public void javaFnCall() {
		// Skipped once the activity is finishing.
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:hello()");
				}
			});
		}
	}

	public void search(String jsString){
		// Escape the text so it stays inside the quoted JavaScript string
		String escaped = jsString == null ? null : jsString.replace("\\", "\\\\").replace("'", "\\'");
		final String webUrl = "javascript:uiWebview_HighlightAllOccurencesOfString('"+escaped+"')";
	
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(webUrl);
			}
		});

	}

	public void showDialog(String msg) {
	}
}
