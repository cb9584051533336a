/*
 * Maps each product kind to an integer code, with -1 marking an invalid kind.
 */
package com.inmobi.a.a.event;

public enum ProductType {
  INVALID(-1),
  INAPP(1),
  SUBSCRIPTION(2);

  public final int code;

  private ProductType(int code) {
    this.code = code;
  }

}
