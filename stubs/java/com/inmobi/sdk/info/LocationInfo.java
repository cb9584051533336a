// Stand-in for the InMobi SDK's location info: the newest last-known location of the enabled
// providers, as "latitude,longitude,accuracy" and its time; null and 0 without one (or without
// the permission). The SDK collected it itself, so getSdkCollected is 1.
package com.inmobi.sdk.info;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.inmobi.sdk.util.MapUtils;

public final class LocationInfo {

    private static Location last() {
        try {
            LocationManager manager = (LocationManager) MapUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
            }
            return newest;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLatLongAccuracy() {
        Location location = last();
        return location == null ? null
                : location.getLatitude() + "," + location.getLongitude() + "," + (int) location.getAccuracy();
    }

    public static long getLocationTime() {
        Location location = last();
        return location == null ? 0L : location.getTime();
    }

    public static int getSdkCollected() {
        return 1;
    }
}
