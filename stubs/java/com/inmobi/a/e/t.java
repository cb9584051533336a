// Stand-in for the InMobi SDK's internal logger, over the one SDK Log: a() traces the caller,
// c(message) logs an error, a(level) sets the level Log writes at.
package com.inmobi.a.e;

import com.inmobi.sdk.util.Log;

public final class t
{
  public static void a()
  {
    Log.trace();
  }

  public static void c(String message)
  {
    Log.error(message);
  }

  public static void a(u level)
  {
    Log.level = level;
  }
}
