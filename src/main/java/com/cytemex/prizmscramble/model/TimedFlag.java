package com.cytemex.prizmscramble.model;

/** A flag with an associated timestamp
 */
public final class TimedFlag {
	/** The current state of the flag */
	public boolean active;
	/** A timestamp associated with the current state */
	public long timestamp;

}
