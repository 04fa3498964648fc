/*
 * Builds a new WebView for each page the ViewPager asks for and wraps that page's body in a
 * minimal HTML document whose script tag loads highlight.js. The "sett_ref" preferences are read
 * when a page is made and again each time it finishes loading, so a page uses the font size and
 * search text stored at that moment. The returned key is the WebView itself, which is why
 * isViewFromObject compares by identity and destroyItem can remove the key as a view.
 */
package com.valleza.benbaz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * One WebView a page of the book, at the font size stored in "sett_ref". Each page loads the
 * highlight script from the assets, and once loaded marks the stored "search_item" in it.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private static final String ASSETS = "file:///android_asset/";

	private final Activity activity;
	private final List<Pages> pages;
	private final SharedPreferences sett;

	public ViewPagerAdapter(Activity _activity, List<Pages> _pages) {
		this.activity = _activity;
		this.pages = _pages;
		this.sett = _activity.getSharedPreferences("sett_ref", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(sett.getInt("fontSize", 16));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				String searchItem = sett.getString("search_item", "");
				if (!searchItem.isEmpty()) {
					new JsHandler(activity, view).search(searchItem);
				}
			}
		});
		String html = "<html><head><meta charset=\"utf-8\"><script src=\"highlight.js\"></script>"
				+ "</head><body>" + pages.get(position).getBody() + "</body></html>";
		// The asset base URL makes the relative src="highlight.js" resolve to the app's assets.
		webView.loadDataWithBaseURL(ASSETS, html, "text/html", "utf-8", null);
		container.addView(webView);
		return webView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
