/*
 * Static entry point for the analytics SDK. initialize validates the activity and site ID, copies
 * the app's package name, label and version into static fields of a, and keeps the site ID both in
 * memory and in preferences. It then registers a session listener with g and a broadcast receiver.
 * SessionListener reinitialises AnalyticsManager with the stored site ID when a session starts and
 * queues a SessionEndTask when one ends. setLogLevel maps the public log level to the internal u
 * enum.
 */
package com.inmobi.a;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.inmobi.a.a.a.b;
import com.inmobi.a.a.event.SessionEndTask;
import com.inmobi.a.a.init.AnalyticsManager;
import com.inmobi.a.c.a;
import com.inmobi.a.c.c;
import com.inmobi.a.c.e;
import com.inmobi.a.e.g;
import com.inmobi.a.e.h;
import com.inmobi.a.e.q;
import com.inmobi.a.e.r;
import com.inmobi.a.e.t;
import com.inmobi.a.e.u;
import com.inmobi.a.e.v;

public final class InMobiAnalytics
{
  /**
   * Trimmed ID set by initialize; stays null until a call passes validation, and SessionListener
   * reads it on each session start.
   */
  static String siteId = null;

  public static String getSiteId()
  {
    return siteId;
  }

  public static void initialize(Activity activity, String siteId)
  {
    try
    {
      if (activity == null)
      {
        t.a();
        t.a();
        return;
      }
      Context appContext = activity.getApplicationContext();
      r.a(appContext);
      // Null, empty or whitespace-only IDs such as "  " end the call here, leaving the stored ID
      // unchanged.
      if ((siteId == null) || ("".equals(siteId.trim())))
      {
        t.a();
        return;
      }
      // When r.d() is true, only v.a(activity) runs and everything below, including storing the
      // site ID, is skipped.
      if (r.d())
      {
        v.a(activity);
        return;
      }
      // The parameter shadows the field, hence the class qualifier; " abc " is stored as "abc".
      InMobiAnalytics.siteId = siteId.trim();
      r.c();
      e.c();
      try
      {
        Context context = r.a();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null)
        {
          a.a = applicationInfo.packageName;
          a.b = applicationInfo.loadLabel(packageManager).toString();
        }
        String str = null;
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (packageInfo != null)
        {
          str = packageInfo.versionName;
          // A missing or empty versionName falls back to versionCode, so versionCode 12 gives
          // "12".
          if ((str == null) || (str.equals("")))
            str = "" + packageInfo.versionCode;
        }
        // a.c keeps its earlier value when no version string was found.
        if ((str != null) && (!str.equals("")))
          a.c = str;
      }
      catch (Exception ex)
      {
        t.c("Failed to fill AppInfo");
      }
      c.h();
      com.inmobi.a.j.c.a();
      com.inmobi.a.j.c.b();
      String storedVersion = q.a(activity.getApplicationContext(), "impref", "version");
      // The marker "4.5.1" is written under impref/version, and b.e.b() runs only when the stored
      // value is absent or different, so it runs once per version change.
      if ((storedVersion == null) || (!storedVersion.equals("4.5.1")))
      {
        q.a(activity.getApplicationContext(), "impref", "version", "4.5.1");
        com.inmobi.a.b.e.b();
      }
      v.a(activity);
      t.a();
      com.inmobi.a.a.a.a.a();
      try
      {
        if (appContext == null)
        {
          t.a();
          t.a();
        }
        else if (siteId == null)
        {
          t.a();
          t.a();
        }
        else if (siteId.trim().equals(""))
        {
          t.a();
        }
        else
        {
          t.a();
          // The parameter is saved as passed, not trimmed.
          q.a(appContext, "IMAdTrackerStatusUpload", "mk-siteid", siteId);
          if ((com.inmobi.a.a.e.a.c.a("android.permission.INTERNET")) && (com.inmobi.a.a.e.a.c.a("android.permission.ACCESS_NETWORK_STATE")))
          {
            if ((Build.VERSION.SDK_INT < 17) && (!com.inmobi.a.a.e.a.c.a("android.permission.READ_LOGS")))
              t.a();
            // t1 is written only while q.c reads 0, so the first recorded time survives later
            // calls.
            if (0L == q.c(appContext.getApplicationContext(), "IMAdTrackerStatusUpload", "t1"))
              q.a(appContext.getApplicationContext(), "IMAdTrackerStatusUpload", "t1", System.currentTimeMillis());
          }
          else
          {
            t.a();
          }
        }
      }
      catch (Exception ex)
      {
        t.c("Failed to init");
      }
      com.inmobi.a.a.a.a.a();
      com.inmobi.a.a.a.a.a("download");
      g.a(activity);
      // Registers SessionListener to receive the session start and end callback.
      g.a(new SessionListener());
      com.inmobi.a.a.d.a.b().a(InMobiAnalytics.siteId);
      com.inmobi.a.e.a.a(activity.getApplicationContext());
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      intentFilter.addAction("com.android.vending.INSTALL_REFERRER");
      intentFilter.addAction("com.inmobi.share.id");
      // Registered on the application context, with a new receiver on each call that gets this
      // far.
      activity.getApplicationContext().registerReceiver(new b(), intentFilter);
    }
    catch (Exception ex)
    {
      // Any exception ends initialize here, skipping all later steps.
      t.c("Exception in initialize");
    }
  }

  public static void setLogLevel(LogLevel level)
  {
    // Any other value, null included, selects u.INTERNAL.
    if (level == LogLevel.NONE)
      t.a(u.NONE);
    else if (level == LogLevel.DEBUG)
      t.a(u.DEBUG);
    else if (level == LogLevel.VERBOSE)
      t.a(u.VERBOSE);
    else
      t.a(u.INTERNAL);
  }

  /**
   * Hears the app's session start and end from g.
   */
  static final class SessionListener
    implements h
  {
    public final void a(boolean started)
    {
      if (started)
      {
        com.inmobi.a.j.c.a();
        com.inmobi.a.j.e.g();
        com.inmobi.a.c.e.c();
        AnalyticsManager.getInstance().initialize(siteId);
        return;
      }
      AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
      try
      {
        // Exceptions here are logged, not rethrown, so a failed end task is dropped.
        SessionEndTask sessionEndTask = new SessionEndTask(r.a());
        analyticsManager.queue.addElement(sessionEndTask);
        analyticsManager.queue.startWorker();
      }
      catch (Exception ex)
      {
        t.c("End Session Exception");
      }
    }
  }
}
