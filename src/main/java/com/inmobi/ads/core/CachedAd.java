/*
 * Holds a cached ad's URL, timing values and headers as public fields.
 */
package com.inmobi.ads.core;

import java.util.HashMap;

public final class CachedAd {
    public String url;
    public long startTime;
    public long endTime;
    public long loadTime;
    public HashMap headers;
}
