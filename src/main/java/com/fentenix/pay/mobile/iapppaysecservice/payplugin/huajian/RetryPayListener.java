/*
 * Confirm listener for the top-up offer in handle(). It starts a charge order for the stored
 * amount, which is the chosen item's full price, and that order then leads to the SMS transaction
 * id request.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.content.DialogInterface;

final class RetryPayListener
  implements DialogInterface.OnClickListener
{
  final HuaJianPayHandler owner;
  final int amount;

  RetryPayListener(HuaJianPayHandler owner, int amount)
  {
    this.owner = owner;
    this.amount = amount;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.owner.requestChargeOrder(this.amount);
  }
}
