package com.inmobi.ltvp.config;

/**
 * POJO to save all tracking flags
 */
public final class TrackingFlags {
    /**
     * By default, session and location tracking are on and purchase tracking is off, until a
     * config is parsed.
     */
    public boolean sessionEnabled = true;
    boolean purchaseEnabled = false;
    public boolean locationEnabled = true;
}
