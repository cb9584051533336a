/*
 * Checks the SDK's manifest checker against the granted permissions and a registered browser
 * activity, the ad mode codes, and the targeting parameters and body of ShowAdRequest. The static
 * UserInfo and DeviceIdentity fields set by the tests are reset in clear after each test.
 */
package com.inmobi.ads.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import com.inmobi.ads.core.config.DeviceIdentity;
import com.inmobi.sdk.info.UserInfo;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** ManifestChecker, AdMode, ShowAdRequest. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  static final String NET = "android.permission.INTERNET", STATE = "android.permission.ACCESS_NETWORK_STATE";
  Application app = RuntimeEnvironment.getApplication();

  /**
   * Registers the browser activity with these config changes unless the value is negative, runs
   * the checker, and returns 0 or the exception's code.
   */
  int check(int configChanges) {
    ActivityInfo browser = new ActivityInfo();
    browser.name = "com.inmobi.androidsdk.IMBrowserActivity";
    browser.packageName = app.getPackageName();
    browser.configChanges = configChanges;
    if (configChanges >= 0) shadowOf(app.getPackageManager()).addOrUpdateActivity(browser);
    try {
      ManifestChecker.checkRequirements(app);
      return 0;
    } catch (ManifestException e) {
      return e.code;
    }
  }

  @Test public void manifestRequirements() {
    shadowOf(app).denyPermissions(NET);
    // The negative cases come first because an activity, once added, stays registered for the rest
    // of the test.
    assertEquals(-1, check(-1));
    shadowOf(app).grantPermissions(NET);
    shadowOf(app).denyPermissions(STATE);
    assertEquals(-9, check(-1));
    shadowOf(app).grantPermissions(STATE);
    // Both permissions present but no browser activity gives -2; an activity with no config
    // changes gives -3.
    assertEquals(-2, check(-1));
    assertEquals(-3, check(0));
    int all = ActivityInfo.CONFIG_KEYBOARD | ActivityInfo.CONFIG_KEYBOARD_HIDDEN | ActivityInfo.CONFIG_ORIENTATION
        | ActivityInfo.CONFIG_SCREEN_SIZE;
    // These four flags alone give -8; adding CONFIG_SMALLEST_SCREEN_SIZE passes with 0.
    assertEquals(-8, check(all));
    assertEquals(0, check(all | ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE));
  }

  @Test public void adModeFromCode() {
    assertEquals(AdMode.NO_ADS, AdMode.fromCode(1));
    assertEquals(AdMode.MEDIATION, AdMode.fromCode(7));
  }

  @Test public void showAdRequest() {
    com.inmobi.a.e.r.a(app);
    ReflectionHelpers.setStaticField(com.inmobi.a.InMobiAnalytics.class, "siteId", null);
    UserInfo.age = 30;
    UserInfo.gender = "MALE";
    UserInfo.dateOfBirth = new GregorianCalendar(1990, 0, 5);
    UserInfo.locationInquiryAllowed = false;
    ShowAdRequest req = new ShowAdRequest();
    assertEquals(30, req.params.get("u-age"));
    // Gender is sent in lower case; the zero-based January in the calendar comes out as month 1.
    assertEquals("male", req.params.get("u-gender"));
    assertEquals("1990-1-5", req.params.get("u-dateOfBirth"));
    // Location not allowed is sent as 0.
    assertEquals(0, req.params.get("loc-allowed"));
    assertEquals(3, req.retryCount);
    // no body without an app id; a fresh key for each body
    DeviceIdentity.appId = "";
    DeviceIdentity.deviceId = "dev";
    DeviceIdentity.userId = "user";
    // With an empty app id no body is built.
    assertNull(req.getBody());
    DeviceIdentity.appId = "app";
    assertEquals("=user", req.getBody());
    byte[] key = ShowAdRequest.getKey();
    req.getBody();
    // Each body gets a new key, so the key taken before the second getBody no longer matches.
    assertFalse(Arrays.equals(key, ShowAdRequest.getKey()));
  }

  @After public void clear() {
    UserInfo.age = 0;
    UserInfo.gender = null;
    UserInfo.dateOfBirth = null;
    UserInfo.locationInquiryAllowed = true;
    DeviceIdentity.appId = DeviceIdentity.deviceId = DeviceIdentity.userId = "";
  }
}
