// Stand-in for Crashlytics (crash reporting): keeps what it is given in memory, sends nothing.
package com.crashlytics.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {
    /** The context reporting was started with, null before start. */
    public static Context context;
    /** Every exception logged, in order. */
    public static final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    public static void start(Context context) {
        Crashlytics.context = context;
    }

    public static void logException(Throwable throwable) {
        exceptions.add(throwable);
    }
}
