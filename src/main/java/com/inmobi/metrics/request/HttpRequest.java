package com.inmobi.metrics.request;

import com.inmobi.sdk.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Represent a typical HTTP request. A request has a URL, method and an
 * entity body.
 */
public class HttpRequest {
  private BodyFormat bodyFormat = BodyFormat.KEY_VAL;
  private final String userAgentKey = "User-Agent";

  String url = null;
  HttpMethod method = HttpMethod.POST;
  public int retryCount = 0;

  public HashMap params = new HashMap();
  protected static HashMap defaultHeaders;
  

  /** Creates a new request. */
  public HttpRequest(String url, BodyFormat format, HttpMethod method) {
    // Default headers are recreated with every new request.
    defaultHeaders = new HashMap();
    RequestParams.populate(params, null, true);
    defaultHeaders.put(userAgentKey, MapUtils.getUserAgent());

    bodyFormat = format;
    this.url = url;
    this.method = method;
  }

  final String buildBody() {
    String body = null;
    Map paramsCopy = MapUtils.copy(params);
    switch (bodyFormat) {
      case KEY_VAL:
        body = MapUtils.join(params, "&");
        break;
      case JSON:
        body = (new JSONObject(paramsCopy)).toString();
        break;
    }
    return body;
  }

  /**
   * Generates and returns the string to be entered into the body of the request.
   * @return    Body of the request.
   */
  public String getBody() {
    return method == HttpMethod.GET ? null : buildBody();
  }

  /** Sets the URL for the request. */
  public void setUrl(String u) {
    if (u != null && !"".equals(u.trim())) {
      url = u;
    }
  }

  /** Get default headers to be included with every request. */
  public static Map getDefaultHeaders() {
    return MapUtils.copy(defaultHeaders);
  }
}
