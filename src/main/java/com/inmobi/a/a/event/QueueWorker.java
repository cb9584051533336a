package com.inmobi.a.a.event;

import com.inmobi.sdk.util.Log;

final class QueueWorker extends Thread {

	final TaskQueue owner;

	QueueWorker(TaskQueue tq) {
		owner = tq;
	}

	@Override
	public final void run() {
		try {
			// This isEmpty call clears the queue's running flag once drained.
			while (!owner.isEmpty()) {
				((EventTask) owner.remove(0)).create();
			}
		} catch (Exception e) {
			// An exception from any task ends this loop.
			Log.error("Exception processing function");
		}
	}

}
