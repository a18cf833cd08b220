/*
 * Runs one card recharge as an AsyncTask. onPreExecute shows a progress dialog, doInBackground
 * runs executePay, and onPostExecute closes the dialog and reports to the listener. executePay
 * first makes sure a DES key for the channel is cached in shared preferences, fetching it from the
 * server if it is missing. It then sends the card request with a validation code derived from that
 * key and polls the server for the transaction result. Success travels as the string "true", and
 * the message for the listener is kept in resultMessage.
 */
package cn.egame.terminal.szpay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

/**
 * 执行点卡充值操作
 */
public final class PayTask extends AsyncTask {

	// The billing server; the system property egame.billing.url points it elsewhere.
	private static final String BASE_URL = System.getProperty("egame.billing.url", "http://203.0.113.10:8084/sns-clientV4/");

	private Context context;
	private CardCarrier carrier;
	private int gameId;
	private String gameUserId;
	private int money;
	private String channelId;
	private String cardNumber;
	private String cardPassword;
	private String denomination;
	private SzpayListener listener;
	private ProgressDialog progressDialog;

	/**
	 * Cached per channel id in the preferences file encryptKey; it is read before every payment
	 * and fetched from the server only when missing or empty.
	 */
	private String desKey = "";
	/**
	 * Written by executePay on the background thread and read by onPostExecute afterwards; every
	 * path that returns from executePay assigns it.
	 */
	private String resultMessage = "";

	public PayTask(Context context, CardCarrier carrier, int gameId,
			String gameUserId, int money, String channelId, String cardNumber,
			String cardPassword, String denomination, SzpayListener listener) {
		this.context = context;
		this.carrier = carrier;
		this.gameId = gameId;
		this.gameUserId = gameUserId;
		this.money = money;
		this.channelId = channelId;
		this.cardNumber = cardNumber;
		this.cardPassword = cardPassword;
		this.denomination = denomination;
		this.listener = listener;
	}

	/**
	 * 充值方法
	 * 
	 * @return "true"表示充值成功，否则为"false"
	 */
	private String executePay() {
		try {

			//非首次充值判断
			SharedPreferences key_sp = context.getSharedPreferences(
					"encryptKey", Context.MODE_PRIVATE);
			desKey = key_sp.getString(channelId, "");
			if (TextUtils.isEmpty(desKey)) {
				// 获取加密因子
				String desKeyUrl = BASE_URL + "BSDK/action/getEncryptKey.json"
						+ "?fromer=" + channelId;

				String result = HttpUtil.httpGet(desKeyUrl);

				JSONObject jsonObject = new JSONObject(result);
				JSONObject res = jsonObject.getJSONObject("result");
				String resultcode = res.optString("resultcode");
				// The code is read from the nested result object, while the message and desKey
				// come from the top level of the reply; a missing desKey is stored as empty.
				if (!resultcode.equals("0")) {
					resultMessage = jsonObject.optString("resultmsg");
					return "false";
				} else {
					desKey = jsonObject.optString("desKey", "");
					key_sp.edit().putString(channelId, desKey).commit();
				}
			}

			// 移动联通电信判断
			int cardType = -1;
			// Maps the carrier to the server's card type: 0 for mobile, 1 for unicom and 2 for
			// telecom; any other value leaves -1.
			if (carrier == CardCarrier.CARD_CHINA_MOBILE) {
				cardType = 0;
			} else if (carrier == CardCarrier.CARD_CHINA_UNICOM) {
				cardType = 1;
			} else if (carrier == CardCarrier.CARD_CHINA_TELECOM) {
				cardType = 2;
			}

			String serialno = generateSerialNo();

			// 生成验证码
			String validateCode = encryptValidateCode(serialno, cardNumber,
					channelId, desKey);

			// The card number, password and user id are URL-encoded, while the channel id,
			// denomination and validation code are appended as they are.
			String url = BASE_URL + "BSDK/pay/requestForSZF.json"
					+ "?gameGold="
					+ money
					+ "&serialno="
					+ serialno
					+ "&cardType="
					+ cardType
					+ "&cardno="
					+ URLEncoder.encode(cardNumber, "UTF-8")
					+ "&cipher="
					+ URLEncoder.encode(cardPassword, "UTF-8")
					+ "&denomination="
					+ denomination
					+ "&money="
					+ money
					+ "&gameId="
					+ gameId
					+ "&gameUserId="
					+ URLEncoder.encode(String.valueOf(gameUserId), "UTF-8")
					+ "&fromer=" + channelId + "&validatecode="
					+ validateCode;

			String payResultData = HttpUtil.httpGet(url);

			JSONObject jsonObject = new JSONObject(payResultData);
			JSONObject res = jsonObject.getJSONObject("result");
			if (res.optString("resultcode").equals("0")) {

				String transactionId = jsonObject.optString("transactionId", "");
				// Polls up to ten times and sleeps three seconds after each pending answer, so a
				// transaction still pending waits about thirty seconds and then reports failure
				// with the last message received.
				for (int i = 0; i < 10; i++) {
					String resultUrl = BASE_URL + "BSDK/pay/resultOfSZF.json"
							+ "?transactionId=" + transactionId
							+ "&FROMER=10030302";
					String resultStr = HttpUtil.httpGet(resultUrl);
					JSONObject root = new JSONObject(resultStr);
					JSONObject ret = root.getJSONObject("result");
					if (ret.optInt("resultcode", 1) == 0) {
						resultMessage = ret.optString("resultmsg", "");
						// 交易成功
						return "true";
					} else {
						// 交易等待中
						resultMessage = ret.optString("resultmsg", "");
						Thread.sleep(3000);
					}
				}
				// 交易失败
				return "false";
			} else {// 点卡充值出错了
				resultMessage = res.optString("resultmsg","");
				return "false";
			}

		} catch (Exception e) {
			// Network, JSON and interrupt errors all end here with a generic network message,
			// including a null body from HttpUtil.httpGet, which makes the JSONObject constructor
			// throw.
			e.printStackTrace();
			resultMessage = "网络异常，请检查网络";
			return "false";
		}
	}

