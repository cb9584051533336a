/*
 * Tests the analytics SDK's initialization, its session start and end events, and how it maps log
 * levels, purchase codes and event records. reset clears r's context, its set-up flag, g's started
 * count and the site id before each test, since these statics outlive a test. Session events are
 * made on the queue's worker thread and land in EventRecorder's list, so the tests poll that list
 * with await.
 */
package com.inmobi.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import com.inmobi.a.a.event.*;
import com.inmobi.a.a.init.AnalyticsManager;
import com.inmobi.a.a.model.EventRecord;
import com.inmobi.a.e.*;
import com.inmobi.core.analytics.common.SessionStore;
import com.inmobi.sdk.util.Log;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** Initialization, the session queue, event codes. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
  Application app = RuntimeEnvironment.getApplication();
  /**
   * The shared recorder list keeps growing across tests, so checks count from its size taken
   * beforehand.
   */
  List ev = EventRecorder.getInstance().events;

  @Before public void reset() {
    r.a(null);
    ReflectionHelpers.setStaticField(r.class, "setUp", false);
    ReflectionHelpers.setStaticField(g.class, "startedCount", 0);
    InMobiAnalytics.siteId = null;
  }

  // The queue's worker runs on its own thread.
  PurchaseEvent await(int n) throws Exception {
    // Polls up to 3000 times at 10 ms, about 30 seconds, then wants the count exactly, so an extra
    // event fails too.
    for (int i = 0; i < 3000 && ev.size() < n; i++) Thread.sleep(10);
    assertEquals(n, ev.size());
    return (PurchaseEvent) ev.get(n - 1);
  }

  @Test public void initializeStartsAndEndsSessions() throws Exception {
    shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
    // a session started before the SDK has a context fails, and the queue goes on
    AnalyticsManager.getInstance().initialize("early");
    ActivityController<Activity> ctl = Robolectric.buildActivity(Activity.class).create();
    InMobiAnalytics.initialize(ctl.get(), " site1 ");
    // The site id is trimmed when read back, though the value stored in preferences keeps its
    // spaces.
    assertEquals("site1", InMobiAnalytics.getSiteId());
    assertSame(app, r.a());
    assertEquals(app.getPackageName(), com.inmobi.a.c.a.a);
    assertEquals("4.5.1", q.a(app, "impref", "version"));
    assertEquals(" site1 ", q.a(app, "IMAdTrackerStatusUpload", "mk-siteid"));
    assertTrue(q.c(app, "IMAdTrackerStatusUpload", "t1") > 0);
    boolean registered = false;
    for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
      registered |= w.intentFilter.hasAction("com.inmobi.share.id");
    assertTrue(registered);

    int n = ev.size();
    // Starting the activity opens a session; its ss event carries the session id as productId.
    ctl.start();
    PurchaseEvent ss = await(n + 1);
    assertEquals("ss", ss.eventKey);
    assertEquals(SessionStore.getSessionId(app), ss.productId);
    assertEquals("site1", app.getSharedPreferences("inmobiAppAnalyticsAppId", 0).getString("APP_ID", null));
    // Going through to stop ends the session: the es event has the same id and the stored id is
    // cleared.
    ctl.resume().pause().stop();
    PurchaseEvent es = await(n + 2);
    assertEquals("es", es.eventKey);
    assertEquals(ss.productId, es.productId);
    assertNull(SessionStore.getSessionId(app));
    // set up once: a second initialize keeps the first site id
    InMobiAnalytics.initialize(ctl.get(), "other");
    assertEquals("site1", InMobiAnalytics.getSiteId());
  }

  @Test public void rejectsMissingActivityOrSiteId() {
    // Without an activity no context is stored.
    InMobiAnalytics.initialize((Activity) null, "site1");
    assertNull(r.a());
    // A blank site id stores the context but sets neither the site id nor the version preference.
    InMobiAnalytics.initialize(Robolectric.buildActivity(Activity.class).get(), "  ");
    assertSame(app, r.a());
    assertNull(InMobiAnalytics.getSiteId());
    assertNull(q.a(app, "impref", "version"));
    AnalyticsManager.getInstance().initialize(" ");
    // A blank id adds nothing to the task queue.
    assertEquals(0, TaskQueue.getInstance().size());
  }

  @Test public void sessionTasksRunOnlyInTheirState() {
    // Ending with no open session gives null, and so does a second start while one is open.
    assertNull(new SessionEndTask(app).create());
    PurchaseEvent ss = new SessionStartTask(app, "id1").create();
    assertEquals(SessionStore.getSessionTime(app), ss.lastUpdated);
    assertNull(new SessionStartTask(app, "id2").create());
    PurchaseEvent es = new SessionEndTask(app).create();
    assertEquals(ss.productId, es.productId);
    // The end time is in seconds and must be within 5 of now.
    assertEquals(System.currentTimeMillis() / 1000, es.lastUpdated, 5);
    assertNull(SessionStore.getSessionId(app));
  }

  @Test public void logLevelsCodesAndClamping() {
    InMobiAnalytics.setLogLevel(LogLevel.DEBUG);
    assertEquals(u.DEBUG, Log.level);
    InMobiAnalytics.setLogLevel(LogLevel.VERBOSE);
    assertEquals(u.VERBOSE, Log.level);
    // A null level maps to INTERNAL.
    InMobiAnalytics.setLogLevel(null);
    assertEquals(u.INTERNAL, Log.level);
    InMobiAnalytics.setLogLevel(LogLevel.NONE);
    assertEquals(u.NONE, Log.level);

    PurchaseEvent e = new PurchaseEvent("k");
    // With type and status unset both codes are -1; SUBSCRIPTION gives 2 and REFUNDED gives 4.
    assertEquals(-1, e.getTypeCode());
    assertEquals(-1, e.getStatusCode());
    ReflectionHelpers.setField(e, "type", ProductType.SUBSCRIPTION);
    ReflectionHelpers.setField(e, "status", PurchaseStatus.REFUNDED);
    assertEquals(2, e.getTypeCode());
    assertEquals(4, e.getStatusCode());
    // A negative count or timestamp is clamped to 0, while valid values are kept.
    EventRecord rec = new EventRecord("l", -3, -5L, -1, true);
    assertEquals(0, rec.count);
    assertEquals(0L, rec.timestamp);
    rec = new EventRecord("l", 4, 9L, 2, true);
    assertEquals(4, rec.count);
    assertEquals(9L, rec.timestamp);
  }
}
