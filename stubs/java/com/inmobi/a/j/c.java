// Stand-in for InMobi SDK steps (a(), b()) that InMobiAnalytics runs at initialize and its
// SessionListener at each session start. The code shows nothing of their work; they only let it
// run.
package com.inmobi.a.j;

public final class c
{
  public static void a()
  {
  }

  public static void b()
  {
  }
}
