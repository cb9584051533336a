// Stand-in for the InMobi SDK's preference store (as the LTVP module names it): putLong writes a
// long by file and key in the app's SharedPreferences, as com.inmobi.a.e.q does.
package com.inmobi.sdk.commons;

import android.content.Context;

public final class PreferenceStore {
	public static void putLong(Context context, String file, String key, long value) {
		context.getSharedPreferences(file, 0).edit().putLong(key, value).commit();
	}
}
