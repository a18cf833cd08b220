/*
 * Expandable list adapter for help topics. Each group is a HelpInfo, and each group has one of two
 * kinds of children. When helpinfoNum is above zero, the children are the HelpItem entries of
 * helpinfoList, each with a title and a detail that expands on its own. Otherwise the group has a
 * single child that shows helpDetail. Selected flags kept on the model objects decide which arrow
 * each row shows and whether a detail is visible. HelpToggleListener flips those flags and redraws
 * the list.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.model.HelpInfo;
import com.fentenix.pay.mobile.model.HelpItem;

import java.util.ArrayList;
import java.util.List;

public final class HelpExpandableAdapter extends BaseExpandableListAdapter {
	Activity activity;
	/**
	 * Holds HelpInfo objects; HelpToggleListener reads it directly by position.
	 */
	List groups;

	final class ViewHolder {
		TextView title;
		ImageView arrow;
	}

	public HelpExpandableAdapter(Activity activity) {
		// An empty list keeps the group count at 0 until setGroups is called.
		this.groups = new ArrayList();
		this.activity = activity;
	}

	/**
	 * Only the reference is replaced; callers must refresh the view themselves.
	 */
	public final void setGroups(List groups) {
		this.groups = groups;
	}

	public final Object getChild(int groupPosition, int childPosition) {
		// Returns a HelpItem for groups with sub-items, or else the group's helpDetail as the
		// single child.
		if (((HelpInfo) this.groups.get(groupPosition)).helpinfoNum > 0)
			return ((HelpInfo) this.groups.get(groupPosition)).helpinfoList
					.get(childPosition);
		return ((HelpInfo) this.groups.get(groupPosition)).helpDetail;
	}

	public final long getChildId(int groupPosition, int childPosition) {
		// Positions serve as ids, which hasStableIds vouches for.
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = null;
		if (((HelpInfo) this.groups.get(groupPosition)).helpinfoNum > 0) {
			// Child rows are inflated fresh on every call and convertView is never reused, because
			// the two child layouts differ from group to group.
			v = activity.getLayoutInflater().inflate(
					ResourceUtil.getIdentifier(activity, "layout",
							"pay_help_child_item1"), null);

			View ly = v.findViewById(ResourceUtil.getIdentifier(activity, "id",
					"title_ly"));
			TextView tv1 = (TextView) v.findViewById(ResourceUtil.getIdentifier(
					activity, "id", "tv1"));
			TextView tv2 = (TextView) v.findViewById(ResourceUtil.getIdentifier(
					activity, "id", "tv2"));
			ImageView iv1 = (ImageView) v.findViewById(ResourceUtil.getIdentifier(
					activity, "id", "iv1"));
			HelpItem item = (HelpItem) ((HelpInfo) getGroup(groupPosition)).helpinfoList
					.get(childPosition);
			tv1.setText(item.helpTitle);
			tv2.setText(item.helpDetail);
			// The arrow and detail visibility follow the item's selected flag, so the expanded
			// state survives redraws.
			if (((HelpItem) ((HelpInfo) this.groups.get(groupPosition)).helpinfoList
					.get(childPosition)).selected) {
				tv2.setVisibility(View.VISIBLE);
				iv1.setImageResource(ResourceUtil.getIdentifier(activity, "drawable",
						"pay_help_arrow22"));
			} else {
				tv2.setVisibility(View.GONE);
				iv1.setImageResource(ResourceUtil.getIdentifier(activity, "drawable",
						"pay_help_arrow11"));
			}
			// The whole title row toggles the detail, and the listener receives the views it must
			// update.
			ly.setOnClickListener(new HelpToggleListener(this, groupPosition,
					childPosition, tv2, iv1));
		} else {
			v = activity.getLayoutInflater().inflate(
					ResourceUtil.getIdentifier(activity, "layout",
							"pay_help_child_item2"), null);
			TextView tv = (TextView) v.findViewById(ResourceUtil.getIdentifier(
					activity, "id", "tv"));
			tv.setText(((HelpInfo) this.groups.get(groupPosition)).helpDetail);
		}
		return v;
	}

	public final int getChildrenCount(int groupPosition) {
		if (((HelpInfo) this.groups.get(groupPosition)).helpinfoNum > 0)
			return ((HelpInfo) this.groups.get(groupPosition)).helpinfoList
					.size();
		// A group without sub-items has exactly one child, its detail text.
		return 1;
	}

	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public final int getGroupCount() {
		return groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder vh = null;
		// Group rows share one layout, so a recycled view keeps its cached ViewHolder.
		if (convertView == null) {
			v = activity.getLayoutInflater().inflate(
					ResourceUtil.getIdentifier(activity, "layout", "pay_help_item"),
					null);
			vh = new ViewHolder();
			vh.title = (TextView) v.findViewById(ResourceUtil.getIdentifier(activity,
					"id", "tv"));
			vh.arrow = (ImageView) v.findViewById(ResourceUtil.getIdentifier(activity,
					"id", "iv"));
			v.setTag(vh);
		} else {
			v = convertView;
			vh = (ViewHolder) v.getTag();
		}
		vh.title.setText(((HelpInfo) groups.get(groupPosition)).helpTitle);
		// A selected group shows the second arrow drawable, and any other group shows the first.
		if (((HelpInfo) groups.get(groupPosition)).selected) {
			vh.arrow.setImageResource(ResourceUtil.getIdentifier(activity, "drawable",
					"pay_help_arrow2"));
		} else {
			vh.arrow.setImageResource(ResourceUtil.getIdentifier(activity, "drawable",
					"pay_help_arrow1"));
		}
		return v;
	}

	public final boolean hasStableIds() {
		return true;
	}

	public final boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
