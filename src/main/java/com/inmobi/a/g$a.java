package com.inmobi.a;

import com.inmobi.a.a.event.i;
import com.inmobi.a.a.init.a;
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
      a.b().a(g_2.a_3);
      return;
    }
    a analyticsManager = a.b();
    try
    {
      i sessionEndTask = new i(r.a());
      analyticsManager.a_3.addElement(sessionEndTask);
      analyticsManager.a_3.b();
    }
    catch (Exception ex)
    {
      t.c("End Session Exception");
    }
  }
}
