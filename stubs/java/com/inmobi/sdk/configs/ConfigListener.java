// Stand-in for the InMobi SDK's config listener (as the LTVP module names it): handed each
// config update, answers whether it was taken.
package com.inmobi.sdk.configs;

import java.util.Map;

public interface ConfigListener {
	boolean onConfigUpdated(Map config);
}
