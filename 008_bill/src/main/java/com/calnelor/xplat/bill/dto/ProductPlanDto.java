/*
 * Describes one billing plan of a product: pay and amount type codes, an integer tax rate and a
 * BigDecimal fixed price, with accessors from Lombok.
 */
package com.calnelor.xplat.bill.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ProductPlanDto{
    /**
     * 产品ID
     */
    private Long productRecordId;

    /**
     * 计费方案ID
     */
    private Long productPlanRecordId;

    /**
     * 支付类型
     */
    private Integer payType;

    /**
     * 金额类型
     */
    private Integer amountType;

    /**
     * 税率
     */
    private Integer taxRate;

    /**
     * 固定价格
     */
    private BigDecimal fixedPrice;
}
