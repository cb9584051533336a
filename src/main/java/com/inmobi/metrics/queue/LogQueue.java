package com.inmobi.metrics.queue;

import com.inmobi.sdk.util.Log;

/**
 * This class holds queued logs.
 */
public final class LogQueue {

  StringBuffer buffer = new StringBuffer();
  long lastUpdated = 0;

  /** Returns unmodified copy of the String containing all logs. */
  public String read() {
    Log.debug("Reading from queue");
    String content;
    synchronized (buffer) {
      content = buffer.toString();
    }
    return content;
  }
}
