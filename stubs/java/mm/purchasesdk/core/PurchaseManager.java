package mm.purchasesdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.core.h.PurchaseRequest;

/**
 * Stands in for MM core's PurchaseManager, which would run init, query and unsubscribe against MM's
 * servers (not to be had): init answers INIT_OK to the sender; query and unsubscribe find no paid
 * order (NOT_PAID).
 */
public class PurchaseManager {

	public void init(Context context, Message msg, PurchaseRequest pr) throws RemoteException {
		reply(msg, 1, pr, Purchase.INIT_OK);
	}

	public void query(Context context, String paycode, String tradeId, Message msg, PurchaseRequest pr)
			throws RemoteException {
		reply(msg, 4, pr, Purchase.NOT_PAID);
	}

	public void unsubscribe(Context context, String paycode, Message msg, PurchaseRequest pr)
			throws RemoteException {
		reply(msg, 5, pr, Purchase.NOT_PAID);
	}

	private static void reply(Message msg, int what, PurchaseRequest pr, int code) throws RemoteException {
		Message reply = Message.obtain(null, what, 0, 0);
		Bundle data = pr.toBundle();
		data.putInt("RESULT", code);
		reply.setData(data);
		msg.replyTo.send(reply);
	}
}
