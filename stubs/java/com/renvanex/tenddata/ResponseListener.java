package com.renvanex.tenddata;

/**
 * Stand-in for the analytics SDK's HTTP response callback that ActionSupport implements.
 */
public interface ResponseListener {
	void onError(int errorCode, String error);

	void onResponse(String json);
}
