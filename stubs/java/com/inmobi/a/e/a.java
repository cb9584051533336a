// Stand-in for the InMobi SDK step (a(context)) that InMobiAnalytics runs last before registering
// its receiver. The code shows nothing of its work; it only lets it run.
package com.inmobi.a.e;

import android.content.Context;

public final class a
{
  public static void a(Context context)
  {
  }
}
