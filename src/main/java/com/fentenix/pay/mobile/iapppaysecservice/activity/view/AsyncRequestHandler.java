package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.os.Handler;
import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;

/**
 * Holds request state through setters; the delay set here postpones every message sent to it.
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

	protected int delay;
	protected boolean retry;

	public final void setDelay(int delay)
	{
		this.delay = delay;
	}

	public final void setRetry(boolean retry)
	{
		this.retry = retry;
	}

	// Every poll sent to this handler goes out after the delay set by setDelay
	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis)
	{
		return super.sendMessageAtTime(msg, uptimeMillis + delay);
	}
}
