// Stand-in for the InMobi SDK's request identities that SessionSetup fills: app (site) id, device
// id and user id; "" until known.
package com.inmobi.ads.core.config;

public final class DeviceIdentity {
    public static String appId = "";
    public static String deviceId = "";
    public static String userId = "";

    public static String getAppId() {
        return appId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getUserId() {
        return userId;
    }
}
