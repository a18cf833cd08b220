package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.widget.ImageView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

// Handles expand/collapse toggling of payment details
final class ExpandToggleListener implements View.OnClickListener
{

    /**
     * expanded lives on the activity, so PayStartListener can reset it to false.
     */
    final PayActivity activity; // Reference to the PayActivity instance
    final ImageView arrow;      // Arrow ImageView to show expand/collapse state (up/down)
    final View detailView1;     // First detail section view to show/hide
    final View detailView2;     // Second detail section view to show/hide
    final View detailView3;     // Third detail section view to show/hide

    // Constructor to initialize references
    ExpandToggleListener(PayActivity payActivit, ImageView arrowView, View detailView1Param, View detailView2Param, View detailView3Param)
    {
        activity = payActivit;
        arrow = arrowView;
        detailView1 = detailView1Param;
        detailView2 = detailView2Param;
        detailView3 = detailView3Param;
    }

    // Called when the arrow is clicked, toggles expanded/collapsed state
    @Override
    public final void onClick(View v)
    {
        // Toggle expanded state
        activity.detailsExpanded = !activity.detailsExpanded;

        // The arrow image and all three detail views follow the new state together. With a missing
        // view they would get out of step.
        if (activity.detailsExpanded)
        {
            // If expanded, set arrow to up and show details
            arrow.setImageResource(ResourceUtil.getIdentifier(activity, "drawable", "pay_arrow_up"));
            detailView1.setVisibility(View.VISIBLE);
            detailView2.setVisibility(View.VISIBLE);
            detailView3.setVisibility(View.VISIBLE);
        } else
        {
            // If collapsed, set arrow to down and hide details
            arrow.setImageResource(ResourceUtil.getIdentifier(activity, "drawable", "pay_arrow_down"));
            detailView1.setVisibility(View.GONE);
            detailView2.setVisibility(View.GONE);
            detailView3.setVisibility(View.GONE);
        }
    }
}
