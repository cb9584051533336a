// Stand-in for the InMobi SDK's HTTP response that a RequestResult wraps; nothing reads it.
package com.inmobi.metrics.request;

public final class HttpResponse {
}
