package mm.purchasesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import mm.purchasesdk.core.log.PurchaseLogger;
import mm.purchasesdk.iapservice.BillingLayoutActivity;
import mm.purchasesdk.iapservice.PurchaseService;

/**
 * Stands in for China Mobile MM's purchase SDK entry, which cannot be had. init binds the app's
 * PurchaseService through PurchaseConnection and asks it to initialise; order names the order to the
 * service, opens the billing side (the BillingLayoutActivity stand-in) and, once that side is ready,
 * hands it the order. MM billing cannot be had, so the billing side answers NOT_PAID.
 */
public class Purchase {
	static final String TAG = "Purchase";
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int BILL_CANCEL = 401;
	public static final int NOT_PAID = 402;

	private static Purchase instance = null;
	Messenger mMessengerFS;
	Messenger clientMessenger;
	Context context;
	Handler mHandler;
	boolean connected;
	private String appId;
	private String appKey;
	private OnPurchaseListener listener;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			throw new IllegalArgumentException("appId and appKey are required");
		}
	}

	public void init(Context context, OnPurchaseListener listener) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			throw new IllegalStateException("setAppInfo first");
		}
		this.context = context;
		this.listener = listener;
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				onReply(msg);
			}
		};
		context.bindService(new Intent(context, PurchaseService.class), new PurchaseConnection(this),
				Context.BIND_AUTO_CREATE);
	}

	void onConnected() {
		send(1, request(""));
	}

	/** Returns the trade id of the order; the result comes to the listener. */
	public String order(Context context, String paycode, int count, String userData, boolean nextCycle,
			OnPurchaseListener listener) {
		if (!connected) {
			throw new IllegalStateException("not connected to PurchaseService");
		}
		this.listener = listener;
		Bundle request = request(paycode);
		String tradeId = appId + System.currentTimeMillis();
		request.putString("TRADEID", tradeId);
		send(2, request);
		context.startActivity(new Intent(context, BillingLayoutActivity.class).putExtras(request));
		return tradeId;
	}

	private Bundle request(String paycode) {
		Bundle request = new Bundle();
		request.putString("PACKAGE", context.getPackageName());
		request.putString("CLIENTID", Integer.toHexString(System.identityHashCode(this)));
		request.putString("CALLER", appId);
		request.putString("PAYCODE", paycode);
		request.putString("TIMESTAMP", String.valueOf(System.currentTimeMillis()));
		return request;
	}

	private void onReply(Message msg) {
		Bundle data = msg.getData();
		if (msg.what == 1) {
			listener.onInitFinish(data.getInt("RESULT"));
		} else if (msg.what == 2) { // the billing side is ready: hand it the order
			send(3, data);
		} else if (msg.what == 3) {
			listener.onBillingFinish(data.getInt("RESULT"));
		}
	}

	private void send(int what, Bundle data) {
		Message msg = Message.obtain(null, what, 0, 0); // arg2 0: client side
		msg.setData(data);
		msg.replyTo = clientMessenger;
		try {
			mMessengerFS.send(msg);
		} catch (RemoteException e) {
			PurchaseLogger.log(TAG, e.toString());
		}
	}
}
