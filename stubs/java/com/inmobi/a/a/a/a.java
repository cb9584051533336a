// Stand-in for the InMobi SDK's ad tracker steps that InMobiAnalytics runs at initialize (a()) and
// for the "download" goal (a(String)). The code shows nothing of their work; they only let it run.
package com.inmobi.a.a.a;

public final class a
{
  public static void a()
  {
  }

  public static void a(String goal)
  {
  }
}
