package com.inmobi.a;

/**
 * Log levels for g_2.a. Each level carries an int code from 0 to 2.
 */
public enum h_2
{
  NONE(0),
  DEBUG(1),
  VERBOSE(2);

  private final int d;

  private h_2(int value)
  {
    this.d = value;
  }
}
