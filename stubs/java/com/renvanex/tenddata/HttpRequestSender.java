package com.renvanex.tenddata;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for the analytics SDK's HTTP sender that ActionSupport uses: method 2 makes a POST,
 * any other a GET; execute sends the request on its own thread and hands the body of a 200 reply
 * to onResponse, any other status or a failure to onError.
 */
public class HttpRequestSender {
	public HttpRequestSender(Context context) {
	}

	public HttpUriRequest createRequest(String url, int method) {
		return method == 2 ? new HttpPost(url) : new HttpGet(url);
	}

	public void execute(final HttpUriRequest request, final ResponseListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status;
				String body;
				try (CloseableHttpClient client = HttpClients.createDefault()) {
					HttpResponse response = client.execute(request);
					status = response.getStatusLine().getStatusCode();
					body = EntityUtils.toString(response.getEntity(), "UTF-8");
				} catch (Exception e) {
					listener.onError(-1, String.valueOf(e));
					return;
				}
				if (status == HttpStatus.SC_OK) {
					listener.onResponse(body);
				} else {
					listener.onError(status, body);
				}
			}
		}).start();
	}
}
