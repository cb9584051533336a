package com.inmobi.config.cache;

/**
 * Holds request timeout settings, defaulting to 1000 and 900.
 */
public final class TimeoutConfig {
    public int timeoutMillis;
    int timeoutSeconds;

    public TimeoutConfig() {
        this.timeoutMillis = 1000;
        this.timeoutSeconds = 900;
    }

    /**
     * Converts timeoutSeconds, not timeoutMillis: the default 900 gives 900000.
     */
    public final int getTimeoutMillis() {
        return this.timeoutSeconds * 1000;
    }
}
