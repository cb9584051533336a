// Stand-in for the InMobi SDK's analytics helpers: the events' source, whether analytics is
// active, and an event's extra parameters encoded as a JSON object.
package com.inmobi.core.analytics.common;

import java.util.Map;

import org.json.JSONObject;

public final class EventUtils {
	public static String source = null;
	public static boolean active = false;

	public static void setActive(boolean isActive) {
		active = isActive;
	}

	public static String encodeParams(Map params) {
		return new JSONObject(params).toString();
	}
}
