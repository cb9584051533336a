/*
 * Keeps one shared Config and refreshes it from a remote fetch. The first call that has a context
 * and a site id stores the application context, fetches synchronously with the identity map and
 * parses any data it gets back. Every such call then starts another fetch that carries
 * ConfigCallback. parseConfig builds a fresh Config from the map under "common" and replaces the
 * shared one only when every read succeeds, so callers see either the old config or a complete new
 * one.
 */
package com.inmobi.ltvp.config;

import android.content.Context;

import com.inmobi.a.InMobiAnalytics;
import com.inmobi.sdk.commons.CommonsException;
import com.inmobi.sdk.util.Log;
import com.inmobi.sdk.util.MapUtils;
import com.inmobi.sdk.commons.PreferenceStore;
import com.inmobi.sdk.commons.TicManager;
import com.inmobi.sdk.configs.ConfigFetcher;
import com.inmobi.sdk.configs.ConfigListener;
import com.inmobi.sdk.configs.ConfigResult;
import com.inmobi.sdk.identity.IdentityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * This class fetches the config and saves the config in Config
 * POJO. In case of failure it retuns default config
 */
public final class ConfigManager {

	/**
	 * Once this is non-null, later calls skip the synchronous fetch and parse.
	 */
	private static Context appContext = null;
	private static Map configMap = new HashMap();
	private static Config config = new Config();
	private static ConfigListener callback = new ConfigCallback();

	/**
	 * Fetches the config from commons module and saves the config in to Config
	 * POJO. In case od failure, returns default config
	 * 
	 * @return Config
	 */
	public static Config fetchConfig() {
		// Returns the current config without fetching, which is the default Config until a parse
		// succeeds.
		if (MapUtils.getContext() == null || InMobiAnalytics.getSiteId() == null)
			return config;
		Context ctx = MapUtils.getContext();
		if (ctx != null && appContext == null) {
			if (appContext == null) {
				appContext = ctx.getApplicationContext();
				configMap = IdentityManager.getInstance().getIdentityMap(null);
				try {
					ConfigResult nc = ConfigFetcher.fetch("ltvp", ctx, configMap, callback);

					// The config is parsed only when the result carries data; otherwise the shared
					// config keeps its previous values.
					if (nc.data != null) {
						parseConfig(nc.getConfigMap());
					}
				} catch (CommonsException e) {
					// Either kind of failure is only logged, and the shared config stays as it
					// was.
					Log.debug("Exception while retreiving configs due to commons Exception with code " + e.code);

				} catch (Exception e) {
					Log.error("Exception while retreiving configs.");
				}
			}
		} else if (appContext == null && ctx == null) {
			appContext.getApplicationContext();
		}
		Context cachedContext = appContext;
		configMap = IdentityManager.getInstance().getIdentityMap(null);
		try {
			// Runs on every call that gets this far, including the first, and its return value is
			// discarded. Any update passed to ConfigCallback is parsed into the shared config.
			ConfigFetcher.fetch("ltvp", ctx, configMap, callback);
		} catch (Exception e) {
			// failures of this refresh are ignored, the current config is returned
		}
		return config;
	}

