/*
 * Maps a freight payment method to its numeric code; the single constant PAY_MONTH carries 3.
 */
package com.calnelor.xplat.bill.client.model;

/**
 * 运费支付方式(1.现付 2.到付 3.月结)
 */
public enum LogisticPayTypeEnum {
  PAY_MONTH(3);

  private final Integer code;

  LogisticPayTypeEnum(Integer code) {
    this.code = code;
  }

  public Integer getCode() {
    return code;
  }
}
