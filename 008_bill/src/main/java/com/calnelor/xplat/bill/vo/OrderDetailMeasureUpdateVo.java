/*
 * Holds an order detail's quota and its already-used amount as BigDecimal values; Lombok @Data
 * generates the accessors.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class OrderDetailMeasureUpdateVo implements Serializable {
    /****
     * 配额
     */
    private BigDecimal totalAmount;
    /***
     * 已使用配额
     */
    private BigDecimal usedAmount;
}
