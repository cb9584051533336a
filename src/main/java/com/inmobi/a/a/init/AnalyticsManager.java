/*
 * Lazily creates one shared manager. On first use it fills EventUtils.source, marks EventUtils
 * inactive and starts SyncManager, and every call attaches the shared TaskQueue. initialize queues
 * a SessionStartTask for a non-blank app id and starts the queue worker, so session setup runs on
 * the worker thread rather than the caller's.
 */
package com.inmobi.a.a.init;

import com.inmobi.core.analytics.common.EventUtils;
import com.inmobi.a.a.event.SessionStartTask;
import com.inmobi.a.a.event.TaskQueue;
import com.inmobi.core.analytics.sync.SyncManager;
import com.inmobi.sdk.util.Log;
import com.inmobi.sdk.util.MapUtils;

public final class AnalyticsManager {
	private static AnalyticsManager instance;
	private static boolean initialized = false;

	public TaskQueue queue;

	public static boolean isInitialized() {
		return initialized;
	}

	private AnalyticsManager() {

	}

	public synchronized static AnalyticsManager getInstance() {
		// Filled whenever it is still null, even on calls after the instance exists.
		if (EventUtils.source == null) {
			EventUtils.source = MapUtils.getSource();
		}

		if (instance == null) {
			instance = new AnalyticsManager();
			EventUtils.setActive(false);
			SyncManager.start();
		}
		// Reassigned on every call, but TaskQueue.getInstance returns the same queue each time.
		instance.queue = TaskQueue.getInstance();
		return instance;
	}

	public final void initialize(String appId) {
		try {
			// Null, empty or whitespace-only ids, such as "  ", are rejected without queuing
			// anything.
			if (appId != null && !appId.trim().equals("")) {
				SessionStartTask sTask = new SessionStartTask(MapUtils.getContext(),
						appId);

				// The task is added before startWorker, so a newly started worker finds a
				// non-empty queue.
				queue.addElement(sTask);
				queue.startWorker();

			} else {
				Log.trace();
			}
		} catch (Exception e) {
			Log.error("Init exception");
		}

	}

}
