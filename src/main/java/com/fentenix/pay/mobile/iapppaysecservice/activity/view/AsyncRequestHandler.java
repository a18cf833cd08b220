package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;

/**
 * Holds request state through setters only; nothing here reads it.
 */
public class AsyncRequestHandler extends Handler
{
	protected int page = 0;
	protected BaseRequest request;
	protected RequestCallback callback;
	protected boolean cancelled = false;
	protected boolean loading;

	public final void setPage(int page)
	{
		this.page = page;
	}

	public final void setRequest(BaseRequest request)
	{
		this.request = request;
	}

	public final void setCallback(RequestCallback callback)
	{
		this.callback = callback;
	}

	public final void setLoading(boolean isLoading)
	{
		loading = isLoading;
	}
}
