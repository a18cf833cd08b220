/*
 * Static fields, all null until assigned, hold the current order so a payment result can be
 * checked after returning to the client.
 */
package constant;

/**
 * 记录充值过程中的订单,以备手机在支付后回到客户端时检查有无成功付款或购买
 */
public class PayConst {
	/**
	 * 所选择道具key
	 */
	public static String PRODUCTKEY = null;
	public static String NAME = null;
	public static String DESCRIPTION = null;
	public static String PRICE = null;
	public static String pid = null;
	public static String exOrderNo = null;
}
