// Stand-in for the InMobi SDK's analytics upload. There is no analytics server here, so start()
// only marks the sync started; recorded events stay in EventRecorder.
package com.inmobi.core.analytics.sync;

public final class SyncManager {
	public static boolean started = false;

	public static void start() {
		started = true;
	}
}
