package com.inmobi.metrics.request;

import java.util.Map;

/**
 * Represents the result of an HTTP request.
 */
public final class RequestResult {

  public String url = null;
  public int statusCode = 0;
  public Map headers = null;
  public HttpResponse response;

  /** Constructs object wrapping a response. */
  public RequestResult(HttpResponse res) {
    response = res;
  }

  /** Constructs object with given values. */
  public RequestResult(String url, int statusCode, Map responseHeaders) {
    this.url = url;
    this.statusCode = statusCode;
    this.headers = responseHeaders;
  }
}
