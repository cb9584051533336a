package com.inmobi.a;

import com.inmobi.a.a.event.SessionEndTask;
import com.inmobi.a.a.init.AnalyticsManager;
import com.inmobi.a.e.h;
import com.inmobi.a.e.r;
import com.inmobi.a.e.t;
import com.inmobi.a.j.c;
import com.inmobi.a.j.e;

final class g$a
  implements h
{
  /**
   * When started is true, the start hooks run and the stored site id is passed on. When it is
   * false, a session-end event is queued. Failures there are logged, not thrown.
   */
  public final void a(boolean started)
  {
    if (started)
    {
      c.a();
      e.g();
      com.inmobi.a.c.e.c();
      AnalyticsManager.getInstance().initialize(g_2.a_3);
      return;
    }
    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
    try
    {
      SessionEndTask sessionEndTask = new SessionEndTask(r.a());
      analyticsManager.queue.addElement(sessionEndTask);
      analyticsManager.queue.startWorker();
    }
    catch (Exception ex)
    {
      t.c("End Session Exception");
    }
  }
}
