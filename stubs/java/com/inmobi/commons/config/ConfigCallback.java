// Stand-in for the InMobi SDK's config callback (as the config cache and CarbConfig name it): handed each
// config received, answers whether it was taken.
package com.inmobi.commons.config;

import java.util.Map;

public interface ConfigCallback {
    boolean onConfigReceived(Map config);
}
