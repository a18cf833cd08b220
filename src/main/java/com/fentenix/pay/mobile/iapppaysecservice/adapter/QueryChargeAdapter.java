/*
 * List adapter for charge records. Each row shows a name, a date, a time, an amount in yuan and a
 * status label. It reuses cached views through a ViewHolder and treats a null list as empty.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.model.ChargeRecord;

public final class QueryChargeAdapter extends BaseListAdapter {
	public QueryChargeAdapter(Context context) {
		super(context);
	}

	@Override
	public final int getCount() {
		if (list == null || list.size() == 0)
			return 0;
		return list.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		ChargeRecord query = (ChargeRecord) list.get(position);
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(ResourceUtil.getIdentifier(context, "layout", "pay_listview_querychare"), null);
			vh.name = (TextView) convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "charge_name"));
			vh.date = (TextView) convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "charge_date"));
			vh.time = (TextView) convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "charge_time"));
			vh.amount = (TextView) convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "charge_num"));
			vh.status = (TextView) convertView.findViewById(ResourceUtil.getIdentifier(context, "id", "charge_status"));
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// An empty name leaves the text view unchanged.
		if (!TextUtils.isEmpty(query.getName())) {
			vh.name.setText(query.getName());
		}
		String time = query.getTime();
		// Only a 14-character timestamp is split into the separate date and time fields.
		if (!TextUtils.isEmpty(time) && time.length() == 14) {
			vh.date.setText(ListJsonUtils.formatDate(time));
			vh.time.setText(ListJsonUtils.formatTime(time));
		}
		// The amount is divided by 100.0 and passed into the pay_yuan format string. For example,
		// 1250 becomes "12.5".
		vh.amount.setText(context.getString(ResourceUtil.getIdentifier(context, "string", "pay_yuan"), String.valueOf(query.getAmount() / 100.0)));
		String status = query.getStatus();
		// Status codes S, F and W each map to their own fixed label, and any other value,
		// including null, gets the fourth label.
		vh.status.setText("S".equals(status) ? "\u6210\u529f"
				: "F".equals(status) ? "\u5931\u8d25" : "W".equals(status) ? "\u672a\u5230\u8d26" : "\u6ca1\u8fd4\u56de");
		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public TextView date;
		public TextView time;
		public TextView amount;
		public TextView status;
	}
}
