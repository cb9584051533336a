/*
 * Keeps the current carb settings in static state and refreshes them through ConfigLoader.
 * getConfig does its work only once both a context and a site id exist. Its first such call stores
 * the application context and saves the loaded map, and every such call starts another load.
 * Received maps reach saveConfig through ConfigListener, which swaps in a new CarbSettings only
 * when all fields parse.
 */
package com.inmobi.b.config;

import android.content.Context;

import com.inmobi.a.InMobiAnalytics;
import com.inmobi.commons.config.ConfigCallback;
import com.inmobi.sdk.configstore.ConfigLoader;
import com.inmobi.commons.params.ParamsProvider;
import com.inmobi.sdk.util.Log;
import com.inmobi.sdk.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and holds the "carb" feature configuration.
 * If a received config can't be parsed, the previously held config stays in use.
 */
public final class CarbConfig {

	/**
	 * Becomes non-null on the first qualifying getConfig call, so the initial load runs only once.
	 */
	private static Context appContext = null;
	private static Map settings = new HashMap();
	/**
	 * Replaced only by a successful saveConfig; until then it is a default CarbSettings.
	 */
	private static CarbSettings config = new CarbSettings();
	private static ConfigCallback callback = new ConfigListener();

	public static void init() {
		getConfig();
	}

	public static CarbSettings getConfig() {

		if (MapUtils.getContext() != null && InMobiAnalytics.getSiteId() != null) {
			Context appContext = MapUtils.getContext();
			if (appContext != null && CarbConfig.appContext == null) {
				if (CarbConfig.appContext == null) {
					CarbConfig.appContext = appContext.getApplicationContext();
					settings = ParamsProvider.getInstance().getParams(null);
					try {
						// The first load's result is only tested for a map; a second load supplies
						// the map that is saved.
						if ((ConfigLoader.load("carb", appContext, settings, callback)).getConfigMap() != null) {
							CarbConfig.saveConfig(ConfigLoader.load("carb", appContext, settings, callback).getConfigMap());
						}
					} catch (Exception ex) {
						// failures while loading the stored config are ignored
					}
				}
			} else if (CarbConfig.appContext == null && appContext == null) {
				throw new NullPointerException();
			}
			try {
				// Runs on every qualifying call, the first one included; its return value is not
				// used.
				ConfigLoader.load("carb", appContext, settings, callback);
			} catch (Exception ex) {
				// failures while loading the config are ignored
			}
		}

		return config;
	}

	static boolean saveConfig(Map map) {
		Log.debug("Saving config to map");
		Context appContext = CarbConfig.appContext;
		settings = ParamsProvider.getInstance().getParams(null);
		try {
			Map androidSettings = MapUtils.merge((Map) map.get("AND"),
					(Map) map.get("common"));
			CarbSettings config;
			config = new CarbSettings();
			try {
				config.nestedSettings.update(MapUtils.getMap(androidSettings, ""));
				config.enabled = MapUtils.getBoolean(androidSettings, "enabled");
				config.inboundUrl = MapUtils.getString(androidSettings, "");
				// Any value starting with http passes, https included; anything else falls to the
				// catch below.
				if (!(config.inboundUrl.startsWith("http") || config.inboundUrl.startsWith("https"))) {
					throw new IllegalArgumentException("URL wrong");
				}
				config.outboundUrl = MapUtils.getString(androidSettings, "");
				if (!(config.outboundUrl.startsWith("http") || config.outboundUrl.startsWith("https"))) {
					throw new IllegalArgumentException("URL wrong");
				}
				config.refreshInterval = MapUtils.getLong(androidSettings, "", 1L);
				config.maxRetries = MapUtils.getInt(androidSettings, "", 0, Integer.MAX_VALUE);
				config.retryInterval = MapUtils.getLong(androidSettings, "", 1L);
				config.timeout = MapUtils.getLong(androidSettings, "", 1L);
			} catch (IllegalArgumentException e) {
				Log.debug("Invalid value");
				config.enabled = false;
				config.inboundUrl = "http://config-host.example/carb/v1/i";
				config.outboundUrl = "http://config-host.example/carb/v1/o";
				config.refreshInterval = 86400L;
				config.maxRetries = 3;
				config.retryInterval = 60L;
				config.timeout = 60L;
				// The rethrow reaches the outer catch, so saveConfig returns false and the held
				// config is not replaced.
				throw new IllegalArgumentException();
			}
			CarbConfig.config = config;
			return true;
		} catch (Exception e) {
			Log.error("Config couldn't be parsed");
			return false;
		}
	}
}
