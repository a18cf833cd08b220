/*
 * Click handler for an expand/collapse arrow. Each click flips PayActivity.detailsExpanded, then
 * shows or hides three detail views together and swaps the arrow image to match.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.widget.ImageView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class ArrowToggleListener
  implements View.OnClickListener
{
  final PayActivity activity;
  final ImageView arrowView;
  final View firstView;
  final View secondView;
  final View thirdView;

  ArrowToggleListener(PayActivity paramPayActivity, ImageView paramImageView, View paramView1, View paramView2, View paramView3)
  {
    this.activity = paramPayActivity;
    this.arrowView = paramImageView;
    this.firstView = paramView1;
    this.secondView = paramView2;
    this.thirdView = paramView3;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The flag lives on the activity, so other code reading detailsExpanded sees the same state.
    // It is flipped first so the branch below acts on the new value.
    this.activity.detailsExpanded = (!this.activity.detailsExpanded);
    if (this.activity.detailsExpanded)
    {
      // Drawables are looked up by name at runtime: expanded shows pay_arrow_up and collapsed
      // shows pay_arrow_down.
      this.arrowView.setImageResource(ResourceUtil.getIdentifier(this.activity, "drawable", "pay_arrow_up"));
      this.firstView.setVisibility(View.VISIBLE);
      this.secondView.setVisibility(View.VISIBLE);
      this.thirdView.setVisibility(View.VISIBLE);
      return;
    }
    this.arrowView.setImageResource(ResourceUtil.getIdentifier(this.activity, "drawable", "pay_arrow_down"));
    // GONE rather than INVISIBLE, so the collapsed views take up no layout space.
    this.firstView.setVisibility(View.GONE);
    this.secondView.setVisibility(View.GONE);
    this.thirdView.setVisibility(View.GONE);
  }
}
