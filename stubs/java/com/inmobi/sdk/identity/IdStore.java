// Stand-in for the InMobi SDK's id settings in a module's config: load keeps the "ids" map.
package com.inmobi.sdk.identity;

import java.util.HashMap;
import java.util.Map;

public final class IdStore {
	public Map ids = new HashMap();

	public void load(Map map) {
		ids = map;
	}
}
