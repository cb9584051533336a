// Stand-in for the InMobi SDK's context holder: a(context) keeps the app context (the one
// com.inmobi.sdk.util.MapUtils.getContext() gives), a() returns it; c() marks the SDK set up and
// d() tells whether it is.
package com.inmobi.a.e;

import android.content.Context;

public final class r
{
  private static Context a_;
  private static boolean b_;

  public static void a(Context context)
  {
    a_ = context;
  }

  public static Context a()
  {
    return a_;
  }

  public static void c()
  {
    b_ = true;
  }

  public static boolean d()
  {
    return b_;
  }
}
