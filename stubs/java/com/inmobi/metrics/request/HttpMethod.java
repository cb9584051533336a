// Stand-in for the InMobi SDK's HTTP methods; a GET request has no body.
package com.inmobi.metrics.request;

public enum HttpMethod {
  GET, POST
}