	/**
	 * Parses the config and saves the config in to Config POJO
	 * 
	 * @param configs
	 * @return boolean
	 */
	static boolean parseConfig(Map configs) {
		boolean success = false;
		// This local object shadows the static field, so a partial read never reaches the shared
		// config.
		Config config = new Config();
		Endpoints endpoints;
		Map aMap;
		try {
			Map<String, Object> innerMap = (Map<String, Object>) configs.get("common");
			// Each integer limit is read with bounds of 1 to 2147483647 (Integer.MAX_VALUE).
			// maxRetries below uses 0 as its lower bound instead.
			config.eliminationLimit = MapUtils.getInt(innerMap, "elim", 1, 2147483647L);
			config.maxDbSize = MapUtils.getInt(innerMap, "mdb", 1, 2147483647L);
			config.maxKeyLength = MapUtils.getInt(innerMap, "mkey", 1, 2147483647L);
			config.maxValueLength = MapUtils.getInt(innerMap, "mval", 1, 2147483647L);
			config.pollInterval = MapUtils.getInt(innerMap, "pint", 1, 2147483647L);
			config.payloadLimit = MapUtils.getInt(innerMap, "plim", 1, 2147483647L);
			config.ltvid = MapUtils.getLong(innerMap, "ltvid", Long.MIN_VALUE);
			// String concatenation turns the id into text, so 42 becomes "42". This and the
			// preference write happen before the remaining reads, so they stay in place even if a
			// later read throws and the config is not swapped.
			IdentityManager.getInstance().ltvId = config.ltvid + "";

			PreferenceStore.putLong(MapUtils.getContext(), "impref", "ltvid", config.ltvid.longValue());
			config.maxEventsCount = MapUtils.getInt(innerMap, "mec", 1, 2147483647L);
			config.maxRetries = MapUtils.getInt(innerMap, "mr", 0, 2147483647L);
			config.aidLimit = MapUtils.getInt(innerMap, "aidl", 1, 2147483647L);
			config.idStore.load(MapUtils.getMap(innerMap, "ids"));

			endpoints = config.endpoints;
			aMap = (Map) innerMap.get("endpoints");
			endpoints.houseUrl = MapUtils.getString(aMap, "house");
			endpoints.rulesUrl = MapUtils.getString(aMap, "rules");
			endpoints.eventsUrl = MapUtils.getString(aMap, "events");

			TicConfig ticConfig = config.ticConfig;
			aMap = (Map) innerMap.get("tic");

			ticConfig.scanInterval = MapUtils.getLong(aMap, "si", 1L);
			ticConfig.scanRetryTime = MapUtils.getLong(aMap, "srt", 1L);
			ticConfig.historySize = MapUtils.getInt(aMap, "shs", 1, 2147483647L);
			// Both flag fields are bounded to 0 through 15, the range of four bits.
			ticConfig.wifiFlags = MapUtils.getInt(aMap, "wfd", 0, 15L);
			ticConfig.cellFlags = MapUtils.getInt(aMap, "cof", 0, 15L);
			ticConfig.enabled = MapUtils.getBoolean(aMap, "e");
			ticConfig.sccwEnabled = MapUtils.getBoolean(aMap, "sccw");
			ticConfig.scedEnabled = MapUtils.getBoolean(aMap, "sced");
			ticConfig.scoeEnabled = MapUtils.getBoolean(aMap, "scoe");
			ticConfig.scvwEnabled = MapUtils.getBoolean(aMap, "scvw");
			ticConfig.scvcEnabled = MapUtils.getBoolean(aMap, "scvc");
			ticConfig.endpoint = MapUtils.getString(aMap, "ep");
			ticConfig.maxRetries = MapUtils.getLong(aMap, "mr", 0L);
			ticConfig.retryInterval = MapUtils.getLong(aMap, "ri", 1L);
			ticConfig.asEnabled = MapUtils.getBoolean(aMap, "as");
			ticConfig.asScanInterval = MapUtils.getLong(aMap, "assi", 1L);
			ticConfig.asMax = MapUtils.getLong(aMap, "asm", 1L);

			TrackingFlags trackingFlags = config.trackingFlags;
			aMap = (Map) innerMap.get("at");
			trackingFlags.sessionEnabled = MapUtils.getBoolean(aMap, "session");
			trackingFlags.purchaseEnabled = MapUtils.getBoolean(aMap, "purchase");
			trackingFlags.locationEnabled = MapUtils.getBoolean(aMap, "location");

			// The new config is published only after every field above has been read, and then the
			// tic settings are handed to TicManager.
			ConfigManager.config = config;
			TicManager.setConfig(config.ticConfig);
			success = true;
		} catch (Exception e) {
			// Any failure, such as a wrongly typed value in a cast, leaves the shared config
			// unchanged and makes the method return false.
			Log.error("Exception while saving configs.");
		}
		return success;
	}

	/**
	 * Passes fetched configs on to {@link ConfigManager#parseConfig(Map)}
	 */
	final static class ConfigCallback implements ConfigListener {
		/**
		 * Returns parseConfig's result, so the caller of the listener learns whether the update
		 * was applied.
		 */
		@Override
		public final boolean onConfigUpdated(Map config) {
			return ConfigManager.parseConfig(config);
		}
	}
}
