package cn.egame.terminal.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Stands in for the Alipay SDK's result check: check() is 1 (tampered) unless the signed part of the
 * result verifies (SHA1withRSA) with PartnerConfig.rsaAlipayPublic; a result that signs nothing passes
 * only when it claims no payment (resultStatus other than 9000). Fails closed.
 */
public final class ResultChecker {
	private String result;

	public ResultChecker(String result) {
		this.result = result;
	}

	public int check() {
		try {
			String content = result.substring(result.indexOf("result={") + "result={".length(),
					result.lastIndexOf('}'));
			if (content.length() == 0) {
				return result.contains("resultStatus={9000}") ? 1 : 0;
			}
			String signed = content.substring(0, content.indexOf("&sign"));
			int start = content.indexOf("sign=\"") + "sign=\"".length();
			String sign = content.substring(start, content.indexOf('"', start));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
					Base64.decode(PartnerConfig.rsaAlipayPublic, Base64.DEFAULT))));
			signature.update(signed.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT)) ? 0 : 1;
		} catch (Exception e) {
			return 1;
		}
	}
}
