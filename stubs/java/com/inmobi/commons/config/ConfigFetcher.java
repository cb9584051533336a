// Stand-in for the InMobi SDK's config service (as the config cache names it). There is no config
// server here: request gives a result without a config and the callback is never called, so the
// SDK keeps its defaults.
package com.inmobi.commons.config;

import android.content.Context;

import com.inmobi.sdk.configs.ConfigResult;

import java.util.Map;

public final class ConfigFetcher {
    public static ConfigResult request(String product, Context context, Map params,
            ConfigCallback callback) {
        return new ConfigResult();
    }
}
