package cn.egame.terminal.alipay;

/**
 * Stands in for the Alipay SDK's merchant settings; AlipayTask fills them from the billing server's
 * answer (no key is held here).
 */
public final class PartnerConfig {
	public static String partner = "";
	public static String seller = "";
	public static String rsaPrivate = "";
	public static String rsaAlipayPublic = "";
}
