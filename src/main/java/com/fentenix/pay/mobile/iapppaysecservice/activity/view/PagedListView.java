/*
 * Adds scroll-driven paging to QueryListView: offset tracks how many rows have been requested, and
 * subclasses turn it into a request in loadNextPage. PagingScrollListener records the last visible
 * row. When scrolling stops with the footer on screen, it advances offset and asks for the next
 * page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fentenix.pay.mobile.iapppaysecservice.adapter.BaseListAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.QueryChargeAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.callback.LoadCallback;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;

public abstract class PagedListView extends QueryListView
{
	protected int offset = 0;
	protected int pageSize = 10;
	protected RequestCallback loader = null;
	protected LoadCallback pageCallback = null;

	public PagedListView(Activity activity, ViewGroup container)
	{
		super(activity, container);
	}

	@Override
	protected void setupList()
	{
		listView.setOnScrollListener(new PagingScrollListener());
	}

	@Override
	protected BaseListAdapter createAdapter()
	{
		return new QueryChargeAdapter(activity);
	}

	public abstract void loadFirstPage();

	public abstract void loadNextPage();

	protected final class PagingScrollListener
	implements android.widget.AbsListView.OnScrollListener
{
int lastVisibleIndex = 0;
	// lets PagingCallback reach the enclosing view
	final PagedListView outer = PagedListView.this;

	public PagingScrollListener() {}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the bottom visible row; visibleItemCount includes the footer row that show2
		// adds.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}	

	@Override
	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int scrollState) {
		// With 10 items the footer sits at index 10, so the check passes once it is visible and
		// scrolling is idle (state 0).
		if ((lastVisibleIndex >= adapter.getCount()) && (scrollState == 0)) {
			// Offset advances before the request, whatever its result.
			offset += pageSize;
			if (pageCallback == null)
				pageCallback = new PagingCallback(this);
			loadNextPage();
		}
	}
}
}
