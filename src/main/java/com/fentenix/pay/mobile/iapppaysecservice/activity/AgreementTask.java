/*
 * A CheckTask started with its boolean constructor flag set to true, unlike the other CheckTask
 * subclasses here, which pass false; it reaches PayActivity through the listener's activity field.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.CheckTask;

final class AgreementTask extends CheckTask
{
  final AgreementListener listener;

  AgreementTask(AgreementListener paramAgreementListener, PayActivity paramPayActivity)
  {
    super(paramPayActivity, true);
    this.listener = paramAgreementListener;
  }

  @Override
  public final void onResult(boolean activated)
  {
    // activated is ignored; true and false both lead to showPaySuccess.
    this.listener.activity.showPaySuccess();
  }
}
