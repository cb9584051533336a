// Stand-in for the InMobi SDK's TIC (wifi and cell scan) manager: setConfig keeps the config it
// scans by.
package com.inmobi.sdk.commons;

import com.inmobi.ltvp.config.TicConfig;

public final class TicManager {
	public static TicConfig config = null;

	public static void setConfig(TicConfig ticConfig) {
		config = ticConfig;
	}
}
