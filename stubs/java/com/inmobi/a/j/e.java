// Stand-in for an InMobi SDK step (g()) that its SessionListener runs at each session start. The
// code shows nothing of its work; it only lets it run.
package com.inmobi.a.j;

public final class e
{
  public static void g()
  {
  }
}
