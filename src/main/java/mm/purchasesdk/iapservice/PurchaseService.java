/*
 * Bound service that relays purchase messages over Messenger. Each incoming Message's bundle
 * becomes a PurchaseRequest, and arg2 decides whether its replyTo is filed in the client map (0)
 * or the assist map (1) under the request's client id. The what code then picks the action: 1, 4
 * and 5 call PurchaseManager, 2 stores the package name, 3 forwards to the assist, and 6, 7 and 9
 * forward to the client. After a forward the stored messenger is removed, so each registration
 * serves one forward.
 */
package mm.purchasesdk.iapservice;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

import mm.purchasesdk.core.PurchaseManager;
import mm.purchasesdk.core.h.PurchaseRequest;
import mm.purchasesdk.core.l.PurchaseLogger;
import mm.purchasesdk.core.l.PurchaseUtil;

public class PurchaseService extends Service {

	private final Messenger mMessengerFS = new Messenger(new MessageHandler());
	private Messenger mMessengerFA;
	private Messenger mMessengerFC;

	/**
	 * Static, so registrations are shared by all instances in the process; keys are client ids and
	 * values are replyTo messengers.
	 */
	private static HashMap mListFC = new HashMap();
	private static HashMap mListFA = new HashMap();
	private PurchaseManager mPurchase;
	private int mResultCode;
	private HashMap mResult;
	private String mPackageName = null;
	private String LastPackageName;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		PurchaseLogger.debug("Client Service", "Client Service bind");
		// A fresh PurchaseManager on each bind replaces the one that init, query and unsub used
		// before.
		mPurchase = new PurchaseManager();
		mMessengerFS.getBinder();
		return mMessengerFS.getBinder();
	}

	private void init(Message msg, PurchaseRequest pr) {
		PurchaseLogger.debug("MessengerInfo", pr.getPackageName() + "");
		try {
			mPurchase.init(PurchaseService.this, msg, pr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void auth(Message msg, PurchaseRequest pr) {
		// Message 9 copies this name into the request it sends to the client, and message 7 clears
		// it once no clients remain.
		this.mPackageName = pr.getPackageName();
	}

	private void bill(Message msg, PurchaseRequest pr) {
		Message billMsg = Message.obtain(null, 3, 0, 0);

		try {
			// Requires an assist messenger filed earlier under the same client id; the forwarded
			// message keeps what code 3 and names this service as replyTo.
			mMessengerFA = (Messenger) mListFA.get(pr.getClientId());
			billMsg.setData(pr.toBundle());
			billMsg.replyTo = mMessengerFS;
			mMessengerFA.send(billMsg);
			mListFA.remove(pr.getClientId());
			LastPackageName = "";
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void query(Message msg, PurchaseRequest pr) {
		try {
			mPurchase.query(PurchaseService.this, pr.getPaycode(), pr.getTradeId(), msg, pr);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void unsub(Message msg, PurchaseRequest pr) {
		try {
			mPurchase.unsubscribe(PurchaseService.this, pr.getPaycode(), msg, pr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg debug info
			PurchaseUtil.logMessage(msg);
			PurchaseUtil.logMessenger(msg.replyTo);

			PurchaseRequest pr = new PurchaseRequest(); // struct of SDK
														// framework

			Bundle data = msg.getData();
			pr.fromBundle(data);
			PurchaseUtil.setCallerInfo(pr.getCallerInfo());

			// parse msg parms.
			data.getString("PAYCODE");
			data.getString("TIMESTAMP");

			// arg2: 0 = client side, 1 = assist side
			if (msg.arg2 == 0) {
				// A later message with the same client id and arg2 replaces the stored messenger.
				mListFC.put(pr.getClientId(), msg.replyTo);
			} else if (msg.arg2 == 1) {
				mMessengerFA = msg.replyTo;
				mListFA.put(pr.getClientId(), msg.replyTo);
			}

			switch (msg.what) {
			case 1:
				init(msg, pr);
				break;
			case 2:
				auth(msg, pr);
				break;
			case 3:
				bill(msg, pr);
				break;
			case 4:
				query(msg, pr);
				break;
			case 5:
				unsub(msg, pr);
				break;
			case 6:
				replyToClient(pr, 2);
				break;
			case 7:
				replyToClient(pr, 3);
				if (mListFC.size() <= 0) {
					mPackageName = null; // no clients left
				}
				break;
			case 9:
				Message queryMsg = Message.obtain(null, 9, 0, 0);
				try {
					pr.setPackageName(mPackageName);
					mMessengerFC = (Messenger) mListFC.get(pr.getClientId());
					queryMsg.setData(pr.toBundle());
					queryMsg.replyTo = mMessengerFS;
					mMessengerFC.send(queryMsg);
					mListFC.remove(pr.getClientId());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			}
		}

		/**
		 * msgResId becomes the outgoing what code: message 6 sends 2 and message 7 sends 3. A
		 * missing client is skipped without error, but its id is still removed.
		 */
		private void replyToClient(PurchaseRequest pr, int msgResId) {
			Message billMsg = Message.obtain(null, msgResId, 0, 0);
			try {
				mMessengerFC = (Messenger) mListFC.get(pr.getClientId());
				billMsg.setData(pr.toBundle());
				billMsg.replyTo = mMessengerFS;
				if (mMessengerFC != null) {
					mMessengerFC.send(billMsg);
				}
				if (mListFC != null)
					mListFC.remove(pr.getClientId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
