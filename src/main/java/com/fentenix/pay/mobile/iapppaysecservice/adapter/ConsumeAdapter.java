/*
 * List adapter for consumption records. Each row shows a formatted date and time, the content with
 * an amount and a fixed unit suffix, the ware with its detail, and the cp field. New rows are
 * inflated and their TextViews cached in a ViewHolder, and recycled rows reuse that holder.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.model.ConsumeRecord;

public final class ConsumeAdapter extends BaseListAdapter {

	public ConsumeAdapter(Context context) {
		super(context);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list can be shown before any data is set.
		if (list == null || list.size() == 0)
			return 0;
		return list.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// The record is read before the view so that both branches bind the same item.
		ConsumeRecord consume = (ConsumeRecord) list.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			int layout = ResourceUtil.getIdentifier(context, "layout", "pay_listview_consume_item");
			convertView = inflater.inflate(layout, null);
			int id = ResourceUtil.getIdentifier(context, "id", "charge_date");
			vh.date = (TextView) convertView.findViewById(id);
			id = ResourceUtil.getIdentifier(context, "id", "charge_content");
			vh.content = (TextView) convertView.findViewById(id);
			id = ResourceUtil.getIdentifier(context, "id", "charge_ware");
			vh.ware = (TextView) convertView.findViewById(id);
			id = ResourceUtil.getIdentifier(context, "id", "charge_cp");
			vh.cp = (TextView) convertView.findViewById(id);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		String time = consume.getTime();
		// The date is set only for a 14-character timestamp, which ListJsonUtils splits into date
		// and time parts; empty or other lengths leave the date text unchanged.
		if (!TextUtils.isEmpty(time) && time.length() == 14) {
			vh.date.setText(ListJsonUtils.formatDate(time) + " " + ListJsonUtils.formatTime(time));
		}
		// AmountFormatter formats the raw amount and appends the fixed unit suffix after the
		// content text.
		vh.content.setText(consume.getContent() + ", " + AmountFormatter.formatAmount(consume.getAmount(), "\u5143"));
		vh.ware.setText(consume.getWare() + " " + consume.getWareDetail());
		vh.cp.setText(consume.getCp());
		return convertView;
	}

	public final class ViewHolder {
		public TextView date;
		public TextView content;
		public TextView ware;
		public TextView cp;
	}
}
