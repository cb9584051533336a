// Stand-in for an InMobi SDK step (c()) that InMobiAnalytics runs at initialize and its
// SessionListener at each session start. The code shows nothing of its work; it only lets it run.
package com.inmobi.a.c;

public final class e
{
  public static void c()
  {
  }
}
