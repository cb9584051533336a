// Stand-in for the InMobi SDK's tracker singleton that InMobiAnalytics starts with the site id: b()
// gives the one instance, a(id) keeps the id it was started with.
package com.inmobi.a.a.d;

public final class a
{
  private static a a_;
  String b_;

  public static synchronized a b()
  {
    if (a_ == null)
      a_ = new a();
    return a_;
  }

  public final void a(String siteId)
  {
    b_ = siteId;
  }
}
