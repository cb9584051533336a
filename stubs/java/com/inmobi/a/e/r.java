// Stand-in for the InMobi SDK's context holder: a(context) keeps the app context (the one
// com.inmobi.sdk.util.MapUtils.getContext() gives), a() returns it; c() marks the SDK set up and
// d() tells whether it is.
package com.inmobi.a.e;

import android.content.Context;

public final class r
{
  private static Context context;
  private static boolean setUp;

  public static void a(Context context)
  {
    r.context = context;
  }

  public static Context a()
  {
    return context;
  }

  public static void c()
  {
    setUp = true;
  }

  public static boolean d()
  {
    return setUp;
  }
}
