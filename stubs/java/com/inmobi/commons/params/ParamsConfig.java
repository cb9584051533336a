// Stand-in for the InMobi SDK's id settings in the config cache: parse keeps the settings map
// that ParamsProvider is given.
package com.inmobi.commons.params;

import java.util.HashMap;
import java.util.Map;

public final class ParamsConfig {
    public Map settings = new HashMap();

    public void parse(Map map) {
        settings = map;
    }
}
