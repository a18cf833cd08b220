package mm.purchasesdk.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Stands in for MM's client-side receiver of PurchaseService's replies: hands each on to the
 * purchase's own handler.
 */
public class PurchaseMessageHandler extends Handler {
	private Handler target;

	public PurchaseMessageHandler(Context context, Handler target) {
		super(target.getLooper());
		this.target = target;
	}

	@Override
	public void handleMessage(Message msg) {
		target.sendMessage(Message.obtain(msg));
	}
}
