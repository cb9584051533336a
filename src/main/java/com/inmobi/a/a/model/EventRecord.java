/*
 * Serializable record of an event's label, count, timestamp, index and enabled flag.
 */
package com.inmobi.a.a.model;

import java.io.Serializable;

public final class EventRecord implements Serializable {
	public int count;
	public String label;
	public long timestamp;
	int index;
	public boolean enabled;

	public EventRecord() {
		count = 0;
		label = null;
		timestamp = 0;
		index = 0;
		enabled = false;
	}

	public EventRecord(String label, int count, long timestamp, int index,
			boolean enabled) {
		// Negative count, timestamp and index are clamped to zero, so a count of -3 becomes 0;
		// label and enabled are stored as given.
		if (count < 0) {
			this.count = 0;
		} else {
			this.count = count;
		}

		if (timestamp < 0) {
			this.timestamp = 0;
		} else {
			this.timestamp = timestamp;
		}

		if (index < 0) {
			this.index = 0;
		} else {
			this.index = index;
		}

		this.label = label;
		this.enabled = enabled;

	}

}
