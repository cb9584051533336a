// Stand-in for the InMobi SDK's session watcher: a(activity) follows the app's activities, and the
// listener given to a(h) hears a(true) when the first one starts and a(false) when the last one
// stops.
package com.inmobi.a.e;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class g
{
  private static h listener;
  private static int startedCount;

  public static void a(Activity activity)
  {
    activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
    {
      public void onActivityStarted(Activity started)
      {
        if (++startedCount == 1 && listener != null)
          listener.a(true);
      }

      public void onActivityStopped(Activity stopped)
      {
        if (startedCount > 0 && --startedCount == 0 && listener != null)
          listener.a(false);
      }

      public void onActivityCreated(Activity created, Bundle state) {}
      public void onActivityResumed(Activity resumed) {}
      public void onActivityPaused(Activity paused) {}
      public void onActivitySaveInstanceState(Activity saved, Bundle state) {}
      public void onActivityDestroyed(Activity destroyed) {}
    });
  }

  public static void a(h listener)
  {
    g.listener = listener;
  }
}
