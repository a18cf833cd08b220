/*
 * Base class for one HTTP request-and-response action that reports its outcome to observers as an
 * Integer. A caller fills params or postBody, then request() builds the URL through the subclass's
 * buildUrl and hands the request to HttpRequestSender with this object as the listener. The
 * sender's callback, onResponse or onError, stores the body and calls run() directly, which parses
 * the JSON and notifies 0 on success, 1 on a nonzero server code, and 2 when there is no response
 * or the JSON cannot be parsed.
 */
package com.renvanex.tenddata;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Observable;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public abstract class ActionSupport extends Observable implements
		ResponseListener, Runnable {

	protected HttpRequestSender requester;

	protected String message;

	protected int code;

	protected String responseJson;

	protected Context context;
	
	protected int actionType;

	protected int requestMethod;

	protected TreeMap params;
	
	protected String postBody;

	public ActionSupport(Context context, int actionType) {
		super();
		this.context = context;
		this.actionType = actionType;
		this.requester = new HttpRequestSender(context);
		// A value of 1 builds a GET from the params map. request() sends postBody for any other
		// value, and send() attaches that body only when the value is 2.
		this.requestMethod = 1;
		this.params = new TreeMap();
	}

	public String getMessage() {

		return message;
	}

	@Override
	public void onError(int errorCode, String error) {
		Log.e("ActionSupport", "do action response error");

		this.message = error;
		this.responseJson = null;
		// Because responseJson is cleared, run() takes its no-response path and notifies observers
		// with 2, while the error text stays in message.
		this.run();
	}

	@Override
	public void onResponse(String json) {

		if (TCAgent.isDebug()) {
			Log.d("ActionSupport", "action response json is " + json);
		}

		this.responseJson = json;
		this.run();
	}
	
	

	/**
	 * When requestMethod is 2, params is the body String. Otherwise it is only checked for null,
	 * because the query string is built from the params field.
	 */
	public void send(String url, Object params) throws UnsupportedEncodingException {

		Log.d("ActionSupport", "action request url is " + url);

		if (params == null) {
			HttpUriRequest request = requester.createRequest(url, requestMethod);
			requester.execute(request, this);
		} else {
			HttpUriRequest request;

			if (this.requestMethod == 2) {
				request = requester.createRequest(url, requestMethod);
				((HttpPost) request)
						.setEntity(new StringEntity((String) params));
			} else {
				// Query string from the stored parameters, signed over "key=value|" pairs plus the API key
				StringBuilder paramStr = new StringBuilder(url + "?");
				StringBuilder sign = new StringBuilder();
				// TreeMap iterates keys in ascending order, so the query and the signature string
				// list the pairs in the same order. For example, {b:"x y", a:"1"} gives
				// "?a=1&b=x+y&" and "a=1|b=x y|". Values are URL-encoded only in the query.
				for (String key : (Set<String>) this.params.keySet()) {
					String param = (String) this.params.get(key);
					paramStr.append(key + "=" + URLEncoder.encode(param, "UTF-8") + "&");
					sign.append(key + "=" + param + "|");
				}
				sign.append("YOUR_API_SIGNATURE_KEY");
				// The query already ends with '&', so signature becomes its last parameter.
				paramStr.append("signature="
						+ SignatureUtil.sign(sign.toString()));

				request = requester.createRequest(paramStr.toString(),
						requestMethod);
			}

			requester.execute(request, this);

		}
	}

	public abstract void parseData(JSONObject json);

	public abstract void dispatch(Object... params);

	public int getCode() {
		return code;
	}

	/**
	 * Any failure, including an encoding error from send, is only printed, and no observer is
	 * notified for this call.
	 */
	public void request() {
		try {
			String url = buildUrl();

			if (requestMethod == 1) {
				this.send(url, this.params);
			} else {
				this.send(url, this.postBody);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	protected abstract String buildUrl();

	@Override
	public void run() {

		try {

			// Observable.notifyObservers does nothing unless setChanged was called first, so this
			// comes before every notify branch below.
			setChanged();

			if (responseJson == null) {
				notifyObservers(Integer.valueOf(2));
				return;
			}

			JSONObject json = new JSONObject(responseJson);
			// getInt throws if "code" is missing or not numeric; the catch then notifies 2.
			int code = json.getInt("code");

			if (code == 0) {
				this.parseData(json);
				notifyObservers(Integer.valueOf(0));
			} else {

				// A null or absent message leaves the previous text in place.
				if (!json.isNull("message"))
					this.message = json.getString("message");

				notifyObservers(Integer.valueOf(1));
			}

		} catch (Exception e) {
			Log.e("ActionSupport", "parse json error on action run method");
			e.printStackTrace();
			this.message = "parse response json error";
			notifyObservers(Integer.valueOf(2));
		}

	}

}
