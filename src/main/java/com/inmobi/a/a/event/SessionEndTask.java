/*
 * Closes the open session, if there is one, by building an "es" event from the stored session id
 * and time, ending the session in SessionStore and recording the event.
 */
package com.inmobi.a.a.event;

import android.content.Context;

import com.inmobi.core.analytics.common.EventUtils;
import com.inmobi.core.analytics.common.SessionStore;

import java.util.Map;

public final class SessionEndTask extends EventTask {
	private Map params;
	private Context context;

	public SessionEndTask(Context context) {
		this.context = context;
		params = null;
	}

	private PurchaseEvent buildEndEvent() {
		PurchaseEvent event = null;

		// With no open session nothing is built or recorded, and create returns null.
		if (SessionStore.getSessionId(context) != null) {
			event = new PurchaseEvent("es");
			event.productId = SessionStore.getSessionId(context);
			event.expiryTime = SessionStore.getSessionTime(context);
			// The end time is taken in whole seconds; expiryTime keeps the stored session time.
			event.lastUpdated = System.currentTimeMillis() / 1000;
			// The id and time are read above, before endSession runs, so the event carries the
			// ended session's values.
			SessionStore.endSession(context);
			if (params != null)
				event.currency = EventUtils.encodeParams(params);
			submit(event);
		}

		return event;
	}

	@Override
	public PurchaseEvent create() {
		return buildEndEvent();
	}

}
