/*
 * Forwards a PayTask's outcome to the listener that was given to the fee dialog, dismissing the
 * dialog first. The success and failure branches differ only in the flag passed on.
 */
package cn.egame.terminal.szpay;

final class PayResultListener implements SzpayListener {

	private ConfirmClickListener confirmClick;

	PayResultListener(ConfirmClickListener confirmClick) {
		this.confirmClick = confirmClick;
	}

	@Override
	public final void cancel() {
		confirmClick.dialog.dismiss();
		confirmClick.dialog.callback.cancel();
	}

	@Override
	public final void result(boolean isSuccess, String resultMsg,
			String gameUserId, int money) {
		// 点卡充值结束
		if (!isSuccess) {
			confirmClick.dialog.dismiss();
			confirmClick.dialog.callback.result(false, resultMsg,
					gameUserId, money);

		} else {
			confirmClick.dialog.dismiss();
			confirmClick.dialog.callback.result(true, resultMsg,
					gameUserId, money);
		}
	}

}
