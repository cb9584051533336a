// Stand-in for the InMobi SDK's config callback (as CarbConfig names it): handed each config
// received, answers whether it was taken.
package com.inmobi.sdk.configstore;

import java.util.Map;

public interface ConfigCallback {
	boolean onConfigReceived(Map config);
}
