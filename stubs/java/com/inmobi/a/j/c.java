// Stand-in for InMobi SDK steps (a(), b()) that g_2 runs at initialize and g$a at each session
// start. The code shows nothing of their work; they only let it run.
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
