/*
 * One handler serves every path under /sns-clientV4/BSDK/. It picks the action by the last path
 * segment and reads the URL-decoded query parameters. It always answers HTTP 200 with a JSON
 * result, and any exception thrown while answering becomes resultcode 1 with the exception's class
 * name as the message.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

/**
 * Stands in for the eGame billing HTTP server (sns-clientV4/BSDK) that cn.egame.terminal.alipay.AlipayTask
 * and cn.egame.terminal.szpay.PayTask call; on 127.0.0.1, a free port, and start() points the system
 * property egame.billing.url at it. getEncryptKey.json gives each channel a random DES key;
 * requestForSZF.json and alipayRequest.json check the request's validate code with that key and open a
 * transaction (Alipay's answer adds partner, seller and RSA keys made at start); resultOfSZF.json never
 * reports a payment: every payment ends unpaid.
 */
public final class EgameBillingServer {
	private static EgameBillingServer instance;
	/** How many times resultOfSZF.json was asked. */
	public final AtomicInteger resultQueries = new AtomicInteger();
	private final Map<String, String> keys = new ConcurrentHashMap<>();
	private final Set<String> transactions = ConcurrentHashMap.newKeySet();
	private final SecureRandom random = new SecureRandom();
	private final KeyPair merchant;
	private final KeyPair alipay;
	private final String base;

	public static synchronized EgameBillingServer start() throws Exception {
		if (instance == null) {
			instance = new EgameBillingServer();
		}
		System.setProperty("egame.billing.url", instance.base);
		return instance;
	}

	private EgameBillingServer() throws Exception {
		KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
		rsa.initialize(1024);
		merchant = rsa.generateKeyPair();
		alipay = rsa.generateKeyPair();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/sns-clientV4/BSDK/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/sns-clientV4/";
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath();
		String reply;
		try {
			reply = answer(path.substring(path.lastIndexOf('/') + 1), query).toString();
		} catch (Exception e) {
			reply = "{\"result\":{\"resultcode\":\"1\",\"resultmsg\":\"" + e.getClass().getSimpleName() + "\"}}";
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(String action, Map<String, String> q) throws Exception {
		String fromer = q.get("fromer");
		switch (action) {
		case "getEncryptKey.json":
			return result("0", "").put("desKey", keys.computeIfAbsent(fromer, c -> Long.toHexString(random.nextLong() | 1L << 63)));
		case "requestForSZF.json":
			byte[] szf = des(keys.get(fromer), q.get("serialno") + q.get("cardno") + fromer);
			if (!md5(hex(szf)).equals(q.get("validatecode"))) {
				return result("1", "验证码错误");
			}
			return result("0", "").put("transactionId", open(q.get("serialno")));
		case "alipayRequest.json":
			byte[] ali = des(keys.get(fromer), q.get("serialno") + q.get("gameUserId") + fromer);
			if (!Base64.getEncoder().encodeToString(ali).equals(q.get("validatecode"))) {
				return result("1", "验证码错误");
			}
			return result("0", "").put("partner", fromer).put("seller", "game" + q.get("gameId"))
					.put("rsaPrivate", Base64.getEncoder().encodeToString(merchant.getPrivate().getEncoded()))
					.put("rsaAlipayPublic", Base64.getEncoder().encodeToString(alipay.getPublic().getEncoded()))
					.put("callbackUrl", base + "BSDK/newPay/alipayNotify.json")
					.put("transactionId", open(q.get("serialno")));
		case "resultOfSZF.json":
			resultQueries.incrementAndGet();
			return result("1", transactions.contains(q.get("transactionId")) ? "充值未到账" : "无此交易");
		default:
			return result("1", "unknown " + action);
		}
	}

	private String open(String serialno) {
		String id = "T" + serialno + transactions.size();
		transactions.add(id);
		return id;
	}

	private static JSONObject result(String code, String message) throws Exception {
		return new JSONObject().put("result", new JSONObject().put("resultcode", code).put("resultmsg", message));
	}

	private static byte[] des(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
		return cipher.doFinal(text.getBytes());
	}

	private static String hex(byte[] data) {
		StringBuilder s = new StringBuilder();
		for (byte b : data) {
			s.append(String.format("%02x", b));
		}
		return s.toString();
	}

	private static String md5(String text) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(text.getBytes()));
	}
}
