// Stand-in for the Parse SDK: initialize keeps the keys it is given, no backend is reached.
package com.parse;

import android.content.Context;

public class Parse {
    public static String applicationId;
    public static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }
}
