package mm.purchasesdk.core.h;

import android.os.Bundle;

/**
 * Stands in for MM core's request record: a client's request (package, client id, caller, paycode,
 * trade id, and any result added on the way) carried as a Bundle between client, PurchaseService and
 * the billing side.
 */
public class PurchaseRequest {
	private Bundle data = new Bundle();

	public void fromBundle(Bundle bundle) {
		data = new Bundle(bundle);
	}

	public Bundle toBundle() {
		return new Bundle(data);
	}

	public String getPackageName() {
		return data.getString("PACKAGE");
	}

	public void setPackageName(String packageName) {
		data.putString("PACKAGE", packageName);
	}

	public String getClientId() {
		return data.getString("CLIENTID");
	}

	public String getCallerInfo() {
		return data.getString("CALLER");
	}

	public String getPaycode() {
		return data.getString("PAYCODE");
	}

	public String getTradeId() {
		return data.getString("TRADEID");
	}
}
