package com.inmobi.metrics.request;

/**
 * This enum represents how the body of the request will be formatted.
 */
public enum BodyFormat {
  KEY_VAL, JSON
}
