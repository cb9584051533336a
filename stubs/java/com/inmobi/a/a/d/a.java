// Stand-in for the InMobi SDK's tracker singleton that InMobiAnalytics starts with the site id: b()
// gives the one instance, a(id) keeps the id it was started with.
package com.inmobi.a.a.d;

public final class a
{
  private static a instance;
  String siteId;

  public static synchronized a b()
  {
    if (instance == null)
      instance = new a();
    return instance;
  }

  public final void a(String siteId)
  {
    this.siteId = siteId;
  }
}
