package mm.purchasesdk;

/**
 * Stands in for China Mobile MM's purchase callback: the result codes Purchase hands back.
 */
public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code);
}
