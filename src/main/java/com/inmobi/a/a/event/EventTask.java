/*
 * Base for tasks that build a PurchaseEvent; submit records it, ignoring any failure.
 */
package com.inmobi.a.a.event;

public abstract class EventTask {

	private EventType eventType = null;
	public abstract PurchaseEvent create();

	protected static void submit(PurchaseEvent event) {
		try {
			EventRecorder.getInstance().record(event);
		} catch (Exception e) {
		}
	}
}
