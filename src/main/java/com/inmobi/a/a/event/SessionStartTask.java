/*
 * Opens a new session only when none is stored. It saves the app id to a static field and to
 * shared preferences, starts the session in SessionStore, then records an "ss" event that carries
 * the new session id and time. If a session is already open, create returns null and nothing is
 * stored.
 */
package com.inmobi.a.a.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.inmobi.core.analytics.common.EventUtils;
import com.inmobi.core.analytics.common.SessionStore;
import com.inmobi.sdk.util.Log;

import java.util.Map;

public final class SessionStartTask extends EventTask {
	private String appId;
	private Map params;
	private Context context;

	public SessionStartTask(Context context, String appId) {
		this.context = context;
		this.appId = appId;
		params = null;
	}

	private PurchaseEvent buildStartEvent() {
		PurchaseEvent event = null;

		// A call made while a session is open leaves that session unchanged.
		if (SessionStore.getSessionId(context) == null) {
			// Persist the app id before the session is opened
			try {
				SessionStore.appId = appId;
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"inmobiAppAnalyticsAppId", Context.MODE_PRIVATE).edit();
				editor.putString("APP_ID", appId);
				editor.commit();
			} catch (Exception e) {
				// A storage failure is only logged; the session still starts below.
				Log.error("Exception storing app id");
			}
			SessionStore.initSession(context);
			// The session id and time read below are available only after these two calls.
			SessionStore.startSession(context);

			event = new PurchaseEvent("ss");

			if (params != null)
				event.currency = EventUtils.encodeParams(params);

			event.productId = SessionStore.getSessionId(context);
			event.expiryTime = SessionStore.getSessionTime(context);
			// Both times hold the session's start time.
			event.lastUpdated = SessionStore.getSessionTime(context);

			submit(event);
		}

		return event;
	}

	@Override
	public PurchaseEvent create() {
		return buildStartEvent();
	}

}
