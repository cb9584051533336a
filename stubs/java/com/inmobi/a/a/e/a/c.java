// Stand-in for the InMobi SDK's permission check: a(permission) tells whether the app (the
// context in r) holds it.
package com.inmobi.a.a.e.a;

import android.content.pm.PackageManager;

import com.inmobi.a.e.r;

public final class c
{
  public static boolean a(String permission)
  {
    return r.a().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }
}
