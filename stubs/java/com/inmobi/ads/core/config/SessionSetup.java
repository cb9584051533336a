// Stand-in for the InMobi SDK's identity set-up: init() fills DeviceIdentity's unknown ids from
// the site id, the device's ANDROID_ID and, once, a random user id.
package com.inmobi.ads.core.config;

import android.content.Context;
import android.provider.Settings;

import com.inmobi.a.InMobiAnalytics;
import com.inmobi.sdk.util.MapUtils;

import java.util.UUID;

public final class SessionSetup {

    public static void init() {
        Context context = MapUtils.getContext();
        if ("".equals(DeviceIdentity.appId) && InMobiAnalytics.getSiteId() != null) {
            DeviceIdentity.appId = InMobiAnalytics.getSiteId();
        }
        if ("".equals(DeviceIdentity.deviceId) && context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DeviceIdentity.deviceId = androidId == null ? "" : androidId;
        }
        if ("".equals(DeviceIdentity.userId)) {
            DeviceIdentity.userId = UUID.randomUUID().toString();
        }
    }
}
