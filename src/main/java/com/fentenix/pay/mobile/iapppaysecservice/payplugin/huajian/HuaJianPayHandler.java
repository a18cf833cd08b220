/*
 * Drives an SMS-based payment for one channel and one requested amount. handle() picks a charge
 * item, then either asks the server for an SMS transaction id directly or first creates a charge
 * order, whose callback then asks for the id. TransIdCallback builds the SMS body, registers
 * sendReceiver and shows the confirm dialog. The send status is kept in Preferences under
 * HUAJIAN_SMS_SEND_STATUS, and SendSmsClickListener and SmsStatusHandler read it, bounded by
 * retryCount, until success calls the abstract queryPayResult. The package-private fields are
 * shared state that those helper classes read and write.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.model.PayAccount;
import com.fentenix.pay.mobile.protocol.request.ChargeOrderRequest;
import com.fentenix.pay.mobile.protocol.request.SmsTransIdRequest;

import java.util.Iterator;
import java.util.List;

public abstract class HuaJianPayHandler
{
  private int channel;
  /**
   * Id from the charge-order response. When it is set, requestSmsTransId leaves out the user id,
   * and the final result query passes it to queryPayResult; otherwise null is passed.
   */
  String chrTransId;
  private List chargeList;
  /**
   * Charge item chosen for this payment. Its price, smsNumber, feeCode and serviceCode feed the
   * SMS body and the tip text, and price is parsed as an integer in several places.
   */
  public PayConfigLoader.ChargeItem channelInfo;
  ProgressDialog progressDialog;
  /**
   * Amount the caller asked to pay; handle() compares it with the chosen item's price to decide
   * between a direct payment and a top-up offer.
   */
  private int denomination;
  String transId;
  /**
   * SMS body that TransIdCallback builds as feeCode#serviceCode#transId and that
   * SendSmsClickListener sends.
   */
  String orderData;
  HuaJianSendReceiver sendReceiver;
  PayActivity activity;
  /**
   * Remaining status polls. TransIdCallback sets it to 30, and each 500 ms reschedule lowers it by
   * one.
   */
  int retryCount;
  IntentFilter sendFilter;
  private ViewGroup parentView;
  private String extraInfo;
  private int smsStatus = 0;
  /**
   * SmsStatusHandler uses Handler's no-argument constructor, which binds to the current thread's
   * Looper, so this object has to be built on a thread that has one.
   */
  Handler smsHandler = new SmsStatusHandler(this);
  Preferences prefs;

  /**
   * Builds the progress dialog, the preferences wrapper, and the receiver with its filter ahead of
   * time; nothing is registered until TransIdCallback receives a transaction id.
   */
  public HuaJianPayHandler(PayActivity activity, ViewGroup parentView, String extraInfo, int denomination, int channel)
  {
    this.activity = activity;
    this.denomination = denomination;
    this.channel = channel;
    this.parentView = parentView;
    this.extraInfo = extraInfo;
    this.progressDialog = new ProgressDialog(activity);
    this.progressDialog.setMessage("正在处理中,请稍候...");
    this.prefs = new Preferences(activity);
    this.sendFilter = new IntentFilter("HUAJIAN_SMS_SEND_ACTIOIN");
    this.sendReceiver = new HuaJianSendReceiver();
  }

  /**
   * Creates a charge order for amount on this channel, tied to the current pay order id.
   * ChrOrderCallback handles the response and, on success, continues with requestSmsTransId.
   */
  void requestChargeOrder(int amount)
  {
    ChargeOrderRequest request = new ChargeOrderRequest();
    request.amount = amount;
    request.channel = this.channel;
    request.payType = 7;
    request.chargeType = 3;
    request.orderId = this.activity.getPayInfo().getOrderId();
    PayService.getInstance().sendRequest(this.activity, request, new ChrOrderCallback(this, this.activity, ResourceUtil.getIdentifier(this.activity, "string", "pay_getting_chr_trans_id"), amount));
  }

  /**
   * Asks the server for the SMS transaction id; TransIdCallback handles the response. The user id
   * is added only while chrTransId is null, which is the path with no charge order.
   */
  final void requestSmsTransId(String orderId, int amount)
  {
    SmsTransIdRequest request = new SmsTransIdRequest();
    request.orderId = orderId;
    request.channel = this.channel;
    if (this.chrTransId == null)
      request.userId = this.activity.getSessionManager().userId;
    request.amount = amount;
    PayService.getInstance().sendRequest(this.activity, request, new TransIdCallback(this, this.activity, ResourceUtil.getIdentifier(this.activity, "string", "pay_huajian_getting_trans_id")));
  }

  /**
   * Status 0 is what both pollers treat as still pending, so resetting it stops a stale result
   * from ending a new attempt.
   */
  final void resetSendStatus()
  {
    this.prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
  }

  /**
   * The alert can't be cancelled, so its button is the only way to close it, and that button runs
   * CancelSendListener to tear down the progress dialog, the status and the receiver.
   */
  final void showErrorMessage(int messageId)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle(ResourceUtil.getString("pay_client_title"));
    builder.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
    builder.setMessage(messageId);
    builder.setCancelable(false);
    builder.setNegativeButton(ResourceUtil.getIdentifier(this.activity, "string", "pay_btn_sure"), new CancelSendListener(this));
    builder.create().show();
  }

  /**
   * Pairs with the registerReceiver call in TransIdCallback; the cancel, error and success paths
   * each end by calling this.
   */
  final void unregisterSmsReceiver()
  {
    Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()", " unregisterReceiver huajian ");
    this.activity.unregisterReceiver(this.sendReceiver);
  }

  /**
   * Looks for chargeType in the charge_type_list preference. Example: with "4:a#5:b" and
   * chargeType 5, the second entry splits into "5" and "b", 5 matches, and the method returns
   * true. Entries without exactly two parts, or with a non-numeric type, are skipped, and an empty
   * or missing list gives false.
   */
  private boolean isChargeTypeSupported(int chargeType)
  {
    boolean supported = false;
    // Entries are "type:value" pairs separated by '#'
    String typeList = this.prefs.getString("charge_type_list", "");
    if (!TextUtils.isEmpty(typeList))
    {
      String[] entries = typeList.split("#");
      int count = entries.length;
      for (int index = 0; index < count; index++)
      {
        String entry = entries[index];
        String[] parts = entry.split(":");
        if (parts.length != 2)
          continue;
        try
        {
          if (Integer.parseInt(parts[0]) == chargeType)
          {
            supported = true;
            return supported;
          }
        }
        catch (Exception exception)
        {
        }
      }
    }
    return supported;
  }

  /**
   * Branches on parentView and on whether findChargeItem found an item. With no parent view it
   * creates a charge order first. With a parent view and a found item it asks for the SMS id at
   * once. With a parent view and no item it searches the charge list for a price that covers the
   * amount.
   */
  public final void handle()
  {
    Logger.log("HuaJianPayHandler", "handler()", "Entry huajian pay");
    Analytics.getInstance(this.activity).logEvent(501);
    this.channelInfo = PayConfigLoader.getInstance(this.activity).findChargeItem(this.denomination, this.channel);
    if ((this.parentView != null) && (this.channelInfo == null))
    {
      this.chargeList = PayConfigLoader.getInstance(this.activity).getChargeItems(this.activity);
      int requested = this.denomination;
      Iterator iterator = this.chargeList.iterator();
      int found;
      // Pick the first charge item of this channel whose price covers the requested amount
      while (true)
      {
        if (iterator.hasNext())
        {
          PayConfigLoader.ChargeItem item = (PayConfigLoader.ChargeItem)iterator.next();
          // Prices are parsed on every pass, so a non-numeric price throws NumberFormatException
          // out of handle().
          if (item.channel == this.channel && Integer.parseInt(item.price) >= requested)
          {
            this.channelInfo = item;
            found = 1;
            break;
          }
        }
        else
        {
          found = 0;
          break;
        }
      }
      // No item on this channel reaches the requested amount, so only an informational alert is
      // shown and nothing is sent.
      if (found == 0)
      {
        String message = this.activity.getString(ResourceUtil.getIdentifier(this.activity, "string", "pay_deno_no_charge_to_pay"));
        new AlertDialog.Builder(this.activity).setTitle(ResourceUtil.getString("pay_client_title")).setIcon(ResourceUtil.getDrawable("pay_title_icon")).setMessage(message).setPositiveButton(ResourceUtil.getIdentifier(this.activity, "string", "pay_btn_sure"), null).setCancelable(false).show();
      }
      else if (this.channelInfo != null)
      {
        // The rate and the decimal count default to 10 and "1" and only shape the cost text of the
        // top-up tip.
        float rate = Float.parseFloat(this.prefs.getString("yingyongdou_rate", "10"));
        String decimals = this.prefs.getString("yingyongdou_decimal", "1");
        int price = Integer.parseInt(this.channelInfo.price);
        boolean needsTopUp = false;
        if (this.denomination > price)
        {
          Toast.makeText(this.activity, ResourceUtil.getIdentifier(this.activity, "string", "pay_deno_bigger"), Toast.LENGTH_SHORT).show();
        }
        else if (this.denomination < price)
          needsTopUp = true;
        else
          requestSmsTransId(this.activity.getPayInfo().getOrderId(), this.denomination);
        // A top-up is offered only when hasSyncPayType is set and either charge type 5 is
        // supported and allowed on a Telecom subscriber id, or type 4 on a Unicom one; otherwise a
        // toast is shown.
        if (needsTopUp)
        {
          if (((((this.activity.hasSyncPayType) && (isChargeTypeSupported(5)) && (PayAccount.isAllowedType(5))) && (ListJsonUtils.isTelecom(ListJsonUtils.getSubscriberId(this.activity)))) || ((this.activity.hasSyncPayType) && (isChargeTypeSupported(4)) && (PayAccount.isAllowedType(4)) && (ListJsonUtils.isUnicom(ListJsonUtils.getSubscriberId(this.activity))))))
          {
            // Example: denomination 800, price 1000, rate 10, decimals "1". The difference is 200,
            // and String.format("%1.1f", 20.0f) gives "20.0" before stripTrailingZeros; the
            // division is float because rate is a float.
            int difference = Integer.parseInt(this.channelInfo.price) - this.denomination;
            String differenceText = AmountFormatter.formatAmount(difference, "");
            String costText = AmountFormatter.stripTrailingZeros(String.format("%1." + decimals + "f", new Object[] { Float.valueOf(difference / rate) }));
            String tip = this.activity.getString(ResourceUtil.getIdentifier(this.activity, "string", "pay_deno_fast_pay4huajian"), new Object[] { AmountFormatter.formatAmount(this.denomination, ""), AmountFormatter.formatAmount(Integer.parseInt(this.channelInfo.price), ""), differenceText, costText });
            // Confirming charges the item's full price, not the original denomination.
            new ConfirmDialog(this.activity, tip, new RetryPayListener(this, price)).showDialog();
          }
          else
          {
            Toast.makeText(this.activity, ResourceUtil.getIdentifier(this.activity, "string", "pay_deno_no_charge_to_pay"), Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
    else if (this.parentView == null)
    {
      // Without a parent view a charge order comes first, so chrTransId is set before the SMS id
      // is requested.
      requestChargeOrder(this.denomination);
    }
    else
    {
      // An item matched directly, so no charge order is made; on a fresh handler chrTransId is
      // still null, and the request carries the user id.
      requestSmsTransId(this.activity.getPayInfo().getOrderId(), this.denomination);
    }
  }

  /**
   * Called once the stored send status reads 1, with chrTransId, or with null when no charge order
   * was made.
   */
  public abstract void queryPayResult(String chrTransId);
}
