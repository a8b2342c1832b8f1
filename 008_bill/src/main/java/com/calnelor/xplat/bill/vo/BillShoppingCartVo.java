/*
 * Lombok carrier for a buy-now request. When Bean Validation runs on it, purchaseDuration and
 * purchaseQuantity must not be null; the other fields may be absent.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import javax.validation.constraints.NotNull;

import java.math.BigDecimal;

/**
 * 立即购买
 */
@Data
public class BillShoppingCartVo {

    private Long planRecordId;

    private Integer type;

    private Long productRecordId;

    private Long serverOrgRecordId;

    @NotNull(message = "购买时长周期不能为空")
    private Integer purchaseDuration;

    @NotNull(message = "购买数量不能为空")
    private Integer purchaseQuantity;

    private BigDecimal payableAmount;
}
