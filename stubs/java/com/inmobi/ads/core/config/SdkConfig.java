// Stand-in for the InMobi SDK's ad config: the app settings sent with a request (settings.value)
// and the retry count, 3 until a config changes them.
package com.inmobi.ads.core.config;

import java.util.HashMap;
import java.util.Map;

public final class SdkConfig {
    private static SdkConfig instance = null;
    public final Settings settings = new Settings();
    public int retryCount = 3;

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public static final class Settings {
        public Map value = new HashMap();
    }
}
