/*
 * Polls the status of a card charge and decides what happens next from its result code. Code 0
 * casts the reply to CardPayResponse and refreshes the balance. Codes -1 and -2, and 309 when no
 * timeChecker is set, query again while activity.queryTimes is above zero and otherwise ask the
 * user whether to query now or wait. With a timeChecker, a 309 received exactly one day after
 * startDate shows a message instead. Any other code closes the progress and, outside retry mode,
 * opens the charge UI.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DateRangeChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.CardPayResponse;

import java.util.Date;

final class PayQueryCallback extends RequestCallback
{

    final PayActivity activity;
    /**
     * Passed to the dialog listeners and PayStatusCallback so follow-up queries keep the same
     * mode.
     */
    final boolean isRetry;
    /**
     * May be null, in which case a 309 reply is polled like -1 or -2.
     */
    final DateRangeChecker timeChecker;

    PayQueryCallback(PayActivity activity, Activity hostActivity, int msgId, boolean isRetry, DateRangeChecker checker)
    {
       super(hostActivity, msgId);
        this.activity = activity;
        this.isRetry = isRetry;
        this.timeChecker  = checker;
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
    	if (response == null || response.getResultCode() != 0) {
            if (response == null || response.getResultCode() != 309) {
                if (response.getResultCode() == -2 || response.getResultCode() == -1) {
                    // Example: queryTimes 3 allows three re-queries (3 to 0); the next failing
                    // reply shows the dialog.
                    if (activity.queryTimes > 0) {
                        activity.queryTimes--;
                        activity.queryHandler.sendEmptyMessage(1);
                    } else {
                        // "Query now" refills the budget through ChargeRetryListener, while "wait"
                        // only closes the progress.
                        new AlertDialog.Builder(activity).setTitle(ResourceUtil.getString("pay_client_title")).setIcon(ResourceUtil.getDrawable("pay_title_icon")).setMessage(ResourceUtil.getIdentifier(activity, "string", "pay_card_charge_no_status")).setCancelable(false).setPositiveButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_now"), new ChargeRetryListener(this)).setNegativeButton(ResourceUtil.getIdentifier(activity, "string", "pay_wait_query"), new QueryWaitDismissListener(this)).show();
                    }
                } else {
                    dismissProgress();
                    if (!isRetry) {
                        // Kept on the activity so the charge UI outlives this callback; a preset
                        // amount is applied only after the pricing dialog has been shown.
                        activity.dialogHelper = new PayStatusCallback(this ,activity, activity.main2Layout);
                        if (activity.pricingDialogShown) {
                            activity.dialogHelper.setPresetAmount(activity.finalPrice);
                        }
                        activity.dialogHelper.showChargeUi();
                    }
                }
            } else {
                if (timeChecker == null) {
                    if (activity.queryTimes > 0) {
                        activity.queryTimes--;
                        activity.queryHandler.sendEmptyMessage(1);
                    } else {
                        new AlertDialog.Builder(activity).setTitle(ResourceUtil.getString("pay_client_title")).setCancelable(false).setIcon(ResourceUtil.getDrawable("pay_title_icon")).setMessage(ResourceUtil.getIdentifier(activity, "string", "pay_card_charge_no_status")).setPositiveButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_now"), new QueryRetryListener(this)).setNegativeButton(ResourceUtil.getIdentifier(activity, "string", "pay_wait_query"), new QueryWaitCancelListener(this)).show();
                    }
                } else {
                    activity.queryDate = new Date();
                    // getDaysBetween measures from the previous 309 reply, or from startDate's
                    // earlier value.
                    int diff = timeChecker.getDaysBetween(activity.startDate, activity.queryDate);
                    
                    // Moved forward on each 309 reply, so every gap is measured from the last one.
                    activity.startDate = activity.queryDate;
                    if (1 != diff) {
                        if (activity.queryTimes > 0) {
                            activity.queryTimes--;
                            activity.queryHandler.sendEmptyMessage(1);
                        } else {
                            new AlertDialog.Builder(activity).setTitle(ResourceUtil.getString("pay_client_title")).setCancelable(false).setIcon(ResourceUtil.getDrawable("pay_title_icon")).setMessage(ResourceUtil.getIdentifier(activity, "string", "pay_card_charge_no_status")).setPositiveButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_now"), new QueryRetryListener(this)).setNegativeButton(ResourceUtil.getIdentifier(activity, "string", "pay_wait_query"), new QueryWaitCancelListener(this)).show();
                        }
                    } else {
                        dismissProgress();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // The null listener means OK only closes the dialog, and no further query
                        // is sent.
                        builder.setTitle(ResourceUtil.getString("pay_client_title")).setIcon(ResourceUtil.getDrawable("pay_title_icon")).setMessage(activity.getString(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil.getIdentifier(activity, "string", "outtimes_4_charge"))).setPositiveButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"), null)
                                .setCancelable(false)
                                .show();
                    }
                } 
            }
        } else {
            dismissProgress();
            CardPayResponse cardPayResponse = (CardPayResponse)response;
            // Fast mode is used only for a first query, and a retry refreshes in the other mode.
            boolean fastMode = true;
            if (isRetry) {
                fastMode = false;
            }
            
            activity.freshAccountInfo2(cardPayResponse.getBalance(), fastMode);
            if (this.isRetry) {
            	 
                // Clears the handler's retry flag once a retried query succeeds.
                activity.queryHandler.setRetry(false);
            }
        }
    }
}
