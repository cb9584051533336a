// Stand-in for the InMobi SDK's request parameters (as the metrics module names them): populate
// is com.inmobi.sdk.request.RequestParams.putAppParams.
package com.inmobi.metrics.request;

import java.util.Map;

public final class RequestParams {

  public static void populate(Map params, Map extra, boolean withApp) {
    com.inmobi.sdk.request.RequestParams.putAppParams(params, extra, withApp);
  }
}
