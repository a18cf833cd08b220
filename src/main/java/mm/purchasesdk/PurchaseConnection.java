/*
 * Links a Purchase to the billing service over Messengers. On connect it stores the service's
 * messenger, builds a client messenger around a handler for replies, marks the link connected and
 * then calls onConnected; on disconnect it drops the service messenger and clears the flag.
 */
package mm.purchasesdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import mm.purchasesdk.core.log.PurchaseLogger;
import mm.purchasesdk.handler.PurchaseMessageHandler;

/**
 * 计费服务连接客户端
 */
class PurchaseConnection implements ServiceConnection {
	final Purchase purchase;
	
	PurchaseConnection(Purchase purchase) {
		this.purchase = purchase;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {
		// 客户端已连接上后台服务，封装信使连接对象
		this.purchase.mMessengerFS = null;
		this.purchase.mMessengerFS = new Messenger(service);

		// 将客户端回调传递给后台Service
		this.purchase.clientMessenger = new Messenger(
				new PurchaseMessageHandler(this.purchase.context,
						this.purchase.mHandler)
				);
		// Set before onConnected so that callback already sees the connection as live.
		this.purchase.connected = true;
		
		this.purchase.onConnected();
		
	}

	public void onServiceDisconnected(ComponentName className) {
		this.purchase.mMessengerFS = null;
		this.purchase.connected = false;
		PurchaseLogger.log(Purchase.TAG, "Service disconnected!!");
	}

}
