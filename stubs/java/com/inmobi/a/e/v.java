// Stand-in for the InMobi SDK step (a(activity)) that InMobiAnalytics runs with the initializing
// activity. The code shows nothing of its work; it only lets it run.
package com.inmobi.a.e;

import android.app.Activity;

public final class v
{
  public static void a(Activity activity)
  {
  }
}
