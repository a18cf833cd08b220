/*
 * Consumption history list that loads its records a page at a time from the server. loadFirstPage
 * checks the network, then sends page 0 with HistoryCallback, which fills items and calls show2.
 * show2 calls setupList, which installs paging and the empty state. Scrolling the footer into view
 * advances offset and calls loadNextPage, whose replies go to PagingCallback. Subclasses handle
 * onLoaded and onClose.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.adapter.ConsumeAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.BaseListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.HistoryRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.HistoryResponse;

import java.util.List;

public abstract class HistoryListView extends PagedListView
{
	public HistoryListView(Activity activity, ViewGroup container)
	{
		super(activity, container);
	}

	/**
	 * pageNum is passed as given; loadNextPage derives it from offset, which counts rows rather than pages.
	 */
	private static BaseRequest createHistoryRequest(int pageNum, int pageSize)
	{
		HistoryRequest request = new HistoryRequest();
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		return request;
	}

	public abstract void onLoaded();

	public abstract void onClose();

	/**
	 * Records from a HistoryResponse; any other response type fails the cast.
	 */
	@Override
	protected final List getItems(BaseResponse baseResponse)
	{
		return ((HistoryResponse) baseResponse).getRecords();
	}

	@Override
	protected final void setupList()
	{
		listView.setOnScrollListener(new PagingScrollListener());
		// Null and empty records both hide the list and show the no-history text instead.
		if (items == null || items.size() == 0)
		{
			listView.setVisibility(View.GONE);
			String no_record = activity.getString(ResourceUtil.getIdentifier(activity, "string", "pay_no_consume_history"));
			emptyText.setText(no_record);
			emptyText.setVisibility(View.VISIBLE);
		}
		else
		{
			// A fully transparent selector, so pressed rows show no highlight.
			ColorDrawable cd= new ColorDrawable(Color.rgb(0xFF, 0xFF, 0xFF));
			cd.setAlpha(0);
			listView.setSelector(cd);
		}
		
		backButton.setOnClickListener(new HistoryBackListener(this));
	}

	@Override
	protected final BaseListAdapter createAdapter()
	{
		return new ConsumeAdapter(activity);
	}

	@Override
	public final void loadFirstPage()
	{
		if (ListJsonUtils.isNetworkAvailable(activity))
		{
			loader = new HistoryCallback(this, activity, ResourceUtil.getIdentifier(activity,
					"string", "pay_quering_consume_history"));
			PayService.getInstance()
					.sendRequest(activity, (HistoryRequest) createHistoryRequest(0, 10), loader);
		}
		else
		{
			// 网络异常
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
			alertDialog.setTitle(ResourceUtil.getString("pay_client_title"));
			alertDialog.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
			alertDialog.setMessage(ResourceUtil.getIdentifier(activity, "string", "pay_network_unconnent"));
			// Not cancelable, so only the OK button closes it; the list is never built on this
			// path.
			alertDialog.setCancelable(false);
			alertDialog.setNegativeButton(
					ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"), new CancelDialogListener(this));
			alertDialog.create().show();
		}
	}
	
	@Override
	public final void loadNextPage()
	{
		// Example: after the first scroll trigger offset is 10 and pageSize 10, so page 1 is
		// requested; pageCallback was set by the scroll listener just before this call.
		PayService.getInstance().sendRequest(activity, (HistoryRequest) createHistoryRequest(offset / pageSize, pageSize), pageCallback);
	}	
}
