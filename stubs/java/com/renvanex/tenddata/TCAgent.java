/*
 * Records each agent call in the shared, synchronized events list rather than reporting it to
 * TalkingData's service as the real agent does; isDebug is fixed at false, and the onEvent
 * overloads ignore their Context.
 */
package com.renvanex.tenddata;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TalkingData's app analytics agent (TCAgent). Every call is recorded in events as
 * its name followed by its arguments; nothing is sent anywhere.
 */
public class TCAgent {
	public static final List<List<Object>> events = Collections.synchronizedList(new ArrayList<List<Object>>());

	static Context x;
	static String z;
	static String b;
	static boolean d;
	static boolean y;

	private static void record(Object... call) {
		events.add(Arrays.asList(call));
	}

	/**
	 * Reads the app id and channel from the manifest's meta-data, then initialises with them.
	 */
	public static void init(Context context) {
		x = context.getApplicationContext();
		new MetaDataLoader().run();
	}

	public static void init(Context context, String appId, String channelId) {
		x = context.getApplicationContext();
		z = appId;
		b = channelId;
		y = true;
		record("init", appId, channelId);
	}

	public static void setGroupId(String groupId) {
		record("setGroupId", groupId);
	}

	public static boolean isDebug() {
		return false;
	}

	public static void onEvent(Context context, String eventId) {
		record("onEvent", eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("onEvent", eventId, label);
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
		record("onEvent", eventId, label, params);
	}

	public static void gameLaunch(String areaId, String areaName, String serverId, String serverName,
			String channelName) {
		record("gameLaunch", areaId, areaName, serverId, serverName, channelName);
	}

	public static void gameLogin(int loginType, String userName, int numid, String userType, String areaId,
			String areaName, String serverId, String serverName, String reason, String channelName,
			String roomName) {
		record("gameLogin", loginType, userName, numid, userType, areaId, areaName, serverId, serverName,
				reason, channelName, roomName);
	}

	public static void gameLogout(String userName, int numid, String userType, String areaId, String areaName,
			String serverId, String serverName, String channelName, String reason) {
		record("gameLogout", userName, numid, userType, areaId, areaName, serverId, serverName, channelName,
				reason);
	}

	static void a(Throwable throwable) {
		record("onError", throwable);
	}

	/**
	 * A meta-data value as text, or null when there is none.
	 */
	static String a(Bundle bundle, String key) {
		Object value = bundle == null ? null : bundle.get(key);
		return value == null ? null : String.valueOf(value);
	}
}
