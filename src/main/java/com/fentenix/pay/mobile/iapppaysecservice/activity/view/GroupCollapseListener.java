/*
 * Marks a help group as not selected when the list collapses it, then refreshes the adapter so
 * rows redraw with the new flag.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import com.fentenix.pay.mobile.model.HelpInfo;

final class GroupCollapseListener implements android.widget.ExpandableListView.OnGroupCollapseListener {
	final HelpInfoView owner;

	GroupCollapseListener(HelpInfoView outer) {
		owner = outer;
	}

	@Override
	public final void onGroupCollapse(int groupPosition) {
		((HelpInfo) owner.items.get(groupPosition)).selected = false;
		owner.adapter.notifyDataSetChanged();
	}
}
