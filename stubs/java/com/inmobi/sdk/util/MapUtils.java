// Stand-in for the InMobi SDK's utility (the one MapUtils that com.inmobi.core.util, sdk.util,
// sdk.commons, commons.util and metrics.util name): the app context (com.inmobi.a.e.r's), typed
// reads from config maps that throw IllegalArgumentException for a missing, mistyped or
// out-of-range value, and joins for request bodies.
package com.inmobi.sdk.util;

import android.content.Context;

import com.inmobi.a.e.r;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MapUtils {

	public static Context getContext() {
		return r.a();
	}

	// The app the events come from: its package name, null before there is a context.
	public static String getSource() {
		Context context = r.a();
		return context == null ? null : context.getPackageName();
	}

	public static String getUserAgent() {
		return System.getProperty("http.agent");
	}

	// The entries of common, overridden by those of the platform's map; either may be null.
	public static Map merge(Map platform, Map common) {
		Map merged = new HashMap();
		if (common != null) merged.putAll(common);
		if (platform != null) merged.putAll(platform);
		return merged;
	}

	private static Object get(Map map, String key, Class type) {
		Object value = map.get(key);
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException(key);
		}
		return value;
	}

	public static Map getMap(Map map, String key) {
		return (Map) get(map, key, Map.class);
	}

	public static boolean getBoolean(Map map, String key) {
		return (Boolean) get(map, key, Boolean.class);
	}

	public static String getString(Map map, String key) {
		return (String) get(map, key, String.class);
	}

	public static long getLong(Map map, String key, long min) {
		long value = ((Number) get(map, key, Number.class)).longValue();
		if (value < min) {
			throw new IllegalArgumentException(key);
		}
		return value;
	}

	public static int getInt(Map map, String key, int min, long max) {
		long value = getLong(map, key, min);
		if (value > max) {
			throw new IllegalArgumentException(key);
		}
		return (int) value;
	}

	public static Map copy(Map map) {
		return map == null ? null : new HashMap(map);
	}

	// key=value pairs, both URL-encoded, joined by the separator.
	public static String join(Map map, String separator) {
		StringBuilder joined = new StringBuilder();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			try {
				joined.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			if (it.hasNext()) joined.append(separator);
		}
		return joined.toString();
	}

	public static String mapToString(Map map, String separator) {
		return join(map, separator);
	}

	public static String join(List items, String separator) {
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (i > 0) joined.append(separator);
			joined.append(items.get(i));
		}
		return joined.toString();
	}
}
