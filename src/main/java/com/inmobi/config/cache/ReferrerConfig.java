package com.inmobi.config.cache;

import com.inmobi.metrics.queue.MetricsConfig;
import com.inmobi.commons.params.ParamsConfig;
import com.inmobi.sdk.util.MapUtils;

public final class ReferrerConfig {

    // Matches a Play Store launch intent for this app and captures its referrer value. Built with
    // each config, as the app is known only once the SDK has its context.
    private final String DEFAULT_REFERRER_PATTERN = "Starting.*: Intent.*(?:http://market.android.com/details|market://details|play.google.com).*(?:id=" + MapUtils.getSource() + ").*referrer=([^&\\s]+)";

    public int maxRetries;

    public int refreshInterval;

    public TimeoutConfig timeouts;

    MetricsConfig metrics;

    public ParamsConfig store;

    public String referrerPattern;

    public ReferrerConfig() {
        this.maxRetries = 60;
        this.refreshInterval = 300;
        this.referrerPattern = DEFAULT_REFERRER_PATTERN;
        this.timeouts = new TimeoutConfig();
        this.metrics = new MetricsConfig();
        this.store = new ParamsConfig();
    }

    public static int getMaxRetries() {
        return 3;
    }

    public static int getRefreshIntervalMillis() {
        return 300000;
    }

    public static int getRequestTimeoutMillis() {
        return 5000;
    }
}
