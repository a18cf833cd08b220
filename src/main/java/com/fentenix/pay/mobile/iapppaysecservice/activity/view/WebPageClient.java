/*
 * Page callbacks for WebPayView's web view: a finished load closes the owner's loading dialog, and
 * a load error hides the web view entirely. A page start only defers to the default behaviour.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	final WebPayView owner;

	WebPageClient(WebPayView outer) {
		owner = outer;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.progressDialog.dismiss();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		owner.webView.setVisibility(View.GONE);
	}
}
