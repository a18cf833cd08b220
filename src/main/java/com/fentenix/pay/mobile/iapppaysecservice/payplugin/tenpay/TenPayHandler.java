/*
 * Starts a TenPay payment by sending the prepared order request through PayService, and
 * TenPayCallback handles the response and launches the TenPay service. The handler field is the
 * message target given to the service, and showErrorDialog gives an alert that can't be cancelled,
 * whose button runs ErrorDialogListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.app.AlertDialog;
import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.TenPayOrderRequest;

public class TenPayHandler
{
  /**
   * Created along with this object; TenPayCallback passes it to TenpayServiceHelper.pay.
   */
  protected Handler handler = new TenPayResultHandler(this);
  PayActivity activity;
  private TenPayOrderRequest payRequest;

  public TenPayHandler(PayActivity activity, TenPayOrderRequest payRequest)
  {
    this.activity = activity;
    this.payRequest = payRequest;
  }

  /**
   * TenPayCallback calls this when no bargainor id is configured; since the alert can't be
   * cancelled, the button handled by ErrorDialogListener is its only exit.
   */
  final void showErrorDialog(String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle(ResourceUtil.getIdentifier(this.activity, "string", "pay_tenpay_title"));
    builder.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
    builder.setMessage(message);
    builder.setCancelable(false);
    builder.setNegativeButton(ResourceUtil.getIdentifier(this.activity, "string", "pay_btn_sure"), new ErrorDialogListener(this));
    builder.create().show();
  }

  /**
   * Does nothing in this class; because it is public and not final, subclasses can override it.
   */
  public void reset()
  {
  }

  /**
   * Sends payRequest exactly as the constructor received it; the pay_tenpay_init string id is
   * passed to the callback as its message id.
   */
  public final void startTenPay()
  {
    Logger.log("TenPayHandler", "handler()", "Entry TenPay pay");
    PayService.getInstance().sendRequest(this.activity, this.payRequest, new TenPayCallback(this, this.activity, ResourceUtil.getIdentifier(this.activity, "string", "pay_tenpay_init")));
  }
}
