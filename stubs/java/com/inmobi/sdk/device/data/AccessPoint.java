// Stand-in for the InMobi SDK's wifi access point: its BSSID.
package com.inmobi.sdk.device.data;

public final class AccessPoint {
    public String bssid;
}
