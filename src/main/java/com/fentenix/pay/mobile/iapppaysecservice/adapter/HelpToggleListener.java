/*
 * Click handler for one expandable help item. It flips the item's selected flag, updates the
 * detail text and arrow it was given, and tells the adapter to redraw so that rebuilt rows show
 * the same state.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.model.HelpInfo;
import com.fentenix.pay.mobile.model.HelpItem;

final class HelpToggleListener implements View.OnClickListener {

	int groupPosition;

	int childPosition;

	TextView tv;

	ImageView iv;

	HelpExpandableAdapter helpExpandableAdapter;

	HelpToggleListener(HelpExpandableAdapter adapter, int i, int j,
			TextView textview, ImageView imageView) {
		this.helpExpandableAdapter = adapter;
		this.groupPosition = i;
		this.childPosition = j;
		this.tv = textview;
		this.iv = imageView;
	}

	@Override
	public final void onClick(View view) {
		// The item is looked up by position at click time, so it comes from whatever list the
		// adapter holds then.
		HelpItem item = (HelpItem) ((HelpInfo) helpExpandableAdapter.groups
				.get(groupPosition)).helpinfoList.get(childPosition);
		// Toggling the model makes getChildView draw the same state after notifyDataSetChanged.
		item.selected = !item.selected;
		if (item.selected) {
			tv.setVisibility(View.VISIBLE);
			iv.setImageResource(ResourceUtil.getIdentifier(helpExpandableAdapter.activity,
					"drawable", "pay_help_arrow22"));
			helpExpandableAdapter.notifyDataSetChanged();
		} else {
			tv.setVisibility(View.GONE);
			iv.setImageResource(ResourceUtil.getIdentifier(helpExpandableAdapter.activity,
					"drawable", "pay_help_arrow11"));
			helpExpandableAdapter.notifyDataSetChanged();
		}
	}
}
