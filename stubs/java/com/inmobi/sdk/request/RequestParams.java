// Stand-in for the InMobi SDK's request parameters: the extra entries and, when asked, the app's
// (site id, package); the SDK's version; the device's locale and model.
package com.inmobi.sdk.request;

import android.content.Context;
import android.os.Build;

import com.inmobi.a.InMobiAnalytics;
import com.inmobi.sdk.util.MapUtils;

import java.util.Locale;
import java.util.Map;

public final class RequestParams {

    public static void putAppParams(Map params, Map extra, boolean withApp) {
        if (extra != null) params.putAll(extra);
        Context context = MapUtils.getContext();
        if (withApp && context != null) {
            params.put("mk-siteid", InMobiAnalytics.getSiteId());
            params.put("u-appbid", context.getPackageName());
        }
    }

    public static void putSdkParams(Map params) {
        params.put("mk-version", "4.5.1");
    }

    public static void putDeviceParams(Map params) {
        params.put("d-localization", Locale.getDefault().toString());
        params.put("d-device-model", Build.MODEL);
    }
}
