// Stand-in for Google Play services' ConnectionResult (named common.a): why a connection failed,
// and the resolution (a PendingIntent) the user can go through.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class a {
    private final int errorCode;
    private final PendingIntent resolution;

    public a(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    /** hasResolution */
    public boolean a() {
        return errorCode != 0 && resolution != null;
    }

    /** getErrorCode */
    public int b() {
        return errorCode;
    }

    /** startResolutionForResult: starts the resolution; its result comes back to the activity. */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (a()) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
