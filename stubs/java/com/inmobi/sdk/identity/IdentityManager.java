// Stand-in for the InMobi SDK's identity manager: the LTV id the LTVP config gives, and the ids
// map for requests (the given entries and "ltvid" once set).
package com.inmobi.sdk.identity;

import java.util.HashMap;
import java.util.Map;

public final class IdentityManager {
	private static IdentityManager instance = null;
	public String ltvId = null;

	public synchronized static IdentityManager getInstance() {
		if (instance == null) {
			instance = new IdentityManager();
		}
		return instance;
	}

	public Map getIdentityMap(Map extra) {
		Map ids = new HashMap();
		if (extra != null) ids.putAll(extra);
		if (ltvId != null) ids.put("ltvid", ltvId);
		return ids;
	}
}
