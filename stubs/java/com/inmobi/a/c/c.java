// Stand-in for an InMobi SDK set-up step (h()) that InMobiAnalytics runs after the app info is
// read. The code shows nothing of its work; it only lets it run.
package com.inmobi.a.c;

public final class c
{
  public static void h()
  {
  }
}
