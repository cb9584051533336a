// Stand-in for Google Analytics (named a.c as the code names it; one instance per process): counts
// the activities started and not yet stopped, and gives the app's tracker. Sends nothing.
// The instance lives in the nested class Instance: in Java source a static a(Context) and an
// instance a(Activity) in one class would make c.a(activity) pick the instance method.
package com.google.android.gms.a;

import android.app.Activity;
import android.content.Context;

public final class c {
    private static Instance instance;

    public static synchronized Instance a(Context context) {
        if (instance == null) {
            instance = new Instance();
        }
        return instance;
    }

    public static final class Instance {
        /** Activities started and not yet stopped. */
        public int activities;
        private j tracker;

        /** activityStart */
        public synchronized void a(Activity activity) {
            activities++;
        }

        /** activityStop */
        public synchronized void c() {
            if (activities > 0) {
                activities--;
            }
        }

        /** The tracker, made on first use. */
        public synchronized j d() {
            if (tracker == null) {
                tracker = new j();
            }
            return tracker;
        }
    }
}
