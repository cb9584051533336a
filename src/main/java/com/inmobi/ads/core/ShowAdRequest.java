/*
 * Builds a POST request whose key-value parameters combine app, SDK, user profile, device,
 * location, Wi-Fi and cell data, and encrypts the serialized body when it is sent. The constructor
 * fills params once. getBody later serializes them through the superclass, creates a fresh salt,
 * IV and key, reads the app, device and user identifiers, and encrypts the body with them. Key and
 * IV are static, so getKey and getIv return what the most recent getBody call produced, and null
 * before any call.
 */
package com.inmobi.ads.core;

import com.inmobi.ads.core.config.DeviceIdentity;
import com.inmobi.ads.core.config.SdkConfig;
import com.inmobi.ads.core.config.SessionSetup;
import com.inmobi.sdk.device.cell.CellUtils;
import com.inmobi.sdk.device.data.AccessPoint;
import com.inmobi.sdk.device.wifi.WifiUtils;
import com.inmobi.sdk.info.LocationInfo;
import com.inmobi.sdk.info.UserInfo;
import com.inmobi.metrics.request.BodyFormat;
import com.inmobi.metrics.request.HttpMethod;
import com.inmobi.metrics.request.HttpRequest;
import com.inmobi.sdk.request.RequestParams;
import com.inmobi.sdk.util.CryptoUtils;
import com.inmobi.sdk.util.Log;
import com.inmobi.sdk.util.MapUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Show-ad request whose parameters are sent as an encrypted post body.
 */
