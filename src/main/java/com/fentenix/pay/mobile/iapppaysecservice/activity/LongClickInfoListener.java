/*
 * Long-press handler that shows a cancelable info dialog with one confirm button. The message
 * joins a fixed version string, build info from ListJsonUtils and the activity's acId, separated
 * by underscores.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class LongClickInfoListener
  implements View.OnLongClickListener
{
  final PayActivity activity;

  LongClickInfoListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(this.activity);
    localBuilder.setTitle(ResourceUtil.getString("pay_client_title"));
    localBuilder.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
    localBuilder.setMessage("V3.2.35" + "_" + ListJsonUtils.getBuildInfo(this.activity) + "_" + this.activity.acId);
    localBuilder.setCancelable(true);
    localBuilder.setNegativeButton(ResourceUtil.getIdentifier(this.activity, "string", "pay_btn_sure"), new NoOpDialogListener(this));
    localBuilder.create().show();
    // Returning false leaves the long press unconsumed, so the view's normal click handling may
    // still follow.
    return false;
  }
}