	/**
	 * 充值加密验证
	 * 
	 * @param serialNo
	 *            :流水号
	 * @param cardnumber
	 *            :充值卡号
	 * @param fromer
	 *            :渠道id
	 * @param key
	 *            :DES密钥
	 * @return 验证码，出错时为null
	 */
	private static String encryptValidateCode(String serialNo,
			String cardnumber, String fromer, String key) {
		String reCode = null;
		// Encrypts the serial number, card number and channel id with DES under the cached key,
		// hex-encodes the result, turns CRLF into LF and returns the MD5 hex of that text.
		// DESKeySpec uses the first 8 key bytes and throws if there are fewer, so the method
		// returns null.
		String src = serialNo + cardnumber + fromer;
		try {
			SecureRandom sr = new SecureRandom();

			DESKeySpec dks = new DESKeySpec(key.getBytes());

			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);

			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

			byte[] encryptData = cipher.doFinal(src.getBytes());

			String value = HexEncoder.encode(encryptData).replaceAll("\r\n",
					"\n");
			reCode = HttpUtil.md5(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reCode;
	}

	/**
	 * 随机订单号
	 */
	private static String generateSerialNo() {
		// Redraws until the number is in 10..99, so it always adds exactly two digits, giving a
		// 17-digit timestamp plus two digits, 19 characters in all.
		int ran = 0;
		while (ran < 10) {
			ran = (int) (Math.random() * 100);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return format.format(new Date()) + ran;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return executePay();
	}

	@Override
	protected final void onPostExecute(Object result) {
		final String r = (String) result;
		super.onPostExecute(r);
		try {
			// Dismissal errors are swallowed, and so is a null dialog left by a failed
			// onPreExecute.
			progressDialog.dismiss();
		} catch (Exception e) {
		}

		if (r.equals("true")) {
			listener.result(true, resultMessage, gameUserId, this.money);
		} else {
			listener.result(false, resultMessage, gameUserId, this.money);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(context);
			// Cancelling the progress dialog only hides it; the task keeps running and still
			// reports its result.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("请稍候");
			progressDialog.show();
		} catch (Exception e) {
		}
	}

}
