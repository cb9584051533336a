// Stand-in for the InMobi SDK's "carb" settings that CarbConfig fills: the flags, URLs and timings
// it reads, and the nested settings map it updates.
package com.inmobi.b.config;

import java.util.HashMap;
import java.util.Map;

public final class CarbSettings {
	public Nested nestedSettings = new Nested();
	public boolean enabled;
	public String inboundUrl;
	public String outboundUrl;
	public long refreshInterval;
	public int maxRetries;
	public long retryInterval;
	public long timeout;

	public static final class Nested {
		public final Map values = new HashMap();

		public void update(Map map) {
			values.putAll(map);
		}
	}
}
