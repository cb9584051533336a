package com.inmobi.metrics.queue;

import com.inmobi.sdk.util.Log;

import org.json.JSONObject;

/**
 * A class containing necessary information to construct a single meaningful
 * log entry in Json.
 */
public final class JsonLogEntry {

  private LogContext context;
  private JSONObject payload;

  public JsonLogEntry(LogContext context, JSONObject payload) {
    this.context = context;
    this.payload = payload;
  }

  @Override
  public String toString() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("", context.read());
      jsonObject.put("", payload);
    } catch (Exception e) {
      Log.error("Unable to log json.");
    }
    return jsonObject.toString();
  }
}