final class ShowAdRequest
        extends HttpRequest {
    private static byte[] key;
    private static byte[] iv;
    private static byte[] salt;
    protected static String showAdUrl = "http://ads.example/showad.asm";
    /**
     * The identifiers start empty and are filled only inside getBody, so they stay empty until a
     * body is first built.
     */
    String appId;
    String deviceId;
    String userId;

    public ShowAdRequest() {
        super(showAdUrl, BodyFormat.KEY_VAL, HttpMethod.POST);
        AccessPoint accessPoint = null;
        appId = "";
        deviceId = "";
        userId = "";
        RequestParams.putAppParams(params, SdkConfig.getInstance().settings.value, false);
        RequestParams.putSdkParams(params);
        Map userParams = params;
        if (userParams != null) {
            // Age and income are added only when positive, so zero or negative values are left
            // out; the other user fields are added only when non-null.
            if (UserInfo.getAge().intValue() > 0) {
                userParams.put("u-age", UserInfo.getAge());
            }
            if (UserInfo.getPostalCode() != null) {
                userParams.put("u-postalCode", UserInfo.getPostalCode());
            }
            if (UserInfo.getAreaCode() != null) {
                userParams.put("u-areaCode", UserInfo.getAreaCode());
            }
            if (UserInfo.getDateOfBirth() != null) {
                // Calendar months are zero-based, so 3 March 1990 gives year 1990, month 2 plus 1
                // and day 3, sent as 1990-3-3 without zero padding.
                Calendar calendar = UserInfo.getDateOfBirth();
                userParams.put("u-dateOfBirth",
                        calendar != null ? calendar.get(1) + "-" + (calendar.get(2) + 1) + "-" + calendar.get(5) : null);
            }
            if (UserInfo.getEducation() != null) {
                // Enum-like values are sent as their lower-cased toString text, using the device's
                // default locale.
                userParams.put("u-education", UserInfo.getEducation().toString().toLowerCase(Locale.getDefault()));
            }
            if (UserInfo.getEthnicity() != null) {
                userParams.put("u-ethnicity", UserInfo.getEthnicity().toString().toLowerCase(Locale.getDefault()));
            }
            if (UserInfo.getGender() != null) {
                userParams.put("u-gender", UserInfo.getGender().toString().toLowerCase(Locale.getDefault()));
            }
            if (UserInfo.getHasChildren() != null) {
                userParams.put("u-haschildren", UserInfo.getHasChildren().toString().toLowerCase(Locale.getDefault()));
            }
            if (UserInfo.getIncome().intValue() > 0) {
                userParams.put("u-income", UserInfo.getIncome());
            }
            if (UserInfo.getInterests() != null) {
                userParams.put("u-interests", UserInfo.getInterests());
            }
            if (UserInfo.getLanguage() != null) {
                userParams.put("u-language", UserInfo.getLanguage());
            }
            if (UserInfo.getLocation() != null) {
                userParams.put("u-location", UserInfo.getLocation());
            }
            if (UserInfo.getMaritalStatus() != null) {
                userParams.put("u-marital", UserInfo.getMaritalStatus().toString().toLowerCase(Locale.getDefault()));
            }
            if (UserInfo.getSexualOrientation() != null) {
                userParams.put("u-sexualorientation",
                        UserInfo.getSexualOrientation().toString().toLowerCase(Locale.getDefault()));
            }
        }
        RequestParams.putDeviceParams(params);
        Map locationParams = params;
        if (locationParams != null) {
            String latLongAccuracy = LocationInfo.getLatLongAccuracy();
            // Accuracy, location time and the sdk-collected flag are sent only when the accuracy
            // string is non-null and non-empty; the time must also be positive.
            if (latLongAccuracy != null && !"".equals(latLongAccuracy)) {
                locationParams.put("u-latlong-accu", latLongAccuracy);
                if (LocationInfo.getLocationTime() > 0L) {
                    locationParams.put("", LocationInfo.getLocationTime());
                }
                locationParams.put("sdk-collected", LocationInfo.getSdkCollected());
            }
            // The location-inquiry flag is always sent, as 1 when allowed and 0 otherwise.
            locationParams.put("loc-allowed", UserInfo.isLocationInquiryAllowed() ? 1 : 0);
            // Reading the connected access point can throw when Wi-Fi permissions are missing; the
            // failure is logged and the BSSID is left out.
            try {
                accessPoint = WifiUtils.getConnectedAccessPoint(MapUtils.getContext());
            } catch (Exception exception) {
                Log.debug("No wifi permissions set, unable to send wifi data");
            }
            if (accessPoint != null) {
                locationParams.put("c-ap-bssid", accessPoint.bssid);
            }
            // Each Wi-Fi and cell lookup has its own try block, so one failing source does not
            // stop the others from being added.
            try {
                MapUtils.getContext();
                List visibleAccessPoints = WifiUtils.getVisibleAccessPoints();
                // Visible access points are joined into one value only when the list is non-null
                // and non-empty.
                if (visibleAccessPoints != null && visibleAccessPoints.size() != 0) {
                    locationParams.put("v-ap-bssid", MapUtils.join(visibleAccessPoints, ""));
                }
            } catch (Exception exception) {
                Log.verbose("Couldn't get cell tower info in Request Builder");
            }
            try {
                List neighborCells = CellUtils.getNeighborCells(MapUtils.getContext());
                if (neighborCells != null && neighborCells.size() != 0) {
                    locationParams.put("", MapUtils.join(neighborCells, ""));
                }
            } catch (Exception exception) {
                Log.verbose("Couldn't get cell tower info in Request Builder");
            }
            try {
                // Any exception while reading the current cell is caught and logged, and the cell
                // id is left out; an empty id is also skipped.
                String cellId = CellUtils.getCurrentCell(MapUtils.getContext()).cellId;
                if (cellId != null && !"".equals(cellId)) {
                    locationParams.put("", cellId);
                }
            } catch (Exception exception) {
                Log.verbose("Couldn't get cell tower info in Request Builder");
            }
        }
        // The retry count is read from the SDK config once, at construction.
        retryCount = SdkConfig.getInstance().getRetryCount();
    }


    /**
     * New encryption material is made on every call: an 8-byte salt and a 16-byte IV from random
     * bytes, plus a newly generated key, all stored in the static fields.
     */
    @Override
    public final String getBody() {
        final String postBody = super.getBody();
        String postData = null;
        Log.debug("Raw Postbody: " + postBody);
        Map postBodyMap = new HashMap();
        salt = CryptoUtils.randomBytes(8);
        iv = CryptoUtils.randomBytes(16);
        key = CryptoUtils.generateKey();
        SessionSetup.init();
        appId = DeviceIdentity.getAppId();
        SessionSetup.init();
        deviceId = DeviceIdentity.getDeviceId();
        SessionSetup.init();
        userId = DeviceIdentity.getUserId();
        // The body is encrypted only when all three identifiers are non-empty; otherwise the empty
        // case is logged and null is returned.
        if (!appId.equals("") && !deviceId.equals("") && !userId.equals("")) {
            // The device and app identifiers go into the encryption along with the key, IV and
            // salt, and the result is put in a map that is serialized with & as the separator.
            postData = CryptoUtils.encrypt(postBody, key, iv, salt, deviceId, appId);
            postBodyMap.put("", postData);
            postBodyMap.put("", userId);
            postData = MapUtils.mapToString(postBodyMap, "&");
        } else {
            Log.logEmptyBody();
        }
        return postData;
    }

    static byte[] getIv() {
        return iv;
    }

    static byte[] getKey() {
        return key;
    }

    @Override
    public final void setUrl(String url) {
        super.setUrl(url);
    }
}
