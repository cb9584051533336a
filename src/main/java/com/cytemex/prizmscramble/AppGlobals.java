/*
 * Holds process-wide static state: application context, active config, display density.
 */
package com.cytemex.prizmscramble;

import android.content.Context;

public final class AppGlobals {
    public static Context appContext;
    public static AppConfig config;
    public static float density;
}
