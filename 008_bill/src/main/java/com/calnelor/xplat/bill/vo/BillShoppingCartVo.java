package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class BillShoppingCartVo {

    private Long planRecordId;

    private Integer type;

    private Long productRecordId;

    private Integer purchaseDuration;

    private Integer purchaseQuantity;

    private BigDecimal payableAmount;
}
