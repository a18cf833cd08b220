/*
 * Provides two helpers used by the card payment task: a blocking HTTP GET that returns the
 * response body as text, and an MD5 digest written as lowercase hexadecimal.
 */
package cn.egame.terminal.szpay;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求
 */
public class HttpUtil {

	/**
	 * 发生get请求，状态码不是200时返回null
	 */
	public static String httpGet(String url) throws IOException {	
		
		// Creates a new client for each call, allowing 15 seconds to connect and 15 seconds to
		// wait for data; a timeout reaches the caller as an IOException.
		HttpClient client = new DefaultHttpClient();
		client.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 15 * 1000);
		client.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 15*1000);
		HttpGet get = new HttpGet(url);
		HttpResponse response;
		
		response = client.execute(get);
		
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

			return EntityUtils.toString(response.getEntity()); // 返回字符串结果
		} else {
			// Any status other than 200 yields null rather than an exception, so callers must
			// handle a null body.
			return null;
		}
	}
	/**
	 * 加密
	 */
	public static String md5(String input) {
		// 首先判断数据是否有效
		if (input == null || input.length() == 0) {
			System.err.println("警告 ： 空字符串不可以作MD5加密 !");
			return null;
		}
		// 如果是有效数据就尝试用MD5加密
		StringBuffer md5value = new StringBuffer();
		// 创建一个提供信息摘要算法的对象，初始化为md5算法对象
		MessageDigest algorithm;
		try {
			algorithm = MessageDigest.getInstance("MD5");
			// 输入待计算的数据
			algorithm.update(input.getBytes());
			// 计算后获得字节数组,这就是那128位了
			byte[] messageDigest = algorithm.digest();
			// 把数组转换成十六进制的字符串形式
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a signed byte into 0..255, and values below 16 get a
				// leading zero, so each byte becomes exactly two hex digits and the result has 32
				// characters. Example: byte -1 becomes 255, written ff; byte 10 is written 0a.
				int v = messageDigest[i] & 0xFF;
				if (v < 16) {// 小于0F的数需要在前面补0
					md5value.append("0" + Integer.toHexString(v));
				} else {
					md5value.append(Integer.toHexString(v));
				}
			}
			return md5value.toString();
		} catch (NoSuchAlgorithmException e) {
			System.err
					.println("当请求特定的加密算法<MD5>而它在该环境中不可用时抛出此异常");
		}
		return null;
	}
}
