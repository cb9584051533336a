// Stand-in for the InMobi SDK's analytics session store, in the app's SharedPreferences: the open
// session's id (null when none is open) and its start time in seconds.
package com.inmobi.core.analytics.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SessionStore {
	public static String appId = null;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("inmobiAppAnalyticsSession", 0);
	}

	public static String getSessionId(Context context) {
		return prefs(context).getString("SESSION_ID", null);
	}

	public static long getSessionTime(Context context) {
		return prefs(context).getLong("SESSION_TIME", 0L);
	}

	// Starts from an empty store, keeping only the app id the session is for.
	public static void initSession(Context context) {
		prefs(context).edit().clear().putString("APP_ID", appId).commit();
	}

	public static void startSession(Context context) {
		prefs(context).edit().putString("SESSION_ID", UUID.randomUUID().toString())
				.putLong("SESSION_TIME", System.currentTimeMillis() / 1000).commit();
	}

	public static void endSession(Context context) {
		prefs(context).edit().remove("SESSION_ID").remove("SESSION_TIME").commit();
	}
}
