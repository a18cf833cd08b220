package cn.egame.terminal.szpay;

/**
 * <p>说明：点卡充值的事件回调接口。</p>
 */
public interface SzpayListener {
	
	/**
	 * <p>该点卡充值的事件回调接口，在点卡充值结束后，该方法会被回掉</p>
	 * <p><b>注意：</b>该方法回调在android主线程，避免在本方法中进行耗时操作。</p>
	 * @param isSuccess      : 充值结果。其中true表示充值成功，false表示充值失败。
	 * @param resultMsg      : 充值结果信息。即时充值出错，该字段也有信息。
	 * @param gameUserId     : 游戏中用户id。
	 * @param money          : 充值金额。
	 */
	public void result(boolean isSuccess, String resultMsg, String gameUserId, int money);

	/**
	 * <p>该点卡充值取消方法。当然支付页面时，点击取消即可回调该方法。</p>
	 * <p><b>注意：</b>该方法回调在android主线程，避免在本方法中进行耗时操作。</p>
	 */
	public void cancel();
}
