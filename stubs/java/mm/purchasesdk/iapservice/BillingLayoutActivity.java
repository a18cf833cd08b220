package mm.purchasesdk.iapservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.core.log.PurchaseLogger;

/**
 * Stands in for MM's billing screen, the assist side of PurchaseService: it binds the service, says it
 * is ready for the order its intent names, and answers the order it is handed. MM's SMS and account
 * billing cannot be had, so every order ends NOT_PAID.
 */
public class BillingLayoutActivity extends Activity {
	Messenger mMessengerFS;
	Messenger replyMessenger;
	boolean bound;
	private BillingServiceConnection connection = new BillingServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindService(new Intent(this, PurchaseService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		unbindService(connection);
		super.onDestroy();
	}

	void onServiceReady() {
		send(6, getIntent().getExtras());
	}

	private void send(int what, Bundle data) {
		Message msg = Message.obtain(null, what, 0, 1); // arg2 1: assist side
		msg.setData(data);
		msg.replyTo = replyMessenger;
		try {
			mMessengerFS.send(msg);
		} catch (RemoteException e) {
			PurchaseLogger.log("BillingLayoutActivity", e.toString());
		}
	}

	class ReplyHandler extends Handler {
		ReplyHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				Bundle data = msg.getData();
				data.putInt("RESULT", Purchase.NOT_PAID);
				send(7, data);
				finish();
			}
		}
	}
}
