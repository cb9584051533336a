// Stand-in for the InMobi SDK's config result: the config map in data, null when there is none
// (getConfigMap and getConfig both give it).
package com.inmobi.sdk.configs;

import java.util.Map;

public final class ConfigResult {
	public Map data = null;

	public Map getConfigMap() {
		return data;
	}

	public Map getConfig() {
		return data;
	}
}
