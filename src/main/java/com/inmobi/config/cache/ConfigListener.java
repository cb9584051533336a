/*
 * Passes each fetched config map to ConfigLoader.parseConfig and returns whether parsing
 * succeeded.
 */
package com.inmobi.config.cache;

import com.inmobi.commons.config.ConfigCallback;

import java.util.Map;

final class ConfigListener implements ConfigCallback {
    @Override
    public final boolean onConfigReceived(Map response) {
        return ConfigLoader.parseConfig(response);
    }
}
