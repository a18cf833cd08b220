/*
 * Mirror of the collapse listener: marks the expanded help group selected and refreshes the
 * adapter so the row redraws expanded.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import com.fentenix.pay.mobile.model.HelpInfo;

final class GroupExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {
	final HelpInfoView owner;

	GroupExpandListener(HelpInfoView outer) {
		owner = outer;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		((HelpInfo) owner.items.get(groupPosition)).selected = true;
		owner.adapter.notifyDataSetChanged();
	}
}
