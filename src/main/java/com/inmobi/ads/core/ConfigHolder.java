/*
 * Keeps one lazily created holder of the request config, taken from RequestConfig when the holder
 * is first requested, plus a settable callback.
 */
package com.inmobi.ads.core;

import com.inmobi.sdk.request.RequestConfig;
import com.inmobi.sdk.request.callback.Callback;

final class ConfigHolder {
    private static ConfigHolder instance = null;
    RequestConfig config;
    Callback callback;

    private ConfigHolder() {
        config = RequestConfig.getInstance();
    }

    public static ConfigHolder getInstance() {
        if (null == instance) {
            instance = new ConfigHolder();
        }

        return instance;
    }
}
