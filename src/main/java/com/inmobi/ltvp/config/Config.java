/*
 * Holds every setting that ConfigManager reads from a fetched config, with built-in defaults that
 * apply until a parse succeeds.
 */
package com.inmobi.ltvp.config;

import com.inmobi.sdk.identity.IdStore;

/**
 * POJO to save all config
 */
public final class Config {
    public IdStore idStore = new IdStore();
    /**
     * Starts as null. Static fields are initialised when the class loads, before any instance
     * exists, so emptyLtvid is already set here.
     */
    Long ltvid = emptyLtvid;
    public int maxEventsCount = 5;
    public int maxDbSize = 1000;
    public int eliminationLimit = 100;
    public int pollInterval = 30;
    public int maxKeyLength = 20;
    public int maxValueLength = 50;
    public int payloadLimit = 100;
    public int maxRetries = 5;
    public Endpoints endpoints = new Endpoints();
    public TrackingFlags trackingFlags = new TrackingFlags();
    public int aidLimit = 100;
    public TicConfig ticConfig = new TicConfig();

    private static final Long emptyLtvid = null;

    public Config() {
    }
}
