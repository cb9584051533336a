// Stand-in for the InMobi SDK's wifi helper, over WifiManager: the connected access point (null
// when none) and the BSSIDs of the last scan. Without the wifi permission they throw.
package com.inmobi.sdk.device.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.inmobi.sdk.device.data.AccessPoint;
import com.inmobi.sdk.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

public final class WifiUtils {

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static AccessPoint getConnectedAccessPoint(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        if (info == null || info.getBSSID() == null) {
            return null;
        }
        AccessPoint accessPoint = new AccessPoint();
        accessPoint.bssid = info.getBSSID();
        return accessPoint;
    }

    public static List getVisibleAccessPoints() {
        List bssids = new ArrayList();
        for (ScanResult result : wifi(MapUtils.getContext()).getScanResults()) {
            bssids.add(result.BSSID);
        }
        return bssids;
    }
}
