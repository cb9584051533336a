// Stand-in for the InMobi SDK's config service (as the LTVP module names it). There is no config
// server here: fetch gives a result without a config and the listener is never called, so the
// SDK keeps its defaults. Without a context it throws CommonsException, code -1.
package com.inmobi.sdk.configs;

import android.content.Context;

import com.inmobi.sdk.commons.CommonsException;

import java.util.Map;

public final class ConfigFetcher {
	public static ConfigResult fetch(String product, Context context, Map params,
			ConfigListener listener) throws CommonsException {
		if (context == null) {
			throw new CommonsException(-1);
		}
		return new ConfigResult();
	}
}
