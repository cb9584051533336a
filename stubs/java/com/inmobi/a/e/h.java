// Stand-in for the InMobi SDK's session listener that g hands the app's start (true) and stop
// (false) to.
package com.inmobi.a.e;

public interface h
{
  void a(boolean started);
}
