/*
 * Enumerates six event kinds; EventTask holds one in its eventType field.
 */
package com.inmobi.a.a.event;

public enum EventType {
	SS,
	ES,
	LB,
	LE,
	CE,
	PI
}
