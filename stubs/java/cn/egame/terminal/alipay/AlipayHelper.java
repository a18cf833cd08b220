package cn.egame.terminal.alipay;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Stands in for the Alipay secure-pay SDK's helper: plugin check, RSA signing of the order (java.security),
 * progress dialog and URL encoding.
 */
public final class AlipayHelper {

	public AlipayHelper(Context context) {
	}

	/** The plugin here is the SecurePayer stand-in, always present. */
	public boolean isPluginReady() {
		return true;
	}

	/** SHA1withRSA over content with a Base64 PKCS#8 private key, Base64 encoded. */
	public static String sign(String content, String privateKey)
			throws GeneralSecurityException, UnsupportedEncodingException {
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
		signature.update(content.getBytes("UTF-8"));
		return Base64Util.encode(signature.sign());
	}

	public static ProgressDialog showProgress(Context context, String title, String message,
			boolean indeterminate) {
		return ProgressDialog.show(context, title, message, indeterminate);
	}

	public static String urlEncode(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}
}
