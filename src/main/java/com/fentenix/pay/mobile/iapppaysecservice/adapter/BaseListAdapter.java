/*
 * Base for list adapters whose subclasses supply getView: it holds the backing list and an
 * inflater made from the constructor's context, and getCount, getItem and getItemId all read that
 * one list.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the records of one list screen; pages are added as they arrive.
 */
public abstract class BaseListAdapter extends BaseAdapter
{
    protected Context context;
    protected LayoutInflater inflater;
    protected List list;

    public BaseListAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setItems(List items)
    {
        // The given list itself is kept, so later addItems calls append into the caller's list
        // object.
        this.list = items;
    }

    public final void addItems(List items)
    {
        // When setItems was never called, the first page creates a fresh list.
        if (this.list == null)
            this.list = new ArrayList();
        this.list.addAll(items);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the view shows no rows before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so an id names a different record after setItems replaces the list.
        return position;
    }
}
