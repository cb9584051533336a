package com.inmobi.metrics.queue;

import com.inmobi.sdk.util.MapUtils;

import java.util.Map;

/**
 * A class containing configuration limits for metrics logging.
 */
public final class MetricsConfig {

  int expirySeconds = 432000;
  int maxEntries = 1000;
  int maxBytes = 1000;
  int retryLimit = 10;
  String url = "https://metrics.example/metrics/e.asm";

  /** Loads the configuration from a given map. */
  public void loadConfig(Map conf) {
    maxBytes = MapUtils.getInt(conf, "", 1, 2147483647L);
    retryLimit = MapUtils.getInt(conf, "", 1, 2147483647L);
    maxEntries = MapUtils.getInt(conf, "", 1, 2147483647L);
    expirySeconds = MapUtils.getInt(conf, "", 1, 2147483647L);
    url = MapUtils.getString(conf, "url");
  }
}
