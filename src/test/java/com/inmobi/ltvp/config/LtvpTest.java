/*
 * Checks that ConfigManager keeps its default Config until the callback delivers a "common" map,
 * then publishes the parsed values through fetchConfig, TicManager and IdentityManager. A later
 * update with an out-of-range tic value is refused and the earlier Config stays current.
 */
package com.inmobi.ltvp.config;

import static org.junit.Assert.*;

import android.app.Application;
import com.inmobi.a.e.r;
import com.inmobi.sdk.commons.TicManager;
import com.inmobi.sdk.identity.IdentityManager;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** LTVP ConfigManager fetch and parse. */
@RunWith(RobolectricTestRunner.class)
public class LtvpTest {
  /**
   * Builds a map from alternating keys and values, so m("a", 1, "b", 2) maps a to 1 and b to 2; an
   * odd count throws on the missing last value.
   */
  static Map m(Object... kv) {
    Map x = new HashMap();
    for (int i = 0; i < kv.length; i += 2) x.put(kv[i], kv[i + 1]);
    return x;
  }

  @Test public void fetchAndParse() {
    // Resets the shared static field so the checks start from a new Config's defaults.
    ReflectionHelpers.setStaticField(ConfigManager.class, "config", new Config());
    r.a(null);
    Config def = ConfigManager.fetchConfig();
    assertEquals(5, def.maxEventsCount);
    Application app = RuntimeEnvironment.getApplication();
    r.a(app);
    ReflectionHelpers.setStaticField(com.inmobi.a.InMobiAnalytics.class, "siteId", "site1");
    // A context and site id alone do not replace the Config: the same instance comes back.
    assertSame(def, ConfigManager.fetchConfig());

    // Keys are the short names the parser reads; the assertions below show where some land, such
    // as elim 7 in eliminationLimit and mec 9 in maxEventsCount.
    Map tic = m("si", 5, "srt", 6, "shs", 7, "wfd", 15, "cof", 3, "e", true, "sccw", false, "sced", true,
        "scoe", false, "scvw", true, "scvc", false, "ep", "http://127.0.0.1/t", "mr", 0, "ri", 8, "as", true,
        "assi", 9, "asm", 10);
    Map common = m("elim", 7, "mdb", 2000, "mkey", 30, "mval", 60, "pint", 10, "plim", 50, "ltvid", 42L,
        "mec", 9, "mr", 0, "aidl", 11, "ids", m("x", 1), "tic", tic,
        "endpoints", m("house", "http://127.0.0.1/h", "rules", "http://127.0.0.1/r", "events", "http://127.0.0.1/e"),
        "at", m("session", false, "purchase", true, "location", false));
    ConfigManager.ConfigCallback updates = new ConfigManager.ConfigCallback();
    assertTrue(updates.onConfigUpdated(m("common", common)));
    Config c = ConfigManager.fetchConfig();
    assertEquals(7, c.eliminationLimit);
    assertEquals(9, c.maxEventsCount);
    assertEquals(0, c.maxRetries);
    assertEquals("http://127.0.0.1/r", c.endpoints.rulesUrl);
    assertEquals(15, c.ticConfig.wifiFlags);
    assertTrue(c.trackingFlags.purchaseEnabled);
    assertFalse(c.trackingFlags.sessionEnabled);
    // The parsed tic section reaches TicManager as the same object, and the long ltvid 42 reaches
    // IdentityManager as the string "42".
    assertSame(c.ticConfig, TicManager.config);
    assertEquals("42", IdentityManager.getInstance().ltvId);

    // cof above 15 fails the parse; the ltvid read before it is still written
    common.put("ltvid", 43L);
    tic.put("cof", 16);
    assertFalse(updates.onConfigUpdated(m("common", common)));
    assertSame(c, ConfigManager.fetchConfig());
    assertEquals("43", IdentityManager.getInstance().ltvId);
    assertEquals(43L, app.getSharedPreferences("impref", 0).getLong("ltvid", 0));
  }
}
