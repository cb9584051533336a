// Stand-in for the InMobi SDK's request config: the one instance that ads.core.ConfigHolder holds.
package com.inmobi.sdk.request;

public final class RequestConfig {
    private static RequestConfig instance = null;

    public static synchronized RequestConfig getInstance() {
        if (instance == null) {
            instance = new RequestConfig();
        }
        return instance;
    }
}
