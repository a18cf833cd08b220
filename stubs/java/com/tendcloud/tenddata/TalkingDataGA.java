package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for TalkingData's game analytics (TalkingDataGA). Each event is recorded in events as
 * its id followed by a copy of its parameters; nothing is sent anywhere.
 */
public class TalkingDataGA {
	public static final List<List<Object>> events = Collections.synchronizedList(new ArrayList<List<Object>>());

	public static void onEvent(String eventId, Map<String, String> params) {
		events.add(Arrays.<Object>asList(eventId, new HashMap<String, String>(params)));
	}
}
