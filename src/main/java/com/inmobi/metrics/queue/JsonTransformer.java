package com.inmobi.metrics.queue;

import org.json.JSONObject;

/**
 * Takes a Json Object and transforms it.
 */

public interface JsonTransformer {

  /** Takes Json object and returns a Json object after transformation. */
  JSONObject transform(JSONObject jsonObject);
}
