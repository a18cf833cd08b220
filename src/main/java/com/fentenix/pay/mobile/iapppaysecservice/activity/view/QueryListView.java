/*
 * Base for the payment query lists: show2 inflates the list layout, lets the subclass hook
 * setupList adjust it and adds a footer spinner. It then installs the adapter from createAdapter
 * with the current items and passes the view to QueryHandler to attach. Subclasses override
 * createAdapter, setupList and getItems; the defaults here use a ChargeCardAdapter, do nothing,
 * and return items unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.adapter.ChargeCardAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.BaseListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import java.util.List;

public class QueryListView
{
	protected ViewGroup container;
	protected ListView listView;
	protected TextView emptyText;
	protected View backButton;
	protected ProgressBar progressBar;
	protected Activity activity;

	protected BaseListAdapter adapter;
	protected List items;

	public QueryListView(Activity activity, ViewGroup container)
	{
		this.activity = activity;
		this.container = container;
	}
	
	/**
	 * Created during construction, so the constructing thread must have a Looper; views are
	 * attached on that thread.
	 */
	private Handler handler = new QueryHandler(this);

	protected void setupList()
	{}

	protected BaseListAdapter createAdapter()
	{
		return new ChargeCardAdapter(activity);
	}

	protected List getItems(BaseResponse baseResponse)
	{
		return items;
	}

	@SuppressWarnings("deprecation")
	protected final void show2()
	{
		Message msg = new Message();
		msg.what = 0;
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_query_list"), null);
		backButton = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_back_btn"));
		listView = (ListView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_list"));
		emptyText = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_list_null"));
		// setupList runs once the child views are found and before the new adapter exists.
		setupList();

		listView.setCacheColorHint(0);
		ListView listView = this.listView;
		progressBar = new ProgressBar(activity);
		progressBar.setProgress(1);
		progressBar.setVisibility(View.GONE);
		progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(ResourceUtil.getIdentifier(activity, "drawable", "pay_progressbar")));
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(progressBar);
		// 17 is Gravity.CENTER, centering the spinner in its footer row.
		layout.setGravity(17);
		// The footer goes in before setAdapter, which older Android versions require.
		listView.addFooterView(layout);
		
		listView.setDivider(null);
		adapter = createAdapter();
		adapter.setItems(this.items);
		listView.setAdapter(adapter);
		msg.obj = view;
		// The view reaches the screen only when QueryHandler handles this message.
		handler.sendMessage(msg);
	}
}
