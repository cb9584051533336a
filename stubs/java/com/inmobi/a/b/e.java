// Stand-in for the InMobi SDK step that InMobiAnalytics runs once per new SDK version. The code
// shows nothing of its work; it only lets it run.
package com.inmobi.a.b;

public final class e
{
  public static void b()
  {
  }
}
