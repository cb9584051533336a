// Stand-in for the InMobi SDK's metrics log context: read() gives the context an entry is logged
// in, the site id and the time in seconds.
package com.inmobi.metrics.queue;

import com.inmobi.a.InMobiAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class LogContext {

  public JSONObject read() throws JSONException {
    JSONObject context = new JSONObject();
    context.put("siteId", InMobiAnalytics.getSiteId());
    context.put("ts", System.currentTimeMillis() / 1000);
    return context;
  }
}
