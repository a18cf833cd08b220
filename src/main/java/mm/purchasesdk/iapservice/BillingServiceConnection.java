/*
 * Connects BillingLayoutActivity to a bound service by messenger: on connect it creates the reply
 * messenger, wraps the binder and marks the activity bound; on disconnect it drops the service
 * messenger and clears the flag.
 */
package mm.purchasesdk.iapservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Service connection callbacks for BillingLayoutActivity.
 */
 class BillingServiceConnection implements ServiceConnection {
  /** the activity that owns this connection */
	final BillingLayoutActivity activity;
  
	BillingServiceConnection(BillingLayoutActivity activity) {
			this.activity = activity;
	}
		
@Override
public void onServiceConnected(ComponentName name, IBinder service) {
	    activity.mMessengerFS = null;
      activity.replyMessenger = new Messenger(activity.new ReplyHandler());
			activity.mMessengerFS = new Messenger(service);
			activity.bound = true;
	    // Runs last, so onServiceReady finds both messengers and the bound flag already set.
	    activity.onServiceReady();

	}
		
@Override
public void onServiceDisconnected(ComponentName name) {
			activity.mMessengerFS = null;
			activity.bound = false;
	  
	}
		
}
