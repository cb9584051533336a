// Stand-in for the InMobi SDK's internal log levels, least to most output.
package com.inmobi.a.e;

public enum u
{
  NONE,
  DEBUG,
  VERBOSE,
  INTERNAL
}
