package com.cytemex.prizmscramble.model.helper;

import android.app.Activity;

/**
 * Names for the result codes a sign-in resolution returns, for debug messages.
 */
final class GameHelperUtils {
    static String activityResponseCodeToString(int responseCode) {
        switch (responseCode) {
            case Activity.RESULT_OK:
                return "RESULT_OK";
            case Activity.RESULT_CANCELED:
                return "RESULT_CANCELED";
            case 10001:
                return "RESULT_RECONNECT_REQUIRED";
            default:
                return String.valueOf(responseCode);
        }
    }
}
