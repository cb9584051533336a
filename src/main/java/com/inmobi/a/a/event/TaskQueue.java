/*
 * A shared vector of pending tasks that a QueueWorker thread drains. startWorker launches a worker
 * only when the running flag is clear, and isEmpty clears that flag whenever it finds the queue
 * empty, so a worker's exit lets the next call start a new one.
 */
package com.inmobi.a.a.event;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskQueue extends Vector {
	private static TaskQueue instance = null;
	private AtomicBoolean running;

	public TaskQueue() {
		running = new AtomicBoolean(false);
	}

	public synchronized static TaskQueue getInstance() {
		if (instance == null) {
			instance = new TaskQueue();
		}
		return instance;
	}

	public synchronized void startWorker() {
		// The check and set happen under the method lock, so concurrent callers do not both start
		// a worker.
		if (running.get() == false) {
			running.set(true);
			QueueWorker worker = new QueueWorker(this);
			worker.start();
		}
	}

	// Clears the running flag once the queue has drained
	@Override
	public synchronized boolean isEmpty() {
		boolean ret = super.isEmpty();
		if (ret) {
			running.set(false);
		}
		return ret;
	}
}
