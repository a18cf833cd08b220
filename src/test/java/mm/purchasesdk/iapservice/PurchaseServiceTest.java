/*
 * Checks how the purchase service passes messages between two sides. The service's binder is
 * wrapped in a Messenger, and two recorder Messengers stand in for the client and the assist side.
 * Each message carries its code in what and its sender's side in arg2 (0 for the client, 1 for the
 * assist side). The test walks one order through: auth and ready, then the bill, then the bill's
 * result back to the client.
 */
package mm.purchasesdk.iapservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MM's purchase service routing; example: mvn -B test -Dtest=PurchaseServiceTest */
@RunWith(RobolectricTestRunner.class)
public class PurchaseServiceTest {

	private static Messenger recorder(final List<Message> into) {
		return new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles msg once handleMessage returns, so a copy is kept, not the
				// original.
				into.add(Message.obtain(msg));
			}
		});
	}

	private static void send(Messenger service, int what, int side, Bundle data, Messenger from) throws RemoteException {
		// The side is passed as arg2, and arg1 stays 0.
		Message msg = Message.obtain(null, what, 0, side);
		msg.setData(data);
		msg.replyTo = from;
		service.send(msg);
		// Runs the service's handler and the recorders' handlers now, so the asserts after each
		// send see the replies; without it the lists stay empty.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void routesClientOrderToAssistSideAndReplyBack() throws RemoteException {
		Messenger service = new Messenger(Robolectric.buildService(PurchaseService.class).create().get().onBind(new Intent()));
		List<Message> toClient = new ArrayList<Message>();
		List<Message> toAssist = new ArrayList<Message>();
		Messenger client = recorder(toClient);
		Messenger assist = recorder(toAssist);
		Bundle order = new Bundle();
		order.putString("CLIENTID", "c1");
		order.putString("PAYCODE", "30000800000101");

		send(service, 2, 0, order, client); // client: auth
		send(service, 6, 1, order, assist); // assist side ready -> client gets 2
		assertEquals(2, toClient.get(0).what);

		send(service, 3, 0, order, client); // client: bill -> assist side gets 3
		assertEquals(1, toAssist.size());
		assertEquals(3, toAssist.get(0).what);
		assertEquals("30000800000101", toAssist.get(0).getData().getString("PAYCODE"));

		// Reuses the order bundle the assist side received and adds the result code, which the
		// client must get back unchanged.
		Bundle answer = toAssist.get(0).getData();
		answer.putInt("RESULT", 402);
		send(service, 7, 1, answer, assist); // assist: bill result -> client gets 3
		assertEquals(2, toClient.size());
		assertEquals(3, toClient.get(1).what);
		assertEquals(402, toClient.get(1).getData().getInt("RESULT"));
	}
}
