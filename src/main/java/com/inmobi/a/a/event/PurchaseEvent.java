/*
 * Holds the data of one purchase, keyed by the event key given at construction. Status and type
 * are package-private enums and are read out only as integer codes.
 */
package com.inmobi.a.a.event;

public final class PurchaseEvent {
  public String channel;
  public double amount;
  public String currency;
  public String countryCode;
  public String title;
  public String description;
  PurchaseStatus status;
  ProductType type;
  public String token;
  public int quantity;
  public String sku;
  public long createdTime;
  public String orderNumber;
  public String signature;
  public String productId;
  public String packageName;
  public String errorMessage;
  public String receiptData;
  public long fetchedTime;
  public String developerPayload;
  public String eventKey;
  public String source;
  public long expiryTime;
  public String originalJson;
  public long lastUpdated;

  public PurchaseEvent(String key) {
    this.eventKey = key;
  }

  /**
   * Falls back to INVALID's code when no type is set, so a null type gives -1 and SUBSCRIPTION
   * gives 2.
   */
  public final int getTypeCode() {
    return (this.type == null) ? ProductType.INVALID.code : this.type.code;
  }

  /**
   * A null status gives -1 and REFUNDED gives 4.
   */
  public final int getStatusCode() {
    return (this.status == null) ? PurchaseStatus.INVALID.code : this.status.code;
  }

}
