/*
 * Receives next-page replies for PagedListView. onStart shows the footer spinner and detaches the
 * scroll listener, so no second page is requested while one is pending. A reply with rows appends
 * them and installs a new listener, whose last visible index starts at 0. An empty, failed or null
 * reply leaves the listener off, which ends paging.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.callback.LoadCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class PagingCallback implements LoadCallback {
	final PagedListView.PagingScrollListener listener;

	PagingCallback(PagedListView.PagingScrollListener l) {
		listener = l;
	}

	@Override
	public final void onStart() {
		// 显示底部进度条
		listener.outer.progressBar.setVisibility(View.VISIBLE);
		listener.outer.listView.setOnScrollListener(null);
	}

	@Override
	public final void onResponse(BaseResponse response) {
		
		//关闭底部进度条
		listener.outer.progressBar.setVisibility(View.GONE);
		if (response != null&& response.getResultCode() == 0) {
			if (listener.outer.getItems(response) != null
					&& listener.outer.getItems(response).size() > 0) {
				listener.outer.adapter.addItems(listener.outer.getItems(response));
				listener.outer.adapter.notifyDataSetChanged();
				listener.outer.listView.setOnScrollListener(listener.outer.new PagingScrollListener());
			} else {
				listener.outer.listView.setOnScrollListener(null);
			}
		} else {
            listener.outer.listView.setOnScrollListener(null);
        }
	}
}
