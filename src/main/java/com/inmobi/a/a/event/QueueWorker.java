package com.inmobi.a.a.event;

import com.inmobi.sdk.util.Log;

final class QueueWorker extends Thread {

	final TaskQueue owner;

	QueueWorker(TaskQueue tq) {
		owner = tq;
	}

	@Override
	public final void run() {
		// This isEmpty call clears the queue's running flag once drained.
		while (!owner.isEmpty()) {
			try {
				((EventTask) owner.remove(0)).create();
			} catch (Exception e) {
				// An exception from one task is logged, and the next task runs.
				Log.error("Exception processing function");
			}
		}
	}

}
