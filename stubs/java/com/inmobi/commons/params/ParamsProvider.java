// Stand-in for the InMobi SDK's request parameters (as the config cache and CarbConfig name them): the given
// settings' entries and the site id.
package com.inmobi.commons.params;

import com.inmobi.a.InMobiAnalytics;

import java.util.HashMap;
import java.util.Map;

public final class ParamsProvider {
    private static ParamsProvider instance = null;

    public synchronized static ParamsProvider getInstance() {
        if (instance == null) {
            instance = new ParamsProvider();
        }
        return instance;
    }

    public Map getParams(Map settings) {
        Map params = new HashMap();
        if (settings != null) params.putAll(settings);
        params.put("mk-siteid", InMobiAnalytics.getSiteId());
        return params;
    }
}
