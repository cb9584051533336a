// Stand-in for the InMobi SDK's config service (as CarbConfig names it). There is no config
// server here: load gives a result without a config and the callback is never called, so the
// SDK keeps its defaults.
package com.inmobi.sdk.configstore;

import com.inmobi.commons.config.ConfigCallback;

import android.content.Context;

import com.inmobi.sdk.configs.ConfigResult;

import java.util.Map;

public final class ConfigLoader {
	public static ConfigResult load(String product, Context context, Map params,
			ConfigCallback callback) {
		return new ConfigResult();
	}
}
