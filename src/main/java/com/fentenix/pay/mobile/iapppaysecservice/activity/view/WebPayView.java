/*
 * Shows the web page named by a TaocanInfo's url inside the payment screen. show3 calls onPrepare,
 * replaces the container's contents with the web layout, wires the back button to onBack, enables
 * JavaScript and installs WebPageClient. It then loads the URL with a loading dialog on top.
 * Without a network it shows a non-cancelable alert instead and loads nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.model.TaocanInfo;

public abstract class WebPayView
{
	private Activity activity;
	private ViewGroup container;
	private TaocanInfo info;
	private View backButton;

	WebView webView;
	ProgressDialog progressDialog;

	public WebPayView(Activity activity, ViewGroup container, TaocanInfo info)
	{
		this.activity = activity;
		this.container = container;
		this.info = info;
	}

	public abstract void onPrepare();
	public abstract void onBack();
	
	@SuppressWarnings({ "deprecation", "deprecation" })
	public final void show3()
	{

		onPrepare();
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_web_view"), null);
		backButton = ((Button) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "web_view_exitbtn")));
		webView = (WebView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "id_webview"));
		container.removeAllViews();
		container.addView(view);
		
		ImageView imageView = (ImageView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "title_img"));
		imageView.setImageDrawable(ResourceUtil.getDrawable("pay_title"));
		
		backButton.setOnClickListener(new WebBackListener(this));
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.findFocus();
		// The client is set before loadUrl so the finish and error callbacks apply to this load.
		webView.setWebViewClient(new WebPageClient(this));
		if (ListJsonUtils.isNetworkAvailable(activity)) {
			String url = info.url;
			webView.loadUrl(url);
			// progressDialog is created only on this branch; WebPageClient dismisses it when the
			// page finishes.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("加载中，请稍候...");
			progressDialog.show();
		} else {
			// 网络异常
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setTitle(ResourceUtil.getString("pay_client_title"));
			alertDialog.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
			alertDialog.setMessage(ResourceUtil.getIdentifier(activity, "string", "pay_network_unconnent"));
			// Not cancelable, so only the OK button closes it, leaving the web view empty.
			alertDialog.setCancelable(false);
			alertDialog
					.setNegativeButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"), new WebDialogListener(this));
			alertDialog.create().show();
		}
	}
}
