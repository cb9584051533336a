/*
 * Holds the process-wide referrer configuration in static fields and refreshes it from a remote
 * config fetch. loadConfig sets up the application context once, fetches and parses a config, then
 * issues another fetch whose result comes back through ConfigListener into parseConfig.
 * parseConfig builds a fresh ReferrerConfig from the merged platform and common sections and swaps
 * it in only when every step succeeds. loadConfig always returns the current config after pointing
 * the metrics logger at its metrics settings.
 */
package com.inmobi.config.cache;

import android.content.Context;

import com.inmobi.a.InMobiAnalytics;
import com.inmobi.commons.config.ConfigCallback;
import com.inmobi.commons.config.ConfigFetcher;
import com.inmobi.commons.metrics.MetricsLogger;
import com.inmobi.commons.params.ParamsProvider;
import com.inmobi.sdk.util.Log;
import com.inmobi.sdk.util.MapUtils;

import java.util.Map;

public final class ConfigLoader {
    /**
     * Request parameters derived from the current config's store settings, recomputed on setup and
     * on each parse.
     */
    private static Map configMap;
    /**
     * Non-null marks setup as done, so later and re-entrant calls skip it.
     */
    private static Context appContext = null;
    /**
     * Starts at defaults so callers get a usable config before any fetch succeeds; parseConfig
     * replaces it wholesale.
     */
    private static ReferrerConfig currentConfig = new ReferrerConfig();
    private static MetricsLogger logger = new MetricsLogger(2, "");
    private static ConfigCallback listener = new ConfigListener();

    public static ReferrerConfig loadConfig() {
        // Without a context and site id no fetch happens and the current config is returned as is.
        if (MapUtils.getContext() != null && InMobiAnalytics.getSiteId() != null) {
            Context appCtx = MapUtils.getContext();
            if (appCtx != null && appContext == null) {
                if (appContext == null) {
                    // Assigned before the nested loadConfig call below, so that call skips this
                    // branch instead of recursing without end.
                    appContext = appCtx.getApplicationContext();
                    configMap = ParamsProvider.getInstance().getParams(loadConfig().store.settings);

                    try {
                        // A failure of this first synchronous fetch is only logged, leaving the
                        // defaults in place.
                        Map config = ConfigFetcher.request("", appCtx, configMap, listener).getConfig();
                        parseConfig(config);
                    } catch (Exception e) {
                        Log.debug("Exception while retreiving configs.");
                    }
                }
            } else if (appContext == null && appCtx == null) {
                appContext.getApplicationContext();
            }

            try {
                // Runs on every qualifying call, including the first; its result reaches
                // parseConfig through the listener and any failure is ignored.
                ConfigFetcher.request("", appCtx, configMap, listener);
            } catch (Exception e) {
            }
        }

        logger.setConfig(currentConfig.metrics);
        return currentConfig;
    }

    public static MetricsLogger getLogger() {
        return logger;
    }

    /**
     * Returns true only when every field was read and the new config installed; any exception
     * leaves currentConfig unchanged and yields false.
     */
    static boolean parseConfig(Map config) {
        boolean success = false;

        Context context = appContext;
        configMap = ParamsProvider.getInstance().getParams(loadConfig().store.settings);
        Map root = MapUtils.merge((Map) config.get("AND"), (Map) config.get("common"));

        try {
            ReferrerConfig newConfig = new ReferrerConfig();
            // MapUtils.getInt range-checks each value: counts need at least 1, timeouts may be 0,
            // and all are capped at Integer.MAX_VALUE.
            newConfig.maxRetries = MapUtils.getInt(root, "", 1, 2147483647L);
            newConfig.refreshInterval = MapUtils.getInt(root, "", 1, 2147483647L);
            newConfig.referrerPattern = MapUtils.getString(root, "").replace("", MapUtils.getContext().getPackageName());
            TimeoutConfig timeouts = newConfig.timeouts;
            Map timeoutsConfig = (Map) root.get("");
            timeouts.timeoutMillis = MapUtils.getInt(timeoutsConfig, "", 0, 2147483647L);
            timeouts.timeoutSeconds = MapUtils.getInt(timeoutsConfig, "", 0, 2147483647L);
            newConfig.metrics.loadConfig((Map) root.get("metric"));
            newConfig.store.parse(MapUtils.getMap(root, ""));
            // Installed only after all fields are filled, so readers never see a half-built
            // config.
            currentConfig = newConfig;
            success = true;
        } catch (Exception e) {
        }

        return success;
    }
}
