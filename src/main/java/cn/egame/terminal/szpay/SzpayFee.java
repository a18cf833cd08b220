package cn.egame.terminal.szpay;

import android.app.Activity;

/**
 * <p>说明:点卡充值。该类提供点卡充值接口，调用fee方法即可打开点卡充值窗口</p>
 */
public class SzpayFee {
	
	/**
	 * 点卡充值。该点卡充值窗口分为2块
	 * <br>(1)卡运营商和充值金额选择模块；
	 * <br>(2)用户信息输入模块。
	 * @param context         : {@link android.app.Activity}实例
	 * @param gameId          : 游戏id
	 * @param gameUserId      : 游戏中用户id
	 * @param money           : 充值金额
	 * @param channelId       : e游戏渠道号
	 * @param listener        : 回调事件。不可为null.
	 */
	public static void fee(Activity context, int gameId, 
			String gameUserId, int money, String channelId, SzpayListener listener) {

		// Returns at once; the outcome arrives later through listener, which must not be null
		// because result and cancel are called on it without a check.
		new FeeDialog(context, gameId, gameUserId, money, channelId, listener).show();
	}
}
