/*
 * Lists recharge-card face values, each pairing a display label with its integer amount in yuan.
 * It also exposes the subset offered for each carrier's cards. FeeDialog matches these labels
 * against its button texts to decide which buttons to show.
 */
package cn.egame.terminal.szpay;

/**
 * 充值卡面额
 */
public enum Denomination {
	ONE_YUAN("1元", 1), // 1
	TWO_YUAN("2元", 2), // 2
	FIVE_YUAN("5元", 5), // 5
	TEN_YUAN("10元", 10), // 10
	FIFTEEN_YUAN("15元", 15), // 15
	TWENTY_YUAN("20元", 20), // 20
	THIRTY_YUAN("30元", 30), // 30
	FOURTY_YUAN("40元", 40), // 40
	FIFTY_YUAN("50元", 50), // 50
	SIXTY_YUAN("60元", 60), // 60
	SEVENTY_YUAN("70元", 70), // 70
	EIGHTY_YUAN("80元", 80), // 80
	NINETY_YUAN("90元", 90), // 90
	HUNDRED_YUAN("100元", 100), // 100
	HUNDRED_FIFTY_YUAN("150元", 150), // 150
	TWO_HUNDRED_YUAN("200元", 200), // 200
	TWO_HUNDRED_FIFTY_YUAN("250元", 250), // 250
	THREE_HUNDRED_YUAN("300元", 300), // 300
	THREE_HUNDRED_FIFTY_YUAN("350元", 350), // 350
	FOUR_HUNDRED_YUAN("400元", 400), // 400
	FOUR_HUNDRED_FIFTY_YUAN("450元", 450), // 450
	FIVE_HUNDRED_YUAN("500元", 500); // 500

	private String label;
	private int value;

	private Denomination(String label, int value) {
		this.label = label;
		this.value = value;
	}

	private static Denomination[] values = { ONE_YUAN, TWO_YUAN, FIVE_YUAN,
			TEN_YUAN, FIFTEEN_YUAN, TWENTY_YUAN, THIRTY_YUAN, FOURTY_YUAN,
			FIFTY_YUAN, SIXTY_YUAN, SEVENTY_YUAN, EIGHTY_YUAN, NINETY_YUAN,
			HUNDRED_YUAN, HUNDRED_FIFTY_YUAN, TWO_HUNDRED_YUAN,
			TWO_HUNDRED_FIFTY_YUAN, THREE_HUNDRED_YUAN,
			THREE_HUNDRED_FIFTY_YUAN, FOUR_HUNDRED_YUAN,
			FOUR_HUNDRED_FIFTY_YUAN, FIVE_HUNDRED_YUAN };

	// 移动卡面额列表
	private static Denomination[] mobileValues = { TEN_YUAN, TWENTY_YUAN,
			THIRTY_YUAN, FIFTY_YUAN, HUNDRED_YUAN, THREE_HUNDRED_YUAN,
			FIVE_HUNDRED_YUAN };
	// 电信卡面额列表
	private static Denomination[] telecomValues = { TWENTY_YUAN, THIRTY_YUAN,
			FIFTY_YUAN, HUNDRED_YUAN };
	// 联通卡面额列表
	private static Denomination[] unicomValues = { TWENTY_YUAN, THIRTY_YUAN,
			FIFTY_YUAN, HUNDRED_YUAN, THREE_HUNDRED_YUAN, FIVE_HUNDRED_YUAN };

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the list for
	 * every later caller; the same holds for the telecom and unicom getters.
	 */
	public static Denomination[] getMobileValues() {
		return mobileValues;
	}

	public static Denomination[] getTelecomValues() {
		return telecomValues;
	}

	public static Denomination[] getUnicomValues() {
		return unicomValues;
	}

	/**
	 * The label must equal an amount button's text exactly, because showDenominations finds
	 * buttons by comparing the two with equals.
	 */
	public final String getLabel() {
		return label;
	}

	public final int getValue() {
		return value;
	}

}
