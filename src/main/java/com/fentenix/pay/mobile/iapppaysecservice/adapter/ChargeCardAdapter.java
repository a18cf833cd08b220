/*
 * List adapter that shows charge-card entries as an icon with a name, using the inherited list,
 * context and inflater. It looks up each layout and view id by name through ResourceUtil.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.Map;

public final class ChargeCardAdapter extends BaseListAdapter {
	public ChargeCardAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Inflation and view lookups happen only for a new row; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			vh = new ViewHolder();
			int layout = ResourceUtil.getIdentifier(context, "layout", "pay_listview_chargecard");
			convertView = inflater.inflate(layout, null);
			int id = ResourceUtil.getIdentifier(context, "id", "listbmp");
			vh.icon = (ImageView) convertView.findViewById(id);
			id = ResourceUtil.getIdentifier(context, "id", "listname");
			vh.name = (TextView) convertView.findViewById(id);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Each entry must be a Map whose "name" is a string resource id and whose "img" is a
		// drawable resource id, both stored as Integer.
		Map item = (Map) list.get(position);
		vh.name.setText(((Integer) item.get("name")).intValue());
		vh.icon.setBackgroundResource(((Integer) item.get("img")).intValue());
		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public ImageView icon;
	}
}
