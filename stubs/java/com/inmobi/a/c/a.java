// Stand-in for the InMobi SDK's app info holder that InMobiAnalytics fills: a the package name, b
// the app's label, c its version.
package com.inmobi.a.c;

public final class a
{
  public static String a;
  public static String b;
  public static String c;
}
