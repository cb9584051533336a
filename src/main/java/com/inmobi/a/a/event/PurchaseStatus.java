/*
 * Maps each purchase outcome to an integer code, with -1 as invalid.
 */
package com.inmobi.a.a.event;

public enum PurchaseStatus {
  INVALID(-1),
  PURCHASED(1),
  FAILED(2),
  RESTORED(3),
  REFUNDED(4);

  public final int code;

  private PurchaseStatus(int code) {
    this.code = code;
  }

}
