/*
 * Lombok data holder tying a plan and product to one measure with its price, limit and period.
 */
package com.calnelor.xplat.bill.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class BillProductMeasureVo {

  private Long planId;
  private Long productId;
  private java.lang.String measureCode;
  private java.lang.String measureName;
  /**
   * 最终售价
   */
  private BigDecimal price;
  /**
   * 限量
   */
  private Long limit;
  /**
   * 计费频率
   */
  private java.lang.String period;
  /**
   * Starts at 0 in every new instance until a setter changes it.
   */
  private int isDelete = 0;

}
