/*
 * Runs the server side of a payment off the UI thread, then hands over to AlipayPayment.
 * onPreExecute shows a progress dialog. doInBackground makes sure a DES key is cached for the
 * channel, fetching it from the billing server if needed, builds a validate code with it, and
 * requests the merchant settings and order id for this payment. It returns the string "true" or
 * "false". onPostExecute then either starts the payment with the fetched callback URL and
 * transaction id, or shows resultMessage and reports failure to the listener. The fetched settings
 * reach AlipayPayment through PartnerConfig's static fields.
 */
package cn.egame.terminal.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

import cn.egame.terminal.szpay.HttpUtil;

/**
 * 支付宝支付
 */
public class AlipayTask extends AsyncTask<String, Void, String> {

	private Context context;
	private String callbackUrl;
	private String transactionId;
	private String resultMessage = "";
	private String desKey = "";
	private AlipayListener listener;
	private int gameId;
	private int amount;
	private String gameUserId;
	private String channel;
	// The billing server; the system property egame.billing.url points it elsewhere.
	public static final String BASE_URL = System.getProperty("egame.billing.url", "http://203.0.113.10:8084/sns-clientV4/");

	private ProgressDialog progressDialog;

	public AlipayTask(Context context, int gameId, String gameUserId,
			int amount, String channel, AlipayListener listener) {
		this.context = context;
		this.gameId = gameId;
		this.gameUserId = gameUserId;
		this.amount = amount;
		this.channel = channel;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			System.out.println("1");

			// The key is cached per channel in the "encryptKey" preferences, so only the first
			// payment for a channel asks the server for it.
			SharedPreferences preference = context.getSharedPreferences(
					"encryptKey", Activity.MODE_PRIVATE);
			desKey = preference.getString(channel, "");
			System.out.println("2");
			// 判断desKey为空，进去请求key
			if (TextUtils.isEmpty(desKey)) {

				System.out.println("3");
				String albipayEncryptKey = HttpUtil
						.httpGet(BASE_URL + "BSDK/action/getEncryptKey.json?fromer="
								+ channel);
				// The status code sits in the nested "result" object, while desKey and resultmsg
				// are read from the top level. Only resultcode "0" counts as success.
				JSONObject result = new JSONObject(albipayEncryptKey);
				JSONObject albipayEncryptKeyReturnCode = result
						.getJSONObject("result");
				System.out.println("4");
				if (albipayEncryptKeyReturnCode.optString("resultcode").equals(
						"0")) {
					System.out.println("5");
					desKey = result.optString("desKey", "");

					Editor editor = preference.edit();
					editor.putString(channel, desKey);
					// commit writes synchronously, which is acceptable here because this runs on
					// the background thread.
					editor.commit();
				} else {
					System.out.println("6");
					resultMessage = result.optString("resultmsg");
					return "false";
				}
			}
			// 请求alipayRequest.json
			String serialno = getserialno();
			System.out.println("7");
			// The validate code depends on desKey, so it must be built after the key has been
			// loaded or fetched above.
			String validateCode = getValidateCode(serialno, gameUserId + "",
					channel);

			System.out.println("8");

			// amount is sent twice, as both money and gameGold.
			String getalipayurl = HttpUtil.httpGet(BASE_URL + "BSDK/newPay/alipayRequest.json" + "?serialno="
					+ serialno + "&money=" + amount + "&gameId=" + gameId
					+ "&gameGold=" + amount + "&gameUserId=" + gameUserId
					+ "&fromer=" + channel + "&validatecode=" + validateCode);
			System.out.println("9");
			JSONObject result = new JSONObject(getalipayurl);
			JSONObject alipayReturnCode = result.getJSONObject("result");
			System.out.println("10");
			if (alipayReturnCode.optString("resultcode").equals("0")) {
				System.out.println("11");
				// AlipayPayment.startPayment later reads these static settings to build and sign
				// the order, so they must be set before onPostExecute calls it.
				PartnerConfig.rsaAlipayPublic = result.optString("rsaAlipayPublic", "");
				PartnerConfig.rsaPrivate = result.optString("rsaPrivate", "");
				PartnerConfig.partner = result.optString("partner", "");
				PartnerConfig.seller = result.optString("seller", "");
				callbackUrl = result.optString("callbackUrl", "");
				transactionId = result.optString("transactionId", "");
			} else {
				System.out.println("12");
				resultMessage = alipayReturnCode.optString("resultmsg", "");
				return "false";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a network failure or a JSON parse error, ends the task as
			// "false" with an empty message.
			resultMessage = "";
			return "false";
		}
		return "true";
	}
	/**
	 * 验证码的生成方式：<br>
	 * 先将三个字段依次拼接成一个字符串： serialno+userid+channel<br>
	 * 然后用desKey进行DES加密，再进行BASE64编码
	 */
	public String getValidateCode(String serialno, String userId,
			String channel) {
		// This stays empty if any step throws. For example, a desKey shorter than 8 bytes makes
		// DESKeySpec throw, and the request then carries an empty validatecode.
		String result = "";
		String seq = serialno + userId + channel;
		try {
			String DES_KEY = desKey;
			// DES算法要求有一个可信任的随机数源
			SecureRandom sr = new SecureRandom();

			// Both the key and the data become bytes through the platform default charset, and
			// DESKeySpec uses only the first 8 key bytes.
			DESKeySpec desKS = new DESKeySpec(DES_KEY.getBytes());

			// 创建一个密匙工厂，然后用它把DESKeySpec转换成
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(desKS);

			// 加密对象
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key, sr);
			// 加密数据，返回加密后的数据
			byte data[] = seq.getBytes();
			byte encryptedData[] = cipher.doFinal(data);

			String str = Base64Util.encode(encryptedData);
			// The Base64 text is URL-encoded because it goes into a query string, where a + would
			// otherwise be read as a space.
			result = AlipayHelper.urlEncode(str);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	//生成流水号
		public String getserialno() {
			int num = 0;
			// Math.random() * 100 truncates to 0..99, and the loop redraws anything under 10, so
			// the suffix is always two digits. For example, 0.07 gives 7 and is redrawn, while
			// 0.42 gives 42.
			while (num < 10) {
				num = (int) (Math.random() * 100);
			}
			SimpleDateFormat df = new SimpleDateFormat("");
			// The two-digit number is appended after the formatted current time.
			String date = df.format(new Date()) + num;
			return date;
		}

	@Override
	protected void onPostExecute(String result) {
		try {
			// Errors from dismissing a dialog whose window is gone are ignored.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// Only the exact string "true" from doInBackground starts the payment.
		if (result.equals("true")) {
			AlipayPayment.startPayment(context, // Activity
					callbackUrl, // notify_url
					this.gameUserId, // 用于对游戏用户充值时区分哪个用户充值
					this.amount, // 金额，单位为元
					this.transactionId, // 订单ID
					listener);

		} else {
			Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT)
					.show();
			// transactionId is still null here if the failure happened before the payment request
			// answered.
			listener.result(false, resultMessage, transactionId, amount);
		}

	}

	@Override
	protected void onPreExecute() {
		try {
			// The dialog is cancelable, so Back closes it while the task keeps running.
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("");
			progressDialog.show();
		} catch (Exception e) {
		}
		System.out.println("0");

	}

}
