// Stand-in for the InMobi SDK's preference store: values by file and key in the app's
// SharedPreferences (a: strings and longs written, a/c: read back; null and 0 when unset).
package com.inmobi.a.e;

import android.content.Context;

public final class q
{
  public static String a(Context context, String file, String key)
  {
    return context.getSharedPreferences(file, 0).getString(key, null);
  }

  public static void a(Context context, String file, String key, String value)
  {
    context.getSharedPreferences(file, 0).edit().putString(key, value).commit();
  }

  public static long c(Context context, String file, String key)
  {
    return context.getSharedPreferences(file, 0).getLong(key, 0L);
  }

  public static void a(Context context, String file, String key, long value)
  {
    context.getSharedPreferences(file, 0).edit().putLong(key, value).commit();
  }
}
