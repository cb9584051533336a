/*
 * Exercises HttpRequest's body encoding and URL setter, JsonLogEntry's string form, and how
 * MetricsConfig loads values and rejects a zero one.
 */
package com.inmobi.metrics.queue;

import static org.junit.Assert.*;

import com.inmobi.metrics.request.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** HttpRequest bodies, JsonLogEntry, LogQueue, MetricsConfig. */
@RunWith(RobolectricTestRunner.class)
public class MetricsTest {
  /**
   * Params are cleared first, so each body holds only a = "x y", one value with a space.
   */
  static HttpRequest req(BodyFormat f, HttpMethod m) {
    HttpRequest r = new HttpRequest("http://127.0.0.1/m", f, m);
    r.params.clear();
    r.params.put("a", "x y");
    return r;
  }

  @Test public void requestBodies() {
    // The space becomes + in a key-value body, stays as is in JSON, and a GET has no body at all.
    assertEquals("a=x+y", req(BodyFormat.KEY_VAL, HttpMethod.POST).getBody());
    assertEquals("{\"a\":\"x y\"}", req(BodyFormat.JSON, HttpMethod.POST).getBody());
    HttpRequest get = req(BodyFormat.JSON, HttpMethod.GET);
    assertNull(get.getBody());
    // A blank URL is ignored and the previous one kept.
    get.setUrl(" ");
    assertEquals("http://127.0.0.1/m", ReflectionHelpers.getField(get, "url"));
    get.setUrl("http://127.0.0.1/n");
    assertEquals("http://127.0.0.1/n", ReflectionHelpers.getField(get, "url"));
  }

  @Test public void entryQueueAndConfig() throws Exception {
    assertEquals("{\"\":{\"k\":1}}", new JsonLogEntry(new LogContext(), new JSONObject().put("k", 1)).toString());
    MetricsConfig c = new MetricsConfig();
    Map m = new HashMap();
    // The one empty key feeds both maxBytes and expirySeconds, so 7 lands in each; 0 later throws
    // and leaves the loaded 7 in place.
    m.put("", 7);
    m.put("url", "http://127.0.0.1/e");
    c.loadConfig(m);
    assertEquals(7, c.maxBytes);
    assertEquals(7, c.expirySeconds);
    assertEquals("http://127.0.0.1/e", c.url);
    m.put("", 0);
    try {
      c.loadConfig(m);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals(7, c.maxBytes);
    }
  }
}
