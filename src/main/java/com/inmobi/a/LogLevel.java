package com.inmobi.a;

/**
 * Log levels for InMobiAnalytics.setLogLevel. Each level carries an int code from 0 to 2.
 */
public enum LogLevel
{
  NONE(0),
  DEBUG(1),
  VERBOSE(2);

  private final int value;

  private LogLevel(int value)
  {
    this.value = value;
  }
}
