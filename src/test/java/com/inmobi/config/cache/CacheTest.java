/*
 * Checks ConfigLoader: its logger exists with no SDK context, loading ties the config's metrics to
 * the logger, the referrer pattern finds the referrer only for this app's package, and a config
 * map that cannot be parsed leaves the loaded config in place.
 */
package com.inmobi.config.cache;

import static org.junit.Assert.*;

import android.app.Application;
import java.util.*;
import java.util.regex.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** The config.cache ConfigLoader. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {
  @Test public void loadAndParse() {
    Application app = RuntimeEnvironment.getApplication();
    com.inmobi.a.e.r.a(null);
    assertNotNull(ConfigLoader.getLogger()); // before the SDK has its context
    com.inmobi.a.e.r.a(app);
    ReflectionHelpers.setStaticField(com.inmobi.a.InMobiAnalytics.class, "siteId", "site1");
    ReferrerConfig c = ConfigLoader.loadConfig();
    // The logger uses the loaded config's metrics object itself.
    assertSame(c.metrics, ConfigLoader.getLogger().config);
    String line = "Starting: Intent { dat=market://details?id=%s&referrer=abc }";
    String pattern = new ReferrerConfig().referrerPattern;
    Matcher m = Pattern.compile(pattern).matcher(String.format(line, app.getPackageName()));
    assertTrue(m.find());
    // Group 1 captures the referrer value from a line that names this app's package.
    assertEquals("abc", m.group(1));
    // The same line naming another package must not match.
    assertFalse(Pattern.compile(pattern).matcher(String.format(line, "other.app")).find());
    Map and = new HashMap();
    and.put("", 5);
    Map all = new HashMap();
    all.put("AND", and);
    // The listener rejects the map, and loading again returns the same config object.
    assertFalse(new ConfigListener().onConfigReceived(all));
    assertSame(c, ConfigLoader.loadConfig());
  }
}
