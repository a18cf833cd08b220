package cn.egame.terminal.szpay;

/**
 * 充值卡运营商
 */
public enum CardCarrier {
	/**
	 * Reordering these constants changes their ordinal() values and the order of values().
	 */
	CARD_CHINA_MOBILE, // 中国移动
	CARD_CHINA_UNICOM, // 中国联通
	CARD_CHINA_TELECOM // 中国电信
}
