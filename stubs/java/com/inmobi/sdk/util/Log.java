// Stand-in for the InMobi SDK's logger (the one Log that com.inmobi.core.util, sdk.util,
// sdk.commons, commons.util and metrics.util name): writes to android.util.Log with the tag
// "InMobi", at or under the level com.inmobi.a.e.t sets (errors and debug from DEBUG, verbose from
// VERBOSE, traces at INTERNAL; nothing at NONE).
package com.inmobi.sdk.util;

import com.inmobi.a.e.u;

public final class Log {
	public static u level = u.NONE;

	private static void print(u least, int priority, String message) {
		if (level.compareTo(least) >= 0) {
			android.util.Log.println(priority, "InMobi", message);
		}
	}

	public static void error(String message) {
		print(u.DEBUG, android.util.Log.ERROR, message);
	}

	public static void debug(String message) {
		print(u.DEBUG, android.util.Log.DEBUG, message);
	}

	public static void verbose(String message) {
		print(u.VERBOSE, android.util.Log.VERBOSE, message);
	}

	// Logs where it was called from.
	public static void trace() {
		print(u.INTERNAL, android.util.Log.VERBOSE, String.valueOf(new Throwable().getStackTrace()[1]));
	}

	public static void logEmptyBody() {
		debug("Post body is empty: no app, device or user id");
	}
}
