// Stand-in for Flurry analytics (FlurryAgent): counts sessions and keeps every event in memory,
// sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
    /** Events in the order sent: "name {params}", " timed" added for timed ones, "end " before an ended one. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public static String apiKey;
    /** Sessions started and not yet ended. */
    public static int sessions;
    public static boolean captureUncaughtExceptions = true;

    public static void onStartSession(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
        sessions++;
    }

    public static void onEndSession(Context context) {
        if (sessions > 0) {
            sessions--;
        }
    }

    public static void logEvent(String name, Map<String, String> params) {
        events.add(name + " " + params);
    }

    public static void logEvent(String name, Map<String, String> params, boolean timed) {
        events.add(name + " " + params + (timed ? " timed" : ""));
    }

    public static void endTimedEvent(String name, Map<String, String> params) {
        events.add("end " + name + " " + params);
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
        captureUncaughtExceptions = capture;
    }
}
