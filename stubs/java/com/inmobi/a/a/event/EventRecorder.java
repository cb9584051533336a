// Stand-in for the InMobi SDK's analytics event recorder: record(event) keeps each submitted event
// in order, in events, for the sync to send.
package com.inmobi.a.a.event;

import java.util.List;
import java.util.Vector;

public final class EventRecorder {
	private static EventRecorder instance = null;
	public final List events = new Vector();

	public synchronized static EventRecorder getInstance() {
		if (instance == null) {
			instance = new EventRecorder();
		}
		return instance;
	}

	public void record(PurchaseEvent event) {
		events.add(event);
	}
}
