/*
 * Polls for the outcome of a payment and picks the next step from each response. A pending result
 * re-queues message 2 on the activity's queryHandler while queryTimes stays above zero, and a
 * timeout dialog appears when the count runs out. Success goes to checkLeadRegister, and any other
 * final result shows a failure dialog. The dialog listeners below share this instance and reach
 * PayActivity through its activity field.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DateRangeChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.QueryPayResultResponse;

import java.util.Date;

final class QueryPayResultCallback extends RequestCallback {
	/**
	 * Compares the poll dates; when it is null the day check is skipped.
	 */
	final DateRangeChecker timer;
	final PayActivity activity;

	QueryPayResultCallback(PayActivity chargeActivity, Activity activity2,
			int timeout, DateRangeChecker timer) {
		super(activity2, timeout);
		activity = chargeActivity;
		this.timer = timer;
	}

	@Override
	public final void onResponse(BaseResponse data) {
		// Only a result code of 0 carries a usable result field, which the log line reads as 0
		// success, 1 fail and 99 continue.
		if (data.getResultCode() == 0) {
			QueryPayResultResponse paytask_rpt = (QueryPayResultResponse) data;
			int rpt = paytask_rpt.result;
			Logger.log(
					"PayActivity",
					"queryPayResult()",
					"query charge result: " + rpt
							+ "(0:success  1:fail 99:Continue)");
			// 99 means the payment is still pending.
			if (rpt == 99) {
				if (timer != null) {
					activity.queryDate = new Date();
					String txt = "startDate2";
					txt += String.valueOf(activity.startDate);
					// getDaysBetween compares the previous poll time with now. A result of 1 stops
					// polling with a timeout dialog whose only button calls showPayFailed.
					int res = timer.getDaysBetween(activity.startDate, activity.queryDate);
					// Moving startDate forward makes each check measure from the previous poll,
					// not from the first one.
					activity.startDate = activity.queryDate;
					if (1 == res) {
						dismissProgress();
						txt = activity.getString(ResourceUtil.getIdentifier(activity, "string",
								"outtimes_4_pay"));
						new AlertDialog.Builder(activity)
								.setTitle(ResourceUtil.getString("pay_client_title"))
								.setIcon(ResourceUtil.getDrawable("pay_title_icon"))
								.setMessage(txt)
								.setPositiveButton(
										ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"),
										new QueryTimeoutExitListener(this))
								.setCancelable(false).show();
					}
				}
				// The retry budget counts down once per pending response. For example, with
				// queryTimes at 3, three more polls are sent before the timeout dialog appears.
				// There is no return after the day-check dialog above, so this step still runs.
				if (activity.queryTimes > 0) {
					activity.queryTimes--;
					activity.queryHandler.sendEmptyMessage(2);
				} else {
					// When the budget is spent, the dialog's Retry button resets queryTimes to
					// maxQueryTimes and polls again, and Cancel hides the progress indicator.
					new AlertDialog.Builder(activity)
							.setTitle(ResourceUtil.getString("pay_client_title"))
							.setCancelable(false)
							.setIcon(
									ResourceUtil.getDrawable("pay_title_icon"))
							.setMessage(
									ResourceUtil.getIdentifier(activity, "string",
											"pay_query_payresult_time_out"))
							.setPositiveButton(
									ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"),
									new RetryQueryListener(this))
							.setNegativeButton(
									ResourceUtil.getIdentifier(activity, "string", "pay_btn_cancel"),
									new CancelPayListener(this)).show();
				}
			} else if (rpt == 0) {
				dismissProgress();
				activity.checkLeadRegister();
			} else {
				// Any final result other than 0 or 99 shows the server's error message, and
				// confirming it calls showPayFailed.
				dismissProgress();
				String money = paytask_rpt.getErrorMsg();
				new AlertDialog.Builder(activity)
						.setTitle(ResourceUtil.getString("pay_client_title"))
						.setIcon(ResourceUtil.getDrawable("pay_title_icon"))
						.setMessage(money)
						.setPositiveButton(
								ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"),
								new PayFailExitListener(this)).setCancelable(false).show();
			}
		} else if (data.getResultCode() == -2 || data.getResultCode() == -1) {
			// Result codes -1 and -2 spend the same retry budget as a pending result, and their
			// timeout dialog uses the separate retry and cancel listeners.
			if (activity.queryTimes > 0) {
				activity.queryTimes--;
				activity.queryHandler.sendEmptyMessage(2);
			} else {
				new AlertDialog.Builder(activity)
						.setTitle(ResourceUtil.getString("pay_client_title"))
						.setIcon(ResourceUtil.getDrawable("pay_title_icon"))
						.setMessage(
								ResourceUtil.getIdentifier(activity, "string",
										"pay_query_payresult_time_out"))
						.setCancelable(false)
						.setPositiveButton(
								ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"),
								new RetryTimeoutListener(this))
						.setNegativeButton(
								ResourceUtil.getIdentifier(activity, "string", "pay_btn_cancel"),
								new CancelQueryListener(this)).show();
			}
		} else {
			// Any other result code ends the flow as a failure.
			dismissProgress();
			activity.showPayFailed();
		}
	}
}
